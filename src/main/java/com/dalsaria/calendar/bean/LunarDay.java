package com.dalsaria.calendar.bean;

/**
 * A lunar day of the date picker, e.g. 1 shown as "初一".
 */
public class LunarDay {
    public int day;
    public String lunarDayStr;

    public LunarDay(int day, String lunarDayStr) {
        this.day = day;
        this.lunarDayStr = lunarDayStr;
    }
}
