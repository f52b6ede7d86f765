package app.util;

import android.app.ActivityManager;
import android.content.Context;

/** Stand-in for the ad SDK's ProcessUtils (SDK internals, served by no registry). */
public class ProcessUtils {
    /** The name of the process this runs in, or null when the system does not list it. */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
