package com.dalsaria.calendar.util;

import com.dalsaria.calendar.R;

/**
 * The places of the city picker (res/values/arrays_calendar.xml): provinces, cities and districts
 * with their administrative codes, and each district's weather code.
 */
public class LocalUtil {

    public static String[] getProvanceNames() {
        return ResUtil.getArrayString(R.array.calendar_province_names);
    }

    public static String[] getShengIds() {
        return ResUtil.getArrayString(R.array.calendar_province_ids);
    }

    public static String[] getShiNames() {
        return ResUtil.getArrayString(R.array.calendar_city_names);
    }

    public static String[] getShiIds() {
        return ResUtil.getArrayString(R.array.calendar_city_ids);
    }

    public static String[] getCityNames() {
        return ResUtil.getArrayString(R.array.calendar_district_names);
    }

    public static String[] getQuIds() {
        return ResUtil.getArrayString(R.array.calendar_district_ids);
    }

    public static String[] getCityCodes() {
        return ResUtil.getArrayString(R.array.calendar_district_weather_codes);
    }

    /**
     * The weather code of a city, named in pinyin ("beijing") or Chinese ("北京"), or of a district
     * ("海淀"); null for a place not in the list.
     */
    public static String getCityCode(String name) {
        String[] cityIds = getShiIds();
        String[] pinyin = ResUtil.getArrayString(R.array.calendar_city_pinyin);
        String[] cityNames = getShiNames();
        String[] districtIds = getQuIds();
        String[] districtNames = getCityNames();
        String[] codes = getCityCodes();
        for (int i = 0; i < cityIds.length; i++) {
            if (pinyin[i].equalsIgnoreCase(name) || cityNames[i].equals(name)) {
                for (int d = 0; d < districtIds.length; d++) {
                    if (districtIds[d].startsWith(cityIds[i].substring(0, 4))) {
                        return codes[d];
                    }
                }
            }
        }
        for (int d = 0; d < districtNames.length; d++) {
            if (districtNames[d].equals(name)) {
                return codes[d];
            }
        }
        return null;
    }
}
