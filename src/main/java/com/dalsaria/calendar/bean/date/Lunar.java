package com.dalsaria.calendar.bean.date;

/**
 * A Chinese lunar date; isleap marks a day of the leap month that follows month lunarMonth.
 * lunarFestivalName is filled by LunarSolarConverter.SolarToLunar (null when the day has none).
 */
public class Lunar {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isleap;
    public String lunarFestivalName;

    /** "正月" for 1 up to "腊月" for 12. */
    public static String getMonthOfNongli(int month) {
        return MONTHS[month - 1] + "月";
    }

    /** "初一" for 1 up to "三十" for 30; 10, 20 and 30 are "初十", "二十" and "三十". */
    public static String getChinaDayString(int day) {
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10 - (day % 10 == 0 ? 1 : 0)] + UNITS[day % 10];
    }
}
