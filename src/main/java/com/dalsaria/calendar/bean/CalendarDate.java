package com.dalsaria.calendar.bean;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

/**
 * One cell of the month grid: the day in both calendars, whether it belongs to the month shown
 * and whether it is selected.
 */
public class CalendarDate {
    private final boolean inThisMonth;
    private final boolean select;
    private final Solar solar;
    private final Lunar lunar;

    public CalendarDate(boolean inThisMonth, boolean select, Solar solar, Lunar lunar) {
        this.inThisMonth = inThisMonth;
        this.select = select;
        this.solar = solar;
        this.lunar = lunar;
    }

    public boolean isInThisMonth() {
        return inThisMonth;
    }

    public boolean isSelect() {
        return select;
    }

    public Solar getSolar() {
        return solar;
    }

    public Lunar getLunar() {
        return lunar;
    }
}
