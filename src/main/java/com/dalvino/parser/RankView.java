package com.dalvino.parser;

import com.dalsaria.www.okhttp.parser.BaseParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the answer for the switches of this device's guid (get_guid_switch.php) as a JSON object.
 */
public class RankView extends BaseParser<JsonObject> {
    @Override
    public JsonObject parse(String response) {
        return JsonParser.parseString(response).getAsJsonObject();
    }
}
