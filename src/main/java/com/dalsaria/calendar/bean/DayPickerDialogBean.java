package com.dalsaria.calendar.bean;

import com.dalsaria.calendar.util.LunarSolarConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The solar columns of the date picker, unpadded: the years the converter supports, 1 to 12 and
 * 1 to 31 (the day column is cut to the month's length once a column settles).
 */
public class DayPickerDialogBean {

    public List<String> getDisplayYearsGregorian() {
        return range(LunarSolarConverter.MIN_YEAR + 1, LunarSolarConverter.MAX_YEAR - 1);
    }

    public List<String> getDisplayMonthsGregorian() {
        return range(1, 12);
    }

    public List<String> getDisplayDaysGregorian() {
        return range(1, 31);
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
