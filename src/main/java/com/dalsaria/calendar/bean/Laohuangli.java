package com.dalsaria.calendar.bean;

/**
 * Answer of an endpoint in ICalendarService that nothing calls; no member is read.
 */
public class Laohuangli {
}
