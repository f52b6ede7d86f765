package com.dalvino.parser;

import com.dalsaria.www.okhttp.parser.BaseParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the answer for the chosen topics (ztlistnew.php) as a JSON object.
 */
public class ChoiceTopicParser extends BaseParser<JsonObject> {
    @Override
    public JsonObject parse(String response) {
        return JsonParser.parseString(response).getAsJsonObject();
    }
}
