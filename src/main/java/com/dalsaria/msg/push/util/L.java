package com.dalsaria.msg.push.util;

import android.util.Log;

/**
 * Short log under the SDK's tag.
 */
public class L {

    public static void e(String msg) {
        Log.e("dbpush", String.valueOf(msg));
    }
}
