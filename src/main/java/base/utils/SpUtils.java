package base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvino.DalsaRiaStoreApplication;

/**
 * The store's settings ("sp" preferences): a value is read back with the type of its default.
 */
public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue, Context context) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        }
        return (T) sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static <T> T get(String key, T defaultValue) {
        return get(key, defaultValue, DalsaRiaStoreApplication.getContext());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp(DalsaRiaStoreApplication.getContext()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
