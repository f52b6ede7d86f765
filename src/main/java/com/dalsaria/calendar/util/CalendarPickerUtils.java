package com.dalsaria.calendar.util;

/**
 * Column bounds of the date picker.
 */
public class CalendarPickerUtils {

    /** Days in month of year: Gregorian when isSolar, else of the (non-leap) lunar month. */
    public static int getSumOfDayInMonth(int year, int month, boolean isSolar) {
        return isSolar ? CalendarUtils.getdataCount(year, month) : LunarSolarConverter.monthDays(year, month, false);
    }
}
