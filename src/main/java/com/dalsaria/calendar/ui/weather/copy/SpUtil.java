package com.dalsaria.calendar.ui.weather.copy;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.calendar.app.MarketApplication;

/**
 * The calendar's saved values, in one preferences file per SpName.
 */
public class SpUtil {

    public enum SpName {
        DATA
    }

    private static SharedPreferences sp(SpName name) {
        return MarketApplication.instance.getSharedPreferences("calendar_" + name.name().toLowerCase(), Context.MODE_PRIVATE);
    }

    public static String getString(SpName name, String key, String defValue) {
        return sp(name).getString(key, defValue);
    }

    public static void putString(SpName name, String key, String value) {
        sp(name).edit().putString(key, value).apply();
    }

    public static int getInt(SpName name, String key, int defValue) {
        return sp(name).getInt(key, defValue);
    }

    public static void putInt(SpName name, String key, int value) {
        sp(name).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(SpName name, String key, boolean defValue) {
        return sp(name).getBoolean(key, defValue);
    }

    public static void putBoolean(SpName name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).apply();
    }
}
