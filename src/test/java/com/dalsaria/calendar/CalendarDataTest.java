package com.dalsaria.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.JokeBeanV2;
import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.calendar.bean.LunarMonth;
import com.dalsaria.calendar.bean.LunarYear;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.ui.main.control.CalendarDateController;
import com.dalsaria.calendar.util.CalendarPickerUtils;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.LocalUtil;
import com.dalsaria.calendar.util.LunarSolarConverter;
import com.dalsaria.calendar.util.PickerLunarUtils;

import com.dalsaria.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarDataTest {

    private static Solar solar(int y, int m, int d) {
        Solar solar = new Solar();
        solar.solarYear = y;
        solar.solarMonth = m;
        solar.solarDay = d;
        return solar;
    }

    /** "2023-12-30 除夕 立春" style: lunar date, leap mark, festival, then the day's term and solar festival. */
    private static String lunarOf(Solar solar) {
        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        return lunar.lunarYear + "-" + (lunar.isleap ? "闰" : "") + lunar.lunarMonth + "-" + lunar.lunarDay
                + " " + lunar.lunarFestivalName + " " + solar.solar24Term + " " + solar.solarFestivalName;
    }

    private static String solarOf(int y, int m, int d, boolean leap) {
        Lunar lunar = new Lunar();
        lunar.lunarYear = y;
        lunar.lunarMonth = m;
        lunar.lunarDay = d;
        lunar.isleap = leap;
        Solar solar = LunarSolarConverter.LunarToSolar(lunar);
        return solar.solarYear + "-" + solar.solarMonth + "-" + solar.solarDay;
    }

    @Test
    public void monthGridOfFebruary2024() {
        List<CalendarDate> grid = CalendarDateController.getCalendarDate(2024, 2);
        // Sunday first: 2024-02-01 is a Thursday, so Jan 28-31 lead, 29 days, then Mar 1-9.
        assertEquals(42, grid.size());
        assertEquals(28, grid.get(0).getSolar().solarDay);
        assertFalse(grid.get(3).isInThisMonth());
        assertTrue(grid.get(4).isInThisMonth());
        assertEquals(29, grid.get(32).getSolar().solarDay);
        assertEquals(3, grid.get(33).getSolar().solarMonth);
        assertFalse(grid.get(41).isInThisMonth());
        // Chinese New Year's Eve and Day, a term and a solar festival in the cells.
        assertEquals("除夕", grid.get(12).getLunar().lunarFestivalName);
        assertEquals("春节", grid.get(13).getLunar().lunarFestivalName);
        assertEquals("立春", grid.get(7).getSolar().solar24Term);
        assertEquals("情人节", grid.get(17).getSolar().solarFestivalName);
        assertEquals("初五", Lunar.getChinaDayString(grid.get(17).getLunar().lunarDay));
        // A month starting on Sunday has no leading days.
        assertEquals(1, CalendarDateController.getCalendarDate(2026, 2).get(0).getSolar().solarDay);
    }

    @Test
    public void solarToLunarOnKnownDates() {
        assertEquals("2023-12-30 除夕 null null", lunarOf(solar(2024, 2, 9)));
        assertEquals("2024-1-1 春节 null null", lunarOf(solar(2024, 2, 10)));
        assertEquals("2024-12-29 除夕 null null", lunarOf(solar(2025, 1, 28)));
        assertEquals("2023-闰2-1 null null null", lunarOf(solar(2023, 3, 22)));
        assertEquals("2025-闰6-1 null null null", lunarOf(solar(2025, 7, 25)));
        assertEquals("2024-2-26 null 清明 null", lunarOf(solar(2024, 4, 4)));
        assertEquals("2024-5-5 端午节 null null", lunarOf(solar(2024, 6, 10)));
        assertEquals("2024-8-15 中秋节 null null", lunarOf(solar(2024, 9, 17)));
        assertEquals("2024-8-29 null null 国庆节", lunarOf(solar(2024, 10, 1)));
        assertEquals("1900-1-1 春节 null null", lunarOf(solar(1900, 1, 31)));
        try {
            LunarSolarConverter.SolarToLunar(solar(1900, 1, 30));
            throw new AssertionError("before the table");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void lunarToSolarWithLeapMonths() {
        assertEquals("2023-3-22", solarOf(2023, 2, 1, true));
        assertEquals("2023-2-20", solarOf(2023, 2, 1, false));
        assertEquals("2025-7-25", solarOf(2025, 6, 1, true));
        // A leap flag on a month that is not the year's leap month is ignored.
        assertEquals("2024-2-10", solarOf(2024, 1, 1, true));
        assertEquals("2025-1-28", solarOf(2024, 12, 29, false));
    }

    @Test
    public void pickerBounds() {
        assertEquals(29, CalendarPickerUtils.getSumOfDayInMonth(2024, 2, true));
        assertEquals(28, CalendarPickerUtils.getSumOfDayInMonth(2023, 2, true));
        assertEquals(28, CalendarPickerUtils.getSumOfDayInMonth(1900, 2, true));
        assertEquals(29, CalendarPickerUtils.getSumOfDayInMonth(2000, 2, true));
        assertEquals(31, CalendarPickerUtils.getSumOfDayInMonth(2024, 12, true));
        // Lunar 2023-12 has 30 days (its 30th is New Year's Eve).
        assertEquals(30, CalendarPickerUtils.getSumOfDayInMonth(2023, 12, false));

        List<LunarYear> years = PickerLunarUtils.getYear();
        assertEquals(1901, years.get(0).lunarYear);
        assertEquals(2099, years.get(years.size() - 1).lunarYear);
        LunarYear y2023 = years.get(2023 - 1901);
        assertEquals(13, y2023.mMonths.size());
        LunarMonth leap = y2023.mMonths.get(2);
        assertTrue(leap.isleap);
        assertEquals("闰二月", leap.lunarMonthStr);
        assertEquals(29, leap.mDays.size());
        assertEquals("三十", y2023.mMonths.get(12).mDays.get(29).lunarDayStr);
        assertEquals(12, years.get(2024 - 1901).mMonths.size());
        assertTrue(years.get(DateUtils.getYear() - 1901).lunarYear == DateUtils.getYear());
    }

    @Test
    public void cityLookupAndIdPrefixes() {
        assertEquals("101010100", LocalUtil.getCityCode("beijing"));
        assertEquals("101280601", LocalUtil.getCityCode("深圳"));
        assertEquals("101010200", LocalUtil.getCityCode("海淀"));
        assertNull(LocalUtil.getCityCode("atlantis"));
        // Every city lies in a listed province (2-digit prefix), every district in a listed city
        // (4-digit prefix), and each district has a 9-digit weather code.
        String shengIds = String.join(",", LocalUtil.getShengIds());
        for (String shi : LocalUtil.getShiIds()) {
            assertTrue(shi, shengIds.contains(shi.substring(0, 2) + "0000"));
        }
        String shiIds = String.join(",", LocalUtil.getShiIds());
        assertEquals(LocalUtil.getQuIds().length, LocalUtil.getCityCodes().length);
        assertEquals(LocalUtil.getCityNames().length, LocalUtil.getCityCodes().length);
        for (int i = 0; i < LocalUtil.getQuIds().length; i++) {
            assertTrue(shiIds.contains(LocalUtil.getQuIds()[i].substring(0, 4) + "00"));
            assertTrue(LocalUtil.getCityCodes()[i].matches("101\\d{6}"));
        }
    }

    @Test
    public void serviceAnswersByTheRequestsParameters() throws Exception {
        StubServer server = StubServer.start();
        try {
            ICalendarService service = RetrofitHelper.getInstance(6).create(ICalendarService.class);
            Weather weather = service.getWeather("101020100", "2024-02-10").blockingFirst().code;
            assertEquals("上海", weather.area.get(weather.area.size() - 1).get(0));
            assertEquals("2024-02-14", weather.weather.get(4).date);
            assertEquals("7", weather.realtime.weather.img);
            assertEquals("不宜", weather.getLife().getInfo().getXiche().get(0));
            // Epoch seconds (WeatherView) date the days too, in China time: 2024-02-09T16:00Z.
            assertEquals("2024-02-10", service.getWeather("101010100", "1707494400").blockingFirst().code.weather.get(0).date);
            assertNull(service.getWeather("999999999", "2024-02-10").blockingFirst().code);

            JokeBeanV2 first = service.getJoke("0").blockingFirst();
            assertEquals(10, first.code.size());
            assertEquals(2, service.getJoke(first.code.get(9).id).blockingFirst().code.size());
            assertTrue(service.getJoke("12").blockingFirst().code.isEmpty());

            assertEquals("波士顿倾茶事件", service.getHistoryList("12", "16").blockingFirst().code.result.get(0).title);
            assertFalse(service.getHistoryList("2", "30").blockingFirst().status);
            assertEquals("1773", service.getHistoryDetial("501").blockingFirst().code.result.get(0).year);
            assertEquals("beijing", service.getLocation().blockingFirst().code.cityp);
            assertEquals("二〇二四年正月初一", service.getHuangli("2024-02-10").blockingFirst().code.result.yinli);
            assertFalse(service.getHuangli("2023-02-29").blockingFirst().status);
        } finally {
            server.stop();
        }
    }
}
