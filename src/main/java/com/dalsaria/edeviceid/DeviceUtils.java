package com.dalsaria.edeviceid;

import android.os.Build;

/**
 * The device's model and brand.
 */
public class DeviceUtils {

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
