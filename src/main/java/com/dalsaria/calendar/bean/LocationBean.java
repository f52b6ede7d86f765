package com.dalsaria.calendar.bean;

/**
 * Answer of calendar/getiplookup: cityp is the city of the caller's address in pinyin.
 */
public class LocationBean {
    public boolean status;
    public CodeBean code;

    public static class CodeBean {
        public String cityp;
    }
}
