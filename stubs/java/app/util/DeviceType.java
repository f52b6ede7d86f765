package app.util;

import android.content.Context;

import com.dalsaria.calendar.util.DeviceUtils;

/** Stand-in for the ad SDK's DeviceType (SDK internals, served by no registry): "tv" in television mode, else "other". */
public class DeviceType {
    public static String getType(Context context) {
        return DeviceUtils.isRunningOnTv(context) ? "tv" : "other";
    }
}
