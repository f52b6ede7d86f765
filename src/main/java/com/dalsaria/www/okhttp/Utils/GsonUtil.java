package com.dalsaria.www.okhttp.Utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The one Gson the response parsers read JSON with.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
