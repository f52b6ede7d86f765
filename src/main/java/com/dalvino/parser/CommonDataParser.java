package com.dalvino.parser;

import com.dalsaria.www.okhttp.parser.BaseParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the answer for a page the caller names as a JSON object.
 */
public class CommonDataParser extends BaseParser<JsonObject> {
    @Override
    public JsonObject parse(String response) {
        return JsonParser.parseString(response).getAsJsonObject();
    }
}
