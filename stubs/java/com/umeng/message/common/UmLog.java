package com.umeng.message.common;

import android.util.Log;

/**
 * Stand-in for the Umeng push SDK's UmLog (com.umeng.message.common, not on Maven Central).
 */
public class UmLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
