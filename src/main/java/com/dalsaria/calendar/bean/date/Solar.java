package com.dalsaria.calendar.bean.date;

/**
 * A Gregorian date. LunarSolarConverter.SolarToLunar fills solar24Term and solarFestivalName
 * (null when the day has none).
 */
public class Solar {
    public int solarYear;
    public int solarMonth;
    public int solarDay;
    public String solar24Term;
    public String solarFestivalName;
}
