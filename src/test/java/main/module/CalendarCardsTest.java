package main.module;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.DayPickerDialogBean;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.ui.five.FiveDaysWeatherActivity;
import com.dalsaria.calendar.ui.history.HistoryActivity;
import com.dalsaria.calendar.ui.main.adapter.DaysAdapter;
import com.dalsaria.calendar.ui.main.control.CalendarDateController;
import com.dalsaria.calendar.ui.main.dialog.CityPickerDialog;
import com.dalsaria.calendar.ui.main.dialog.DayPickerDialog;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weather and almanac cards (inflated in a plain Activity, wired as the layout
 * inflater wires them), the city and date pickers and the month grid, on a TV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CalendarCardsTest {
    private StubServer server;
    private Activity host;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((UiModeManager) host.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    @After
    public void stop() {
        server.stop();
    }

    static String await(Supplier<CharSequence> text, String expected) throws InterruptedException {
        for (int i = 0; i < 500 && !expected.equals(String.valueOf(text.get())); i++) {
            idle();
            Thread.sleep(10);
        }
        return String.valueOf(text.get());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void settle() {
        for (int i = 0; i < 50; i++) {
            idle();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherCardLoadsTheCallersCityAndThePickedOne() throws Exception {
        WeatherView card = new WeatherView(host);
        card.onFinishInflate();
        host.setContentView(card);
        card.initWeatherData();
        assertEquals("北京", await(() -> ((TextView) card.findViewById(R.id.cityNameView)).getText(), "北京"));
        assertEquals("-2", text(card, R.id.tempImd));
        assertEquals("今天 晴", text(card, R.id.todayWeatherView));

        card.performClick();
        CityPickerDialog picker = (CityPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        settle();
        RecyclerView provinces = (RecyclerView) picker.findViewById(R.id.dialog_city_picker_province);
        ((XVerticalRecyclerView) provinces).setSelectedPosition(2);
        RecyclerView districts = (RecyclerView) picker.findViewById(R.id.dialog_city_picker_district);
        await(() -> String.valueOf(districts.getAdapter().getItemCount() > 0 && districts.findViewHolderForAdapterPosition(0) != null
                && ((TextView) districts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_province_name)).getText().toString().equals("黄浦")), "true");
        picker.findViewById(R.id.dialog_city_picker_click).performClick();
        assertEquals("上海", await(() -> ((TextView) card.findViewById(R.id.cityNameView)).getText(), "上海"));
        assertEquals("8", text(card, R.id.tempImd));

        // The five-day screen follows the city the card shows.
        FiveDaysWeatherActivity five = Robolectric.buildActivity(FiveDaysWeatherActivity.class).setup().get();
        assertEquals("8°c", await(() -> ((TextView) five.findViewById(R.id.activity_five_days_weather_tmp_imd_xtv)).getText(), "8°c"));
    }

    @Test
    public void almanacCardShowsTheDayAndOpensTodayInHistory() throws Exception {
        HuangliView card = new HuangliView(host);
        card.onFinishInflate();
        host.setContentView(card);
        card.requestLaohuangli("2024-02-10");
        assertEquals("农历  正月初一", await(() -> ((TextView) card.findViewById(R.id.view_huangliview_nongli)).getText(), "农历  正月初一"));
        assertEquals("五行: 覆灯火    冲煞: 冲狗(戊戌)煞南", text(card, R.id.yinliView));
        assertEquals("祭祀 祈福 嫁娶 开市 交易 纳财 立券", text(card, R.id.yiView));
        card.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dayPickerReturnsThePickedSolarOrLunarDate() throws Exception {
        List<int[]> picked = new ArrayList<>();
        DayPickerDialog dialog = new DayPickerDialog(host);
        dialog.setOnDayPickerDialogListener((y, m, d) -> picked.add(new int[]{y, m, d}));
        dialog.show();
        settle();
        XVerticalRecyclerView years = (XVerticalRecyclerView) dialog.findViewById(R.id.dialog_day_picker_year_xrv);
        XVerticalRecyclerView months = (XVerticalRecyclerView) dialog.findViewById(R.id.dialog_day_picker_month_xrv);
        XVerticalRecyclerView days = (XVerticalRecyclerView) dialog.findViewById(R.id.dialog_day_picker_day_xrv);
        years.setSelectedPosition(new DayPickerDialogBean().getDisplayYearsGregorian().indexOf("2024"));
        months.setSelectedPosition(1);
        settle();
        // OK on a focused row of any column picks the selected year, month and day.
        View fifth = days.findViewHolderForAdapterPosition(4).itemView;
        fifth.requestFocus();
        fifth.performClick();
        assertArrayEquals(new int[]{2024, 2, 5}, picked.get(0));
        assertFalse(dialog.isShowing());

        // The lunar columns open on today and give it back as a solar date.
        dialog.show();
        settle();
        dialog.findViewById(R.id.dialog_day_picke_lunar_xtv).performClick();
        dialog.findViewById(R.id.dialog_day_picker_sure_xtv).performClick();
        assertArrayEquals(new int[]{DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay()}, picked.get(1));
    }

    @Test
    public void monthGridShowsTheDaysWithTermsFestivalsAndToday() throws Exception {
        XVerticalRecyclerView grid = new XVerticalRecyclerView(host);
        grid.setNumColumns(7);
        host.setContentView(grid);
        List<CalendarDate> dates = CalendarDateController.getCalendarDate(DateUtils.getYear(), DateUtils.getMonth());
        DaysAdapter adapter = new DaysAdapter(dates);
        grid.setAdapter(adapter);
        idle();
        int today = -1;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isInThisMonth() && dates.get(i).getSolar().solarDay == DateUtils.getDay()) {
                today = i;
            }
        }
        assertEquals(today, grid.getSelectedPosition());
        assertNotNull(grid.findViewHolderForAdapterPosition(today).itemView.getBackground());

        adapter.setNewData(CalendarDateController.getCalendarDate(2024, 2));
        idle();
        int tenth = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertNull(cell.getBackground());
            if (text(cell, R.id.item_days_detail_yangli_xtv).equals("10") && i < 20) {
                tenth = i;
            }
        }
        assertEquals("春节", text(grid.getChildAt(tenth), R.id.item_days_detail_yinli_xtv));
        assertEquals("立春", text(grid.getChildAt(tenth - 6), R.id.item_days_detail_yinli_xtv));
    }
}
