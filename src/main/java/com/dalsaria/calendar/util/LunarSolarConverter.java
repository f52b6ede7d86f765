package com.dalsaria.calendar.util;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Converts between Gregorian and Chinese lunar dates (China time) for lunar years 1900 to 2100,
 * i.e. 1900-01-31 to 2101-01-28, and names the 24 solar terms and the festivals of a day.
 */
public class LunarSolarConverter {
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * One entry a lunar year from 1900: bits 15 to 4 are months 1 to 12 (set = 30 days, else 29),
     * bits 3 to 0 the leap month (0 = none) and bit 16 set when the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520 // 2100
    };

    private static final String[] TERM_NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬",
            "小雪", "大雪", "冬至"};
    /** The earliest day of month of each term in 1900 to 2100; two terms a month from January. */
    private static final int[] TERM_FIRST_DAY = {4, 19, 3, 18, 4, 19, 4, 19, 4, 20, 4, 20, 6, 22, 6, 22, 6, 22, 7, 22, 6, 21, 6, 21};
    /**
     * Twelve hex digits a Gregorian year from 1900: bits 2i and 2i+1 hold how many days term i
     * falls after its TERM_FIRST_DAY.
     */
    private static final String TERM_DAYS = ""
            + "5aa665a65a566aaaa6aa9a5aaaaaaabaaa6aaaabbabbafaa5aa665a65aab6aaaa6aa9a5aaaaaaaaaaa6aaaabbabbafaa"
            + "5aa665a65aab6aaaa6aa9a5aaaaaaaaaaa6aaaabbabbafaa56a665a65aab6aa6a6aa9a56aaaaaaaa9a5aaaabaabaaeaa"
            + "569665a65aaa6aa6a6a69a566aaaaaaa9a5aaaabaabaaeaa569665a65aaa5aa6a6a65a566aaaaaaa9a5aaaabaabaaa6a"
            + "569665a65aaa5aa6a6a65a566aaaa6aa9a5aaaabaabaaa6a555665a65aaa5aa665a65a566aaaa6aa9a5aaaaaaabaaa6a"
            + "555665665aaa5aa665a65a566aaaa6aa9a5aaaaaaaaaaa6a555665665aaa5aa665a65a566aaaa6aa9a5aaaaaaaaaaa6a"
            + "555665665aaa5aa665a65a566aaaa6aa9a5aaaaaaaaaaa6a555665655aaa569665a65a566aa6a6aa9a56aaaaaaaa9a5a"
            + "5556556559aa569665a65a556aa6a6a65a56aaaaaaaa9a5a5556556559aa569665a65a555aa6a6a65a566aaaa6aa9a5a"
            + "5556556555aa569665a65a555aa665a65a566aaaa6aa9a5a55555565556a555665665a555aa665a65a566aaaa6aa9a5a"
            + "55555565556a555665665a555aa665a65a566aaaa6aa9a5a55555555556a555665665a555aa665a65a566aaaa6aa9a5a"
            + "55555555556a555665655a555aa665a65a566aa6a6aa9a5a55555555456a555655655a555a9665a65a566aa6a6a69a56"
            + "55555555456a555655655a55569665a65a566aa6a6a65a5655555155455a555655655955569665a65a555aa6a5a65a56"
            + "15555155455a555555655555569665665a555aa665a65a5615555155455a555555655515555665665a555aa665a65a56"
            + "15555155455a555555555515555665665a555aa665a65a5615555155455a555555555515555665665a555aa665a65a56"
            + "15555155455a555555555515555655655a555aa665a65a5615515155455a555555554515555655655a555a9665a65a56"
            + "15515151455a555551554515555655655a55569665a65a56155151510556555551554505555655655955569665665a55"
            + "155110510556155551554505555555655555569665665a55055110510556155551554505555555555515555665665a55"
            + "055110510556155551554505555555555515555665665a55055110510556155551554505555555555515555655655a55"
            + "055110510556155551554505555555555515555655655a55055110510556155151514505555555554515555655655a55"
            + "054110510556155151510505555551554515555655655a55014110110556155110510501555551554505555555655555"
            + "014110110555155110510501555551554505555555555555014110110555055110510501155551554505555555555555"
            + "000110110555055110510501155551554505555555555515000110110555055110510501155551554505555555555515"
            + "000100100555055110510501155151514505555555555515000100100555054110510501155151514505555551554515"
            + "000100100555054110510501155150510505555551554515000100100555014110110501155110510505555551554505"
            + "000000100055014110110500155110510501555551554505000000000055014110110500055110510501155551554505"
            + "000000000055000110110500055110510501155551554505000000000015000100110500055110510501155551554505"
            + "555555555515";
    private static final Map<String, String> SOLAR_FESTIVALS = festivals("1-1 元旦", "2-14 情人节", "3-8 妇女节",
            "3-12 植树节", "4-1 愚人节", "5-1 劳动节", "5-4 青年节", "6-1 儿童节", "7-1 建党节", "8-1 建军节",
            "9-10 教师节", "10-1 国庆节", "12-24 平安夜", "12-25 圣诞节");
    private static final Map<String, String> LUNAR_FESTIVALS = festivals("1-1 春节", "1-15 元宵节", "2-2 龙抬头",
            "5-5 端午节", "7-7 七夕", "7-15 中元节", "8-15 中秋节", "9-9 重阳节", "12-8 腊八节", "12-23 小年");

    private static Map<String, String> festivals(String... entries) {
        Map<String, String> map = new HashMap<>();
        for (String entry : entries) {
            String[] parts = entry.split(" ");
            map.put(parts[0], parts[1]);
        }
        return map;
    }

    /** The leap month of a lunar year, 0 when it has none. */
    public static int leapMonth(int lunarYear) {
        return LUNAR_INFO[lunarYear - MIN_YEAR] & 0xf;
    }

    /** Days in a month of a lunar year; 0 for a leap month the year does not have. */
    public static int monthDays(int lunarYear, int month, boolean leap) {
        int info = LUNAR_INFO[lunarYear - MIN_YEAR];
        if (leap) {
            return month == 0 || leapMonth(lunarYear) != month ? 0 : (info & 0x10000) != 0 ? 30 : 29;
        }
        return (info & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int lunarYear) {
        int sum = monthDays(lunarYear, leapMonth(lunarYear), true);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(lunarYear, m, false);
        }
        return sum;
    }

    /** Days from 1900-01-31 (lunar 1900-1-1) to the given Gregorian date. */
    private static int daysFromBase(int year, int month, int day) {
        return (int) ((utc(year, month, day).getTimeInMillis() - utc(1900, 1, 31).getTimeInMillis()) / DAY_MS);
    }

    private static Calendar utc(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * The lunar date of a Gregorian date, with its lunar festival; also sets the solar term and
     * the solar festival of that day on the given Solar.
     */
    public static Lunar SolarToLunar(Solar solar) {
        int offset = daysFromBase(solar.solarYear, solar.solarMonth, solar.solarDay);
        int year = MIN_YEAR;
        while (offset >= 0 && year <= MAX_YEAR && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        if (offset < 0 || year > MAX_YEAR) {
            throw new IllegalArgumentException("date out of range: " + solar.solarYear + "-" + solar.solarMonth);
        }
        Lunar lunar = new Lunar();
        int leap = leapMonth(year);
        int month = 1;
        int days;
        while (true) {
            days = monthDays(year, month, false);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (month == leap) {
                days = monthDays(year, month, true);
                if (offset < days) {
                    lunar.isleap = true;
                    break;
                }
                offset -= days;
            }
            month++;
        }
        lunar.lunarYear = year;
        lunar.lunarMonth = month;
        lunar.lunarDay = offset + 1;
        if (month == 12 && lunar.lunarDay == days && lunar.isleap == (leap == 12)) {
            lunar.lunarFestivalName = "除夕";
        } else if (!lunar.isleap) {
            lunar.lunarFestivalName = LUNAR_FESTIVALS.get(month + "-" + lunar.lunarDay);
        }
        solar.solarFestivalName = SOLAR_FESTIVALS.get(solar.solarMonth + "-" + solar.solarDay);
        solar.solar24Term = null;
        if (solar.solarYear <= MAX_YEAR) {
            long terms = Long.parseLong(TERM_DAYS.substring((solar.solarYear - MIN_YEAR) * 12, (solar.solarYear - MIN_YEAR) * 12 + 12), 16);
            for (int i = solar.solarMonth * 2 - 2; i < solar.solarMonth * 2; i++) {
                if (TERM_FIRST_DAY[i] + ((terms >> (2 * i)) & 3) == solar.solarDay) {
                    solar.solar24Term = TERM_NAMES[i];
                }
            }
        }
        return lunar;
    }

    /** The Gregorian date of a lunar date; isleap counts only when that month is the year's leap month. */
    public static Solar LunarToSolar(Lunar lunar) {
        int offset = 0;
        for (int year = MIN_YEAR; year < lunar.lunarYear; year++) {
            offset += yearDays(year);
        }
        for (int month = 1; month < lunar.lunarMonth; month++) {
            offset += monthDays(lunar.lunarYear, month, false) + monthDays(lunar.lunarYear, month, true);
        }
        if (lunar.isleap && leapMonth(lunar.lunarYear) == lunar.lunarMonth) {
            offset += monthDays(lunar.lunarYear, lunar.lunarMonth, false);
        }
        Calendar calendar = utc(1900, 1, 31);
        calendar.add(Calendar.DAY_OF_MONTH, offset + lunar.lunarDay - 1);
        Solar solar = new Solar();
        solar.solarYear = calendar.get(Calendar.YEAR);
        solar.solarMonth = calendar.get(Calendar.MONTH) + 1;
        solar.solarDay = calendar.get(Calendar.DAY_OF_MONTH);
        return solar;
    }
}
