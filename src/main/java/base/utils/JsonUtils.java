package base.utils;

import com.google.gson.Gson;

/**
 * JSON text to the store's beans (Gson); null for text that is not such JSON.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
