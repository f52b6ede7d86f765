package com.dalsaria.calendar.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.ui.five.FiveDaysWeatherActivity;
import com.dalsaria.calendar.ui.history.HistoryActivity;
import com.dalsaria.calendar.ui.history.HistoryDetialActivity;
import com.dalsaria.calendar.ui.joke.JokeActivity;
import com.dalsaria.calendar.ui.weather.copy.SpUtil;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar screens started by their Intents, answered by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CalendarScreensTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the text shows (io threads answer meanwhile); returns it. */
    static String await(Supplier<CharSequence> text, String expected) throws InterruptedException {
        for (int i = 0; i < 500 && !expected.equals(String.valueOf(text.get())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return String.valueOf(text.get());
    }

    static void key(android.app.Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    static TextView text(android.app.Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void historyShowsTheEventsOfTheDayStepsDaysAndOpensTheDetail() throws Exception {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The screen opens on today; once today's list is in, start from 12-15 (on a blank title,
        // so that only 12-16's own answer names it).
        String today = DateUtils.getMonth() + "月" + DateUtils.getDay() + "日 历史上的今天";
        assertEquals(today, await(() -> text(history, R.id.activity_history_title).getText(), today));
        text(history, R.id.activity_history_title).setText("");
        setField(history, "mMonth", 12);
        setField(history, "mDay", 15);
        key(history, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("12月16日 历史上的今天", await(() -> text(history, R.id.activity_history_title).getText(), "12月16日 历史上的今天"));
        RecyclerView list = (RecyclerView) history.findViewById(R.id.activity_history_content);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("波士顿倾茶事件", ((TextView) first.findViewById(R.id.item_history_title)).getText().toString());
        assertEquals("1773年12月16日", ((TextView) first.findViewById(R.id.item_history_time)).getText().toString());
        history.findViewById(R.id.activity_joke_left_xiv).performClick();
        assertEquals("12月15日 历史上的今天", await(() -> text(history, R.id.activity_history_title).getText(), "12月15日 历史上的今天"));

        // A tap opens the detail of that event with the day's ids; it pages with the D-pad.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("position", -1));
        HistoryDetialActivity detail = Robolectric.buildActivity(HistoryDetialActivity.class, intent).setup().get();
        assertEquals("电影《乱世佳人》在亚特兰大首映", await(() -> text(detail, R.id.activity_history_title).getText(), "电影《乱世佳人》在亚特兰大首映"));
        assertEquals("1939年12月15日", text(detail, R.id.activity_history_time).getText().toString());
        key(detail, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("美国《权利法案》生效", await(() -> text(detail, R.id.activity_history_title).getText(), "美国《权利法案》生效"));
        assertTrue(text(detail, R.id.activity_joke_content_xtv).getText().length() > 0);
    }

    /** An event that has no detail shows the no-data panel, and RIGHT still goes on to the next one. */
    @Test
    public void aFailedEventIsSteppedPast() throws Exception {
        Intent intent = new Intent().putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("999", "401")));
        HistoryDetialActivity detail = Robolectric.buildActivity(HistoryDetialActivity.class, intent).setup().get();
        View noData = detail.findViewById(R.id.activity_joke_no_data_xrl);
        assertEquals("0", await(() -> String.valueOf(noData.getVisibility()), String.valueOf(View.VISIBLE)));
        key(detail, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("美国《权利法案》生效", await(() -> text(detail, R.id.activity_history_title).getText(), "美国《权利法案》生效"));
    }

    @Test
    public void jokesShowOneAtATimeAndResumeAfterTheLastShown() throws Exception {
        ActivityController<JokeActivity> controller = Robolectric.buildActivity(JokeActivity.class).setup();
        JokeActivity jokes = controller.get();
        String first = "老师：“你为什么上课睡觉？”学生：“因为下课时间太短，睡不够。”";
        assertEquals(first, await(() -> text(jokes, R.id.activity_joke_content_xtv).getText(), first));
        key(jokes, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("我问电脑：“我胖吗？”电脑没回答，它死机了。", text(jokes, R.id.activity_joke_content_xtv).getText().toString());
        key(jokes, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(first, text(jokes, R.id.activity_joke_content_xtv).getText().toString());
        key(jokes, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(first, text(jokes, R.id.activity_joke_content_xtv).getText().toString());
        key(jokes, KeyEvent.KEYCODE_DPAD_RIGHT);
        controller.pause().stop().destroy();

        // The next visit starts after the joke last shown (id 2).
        JokeActivity again = Robolectric.buildActivity(JokeActivity.class).setup().get();
        String third = "朋友问我减肥成功没有，我说成功了，减掉的是信心。";
        assertEquals(third, await(() -> text(again, R.id.activity_joke_content_xtv).getText(), third));
    }

    /** RIGHT, LEFT, RIGHT before the next page arrives asks for it once, so no joke shows twice. */
    @Test
    public void aPageAskedForTwiceIsAddedOnce() throws Exception {
        JokeActivity jokes = Robolectric.buildActivity(JokeActivity.class).setup().get();
        String first = "老师：“你为什么上课睡觉？”学生：“因为下课时间太短，睡不够。”";
        await(() -> text(jokes, R.id.activity_joke_content_xtv).getText(), first);
        key(jokes, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(jokes, KeyEvent.KEYCODE_DPAD_LEFT);
        key(jokes, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // the stand-in has twelve jokes: eleven more RIGHTs end on the last
        for (int i = 0; i < 11; i++) {
            key(jokes, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        String last = "猫每天都在思考一个问题：今天把哪个杯子推下桌子。";
        assertEquals(last, await(() -> text(jokes, R.id.activity_joke_content_xtv).getText(), last));
    }

    @Test
    public void fiveDaysWeatherShowsTheSavedCityAgainAfterAStop() throws Exception {
        SpUtil.putString(SpUtil.SpName.DATA, "weatherCode", "101020100");
        ActivityController<FiveDaysWeatherActivity> controller = Robolectric.buildActivity(FiveDaysWeatherActivity.class).setup();
        FiveDaysWeatherActivity five = controller.get();
        assertEquals("8°c", await(() -> text(five, R.id.activity_five_days_weather_tmp_imd_xtv).getText(), "8°c"));
        assertEquals(View.INVISIBLE, five.findViewById(R.id.activity_five_days_weather_no_data_xrl).getVisibility());
        assertEquals("小雨", text(five, R.id.activity_five_days_weather_tianqi_imd_xtv).getText().toString());
        assertEquals("东北风", text(five, R.id.activity_five_days_weather_today_wind_des_xtv).getText().toString());
        assertTrue(text(five, R.id.activity_five_days_weather_second_temp_xtv).getText().toString().endsWith("℃"));
        // the fifth day's code 53 (haze) is past the icons' own codes: it takes the last icon
        assertTrue(((android.widget.ImageView) five.findViewById(R.id.activity_five_days_weather_fifth_tianqi_xiv)).getDrawable() != null);

        // Stopped, it hides the days; back in front it asks again, for the city saved meanwhile.
        controller.pause().stop();
        assertEquals(View.VISIBLE, five.findViewById(R.id.activity_five_days_weather_no_data_xrl).getVisibility());
        SpUtil.putString(SpUtil.SpName.DATA, "weatherCode", "101010100");
        controller.restart().start().resume();
        assertEquals("-2°c", await(() -> text(five, R.id.activity_five_days_weather_tmp_imd_xtv).getText(), "-2°c"));
        assertEquals(View.VISIBLE, five.findViewById(R.id.activity_five_days_weather_first_area_xrl).getVisibility());
    }

    static void setField(Object target, String name, int value) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(target, value);
    }
}
