package com.dalsaria.calendar.bean;

import java.util.List;

/**
 * A lunar month of the date picker with its 29 or 30 days.
 */
public class LunarMonth {
    public int month;
    public boolean isleap;
    public String lunarMonthStr;
    public List<LunarDay> mDays;

    public LunarMonth(int month, boolean isleap, String lunarMonthStr, List<LunarDay> days) {
        this.month = month;
        this.isleap = isleap;
        this.lunarMonthStr = lunarMonthStr;
        mDays = days;
    }
}
