/*
 * Builds the query parameters for a weather request and sends it asynchronously through
 * OkHttpClientManager, with WeatherParser turning the reply into the Weather passed to the
 * callback.
 */
package com.dalsaria.calendar.ui.weather.copy;

import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;

import java.util.HashMap;

public final class Query {

    private Query() {
    }

    public static void queryWeather(Object tag, String cityId, ResultCallback<Weather> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("app", "tq360");
        map.put("code", cityId);
        String str = String.valueOf(System.currentTimeMillis());
        long cityCode = 101010100; // fallback when cityId is not numeric

        try {
            // Long.valueOf throws on null or non-numeric text; the exception is caught and logged,
            // and the default code is kept.
            cityCode = Long.valueOf(cityId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sum of city code and clock, e.g. 101010100 + 1700000000000 = "1700101010100"; the clock
        // is read separately from t.
        String sign = String.valueOf(cityCode + System.currentTimeMillis());
        map.put("t", str);
        map.put("c", sign);

        OkHttpClientManager.RequestAsyn(8193, "http://tq.360.cn/api/weatherquery/querys", map, callback, new WeatherParser(), tag);
    }
}
