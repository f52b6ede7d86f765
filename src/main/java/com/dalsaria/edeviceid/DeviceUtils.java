package com.dalsaria.edeviceid;

import android.os.Build;

public class DeviceUtils {
    /** The device's model, e.g. "MiBOX3". */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** The device's brand, e.g. "Xiaomi". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
