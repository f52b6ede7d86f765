package base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalsaria.calendar.BuildConfig;
import com.dalvino.activity.AppActivity;

/**
 * The app's channel and environment, and whether a package is installed.
 */
public class PackageUtils {

    /** A debug build talks to the test servers. */
    public static boolean isTestEnvironment() {
        return BuildConfig.DEBUG;
    }

    /** The channel the app was built for (AppActivity.chanel). */
    public static String getChannel(Context context) {
        return AppActivity.chanel;
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
