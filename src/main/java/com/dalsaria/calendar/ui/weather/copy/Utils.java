package com.dalsaria.calendar.ui.weather.copy;

import com.dalsaria.calendar.R;

public class Utils {
    /**
     * Weather icons by the weather code of the answers (0 sunny ... 31 severe sandstorm, 33
     * haze); the last entry stands for any other code.
     */
    public static final int[] tqImgs = {
            R.drawable.weather_sunny, R.drawable.weather_cloudy, R.drawable.weather_overcast, // 0-2
            R.drawable.weather_rain, R.drawable.weather_thunder, R.drawable.weather_thunder, // 3-5 shower, thunder, hail
            R.drawable.weather_sleet, R.drawable.weather_rain, R.drawable.weather_rain, // 6-8
            R.drawable.weather_heavy_rain, R.drawable.weather_storm, R.drawable.weather_storm, // 9-11
            R.drawable.weather_storm, R.drawable.weather_snow, R.drawable.weather_snow, // 12-14
            R.drawable.weather_snow, R.drawable.weather_snow, R.drawable.weather_snow, // 15-17
            R.drawable.weather_fog, R.drawable.weather_sleet, R.drawable.weather_dust, // 18-20 fog, freezing rain, sandstorm
            R.drawable.weather_rain, R.drawable.weather_heavy_rain, R.drawable.weather_storm, // 21-23
            R.drawable.weather_storm, R.drawable.weather_storm, R.drawable.weather_snow, // 24-26
            R.drawable.weather_snow, R.drawable.weather_snow, R.drawable.weather_dust, // 27-29
            R.drawable.weather_dust, R.drawable.weather_dust, R.drawable.weather_unknown, // 30-32
            R.drawable.weather_haze, R.drawable.weather_unknown // 33, other
    };
}
