/*
 * Builds the cells for a month view of the calendar. It asks CalendarUtils for the dates to show,
 * converts each one to a lunar date, and wraps both in a CalendarDate that is flagged as in the
 * month or not and starts unselected.
 */
package com.dalsaria.calendar.ui.main.control;

import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.util.CalendarUtils;
import com.dalsaria.calendar.util.LunarSolarConverter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据控制
 */
public class CalendarDateController {
    private static final String TAG = "CalendarDateController";

    /**
     * 获取日历集合
     *
     * @param year  年
     * @param month 月
     * @return 该月日历展示的日期集合
     */
    public static List<CalendarDate> getCalendarDate(int year, int month) {
        List<CalendarDate> datas = new ArrayList<>();
        List<CalendarUtils.CalendarSimpleDate> everydayOfMonth = null;
        try {
            // The dates come back in display order and may run outside the requested month.
            everydayOfMonth = CalendarUtils.getEverydayOfMonth(year, month);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int size = everydayOfMonth.size();
        for (int i = 0; i < size; i++) {
            Solar solar = new Solar();
            solar.solarYear = everydayOfMonth.get(i).getYear();
            solar.solarMonth = everydayOfMonth.get(i).getMonth();
            solar.solarDay = everydayOfMonth.get(i).getDay();

            // Each date's lunar fields, which DaysAdapter uses for its second line, come from this
            // conversion.
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
            // The in-month flag is true only when the date's month equals the requested month;
            // DaysAdapter dims the other dates.
            datas.add(new CalendarDate(   month == everydayOfMonth.get(i).getMonth(),
                    false, solar, lunar));
        }
        return datas;

    }
}
