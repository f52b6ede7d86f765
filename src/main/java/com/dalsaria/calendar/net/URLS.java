/*
 * Two absolute weather endpoint URLs, kept as public string constants.
 */
package com.dalsaria.calendar.net;

public class URLS {
    public static final String WEATHER = "http://api.calendar.example/Calendar/weather";

    public static final String WEATHER_360 = "http://tq.360.cn/api/weatherquery/querys";

}
