/*
 * Parses a callback-wrapped reply into Weather by stripping the wrapper text and mapping the
 * remaining JSON with Gson.
 */
package com.dalsaria.calendar.ui.weather.copy;

import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.google.gson.Gson;

public class WeatherParser extends BaseParser<Weather> {

    @Override
    public Weather parse(String responseStr) throws Exception {
        responseStr = responseStr.replace("callback(", "").replace(")", "");
        return new Gson().fromJson(responseStr, Weather.class);
    }
}
