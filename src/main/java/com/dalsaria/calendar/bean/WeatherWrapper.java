package com.dalsaria.calendar.bean;

/**
 * Answer of calendar/weather: code is null when the server has no weather for the city.
 */
public class WeatherWrapper {
    public Weather code;
}
