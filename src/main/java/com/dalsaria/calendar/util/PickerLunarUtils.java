package com.dalsaria.calendar.util;

import com.dalsaria.calendar.bean.LunarDay;
import com.dalsaria.calendar.bean.LunarMonth;
import com.dalsaria.calendar.bean.LunarYear;
import com.dalsaria.calendar.bean.date.Lunar;

import java.util.ArrayList;
import java.util.List;

/**
 * The lunar columns of the date picker.
 */
public class PickerLunarUtils {

    /**
     * The lunar years whose days are all in the converter's range, each with its months (a leap
     * month after its namesake, shown as "闰六月") and their days.
     */
    public static List<LunarYear> getYear() {
        List<LunarDay> days = new ArrayList<>();
        for (int day = 1; day <= 30; day++) {
            days.add(new LunarDay(day, Lunar.getChinaDayString(day)));
        }
        List<LunarYear> years = new ArrayList<>();
        for (int year = LunarSolarConverter.MIN_YEAR + 1; year < LunarSolarConverter.MAX_YEAR; year++) {
            List<LunarMonth> months = new ArrayList<>();
            for (int month = 1; month <= 12; month++) {
                months.add(new LunarMonth(month, false, Lunar.getMonthOfNongli(month),
                        days.subList(0, LunarSolarConverter.monthDays(year, month, false))));
                if (month == LunarSolarConverter.leapMonth(year)) {
                    months.add(new LunarMonth(month, true, "闰" + Lunar.getMonthOfNongli(month),
                            days.subList(0, LunarSolarConverter.monthDays(year, month, true))));
                }
            }
            years.add(new LunarYear(year, year + "年", months));
        }
        return years;
    }
}
