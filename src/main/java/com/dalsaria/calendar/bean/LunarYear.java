package com.dalsaria.calendar.bean;

import java.util.List;

/**
 * A lunar year of the date picker with its months in order, a leap month after its namesake.
 */
public class LunarYear {
    public int lunarYear;
    public String lunarYearStr;
    public List<LunarMonth> mMonths;

    public LunarYear(int lunarYear, String lunarYearStr, List<LunarMonth> months) {
        this.lunarYear = lunarYear;
        this.lunarYearStr = lunarYearStr;
        mMonths = months;
    }
}
