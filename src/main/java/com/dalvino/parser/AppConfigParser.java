package com.dalvino.parser;

import com.dalsaria.www.okhttp.parser.BaseParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import base.utils.SpUtils;

/**
 * Reads the app config (get_conf.php) and keeps each setting of its "data" in SpUtils, where the
 * screens read them (e.g. is_use_remote_service, is_use_message_push, canteenbgurl): true and
 * false as booleans, whole numbers as ints, the rest as text.
 */
public class AppConfigParser extends BaseParser<JsonObject> {
    @Override
    public JsonObject parse(String response) {
        JsonObject data = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data");
        if (data == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (!entry.getValue().isJsonPrimitive()) {
                continue;
            }
            JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) {
                SpUtils.put(entry.getKey(), value.getAsBoolean());
            } else if (value.isNumber() && value.getAsString().matches("-?\\d{1,9}")) {
                SpUtils.put(entry.getKey(), value.getAsInt());
            } else {
                SpUtils.put(entry.getKey(), value.getAsString());
            }
        }
        return data;
    }
}
