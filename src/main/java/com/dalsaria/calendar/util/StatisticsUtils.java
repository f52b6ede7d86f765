package com.dalsaria.calendar.util;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Click events of the calendar screens, sent to both analytics SDKs.
 */
public class StatisticsUtils {

    private static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        TCAgent.onEvent(context, eventId);
    }

    public static void clickPreDayHistory(Context context) {
        onEvent(context, "calendar_click_pre_day_history");
    }

    public static void clickNextDayHistory(Context context) {
        onEvent(context, "calendar_click_next_day_history");
    }

    public static void clickHistoryDetial(Context context) {
        onEvent(context, "calendar_click_history_detail");
    }

    public static void clickNextPageHistory(Context context) {
        onEvent(context, "calendar_click_next_page_history");
    }

    public static void clickPrePageHistory(Context context) {
        onEvent(context, "calendar_click_pre_page_history");
    }

    public static void clickJokeNum(Context context) {
        onEvent(context, "calendar_click_joke_num");
    }

    public static void clickPreJoke(Context context) {
        onEvent(context, "calendar_click_pre_joke");
    }

    public static void clickNextJoke(Context context) {
        onEvent(context, "calendar_click_next_joke");
    }

    public static void clickHistoryOfToday(Context context) {
        onEvent(context, "calendar_click_history_of_today");
    }

    public static void clickLocation(Context context) {
        onEvent(context, "calendar_click_location");
    }
}
