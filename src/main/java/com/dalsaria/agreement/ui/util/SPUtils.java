package com.dalsaria.agreement.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the agreement's SharedPreferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "agreement_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value as text; a null value removes the key.
     */
    public static void put(Context context, String key, Object object) {
        sp(context).edit().putString(key, object == null ? null : object.toString()).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return sp(context).getString(key, (String) defaultObject);
    }
}
