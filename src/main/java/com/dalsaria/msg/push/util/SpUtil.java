package com.dalsaria.msg.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push SDK's preferences.
 */
public class SpUtil {

    private static final String SP_NAME = "dbpush";

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSpE(Context context) {
        return getSp(context).edit();
    }
}
