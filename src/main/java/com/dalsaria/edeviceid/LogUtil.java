package com.dalsaria.edeviceid;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "edeviceid";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
