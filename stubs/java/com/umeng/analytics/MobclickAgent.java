package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics): the members the
 * calendar calls, each recording the call in memory and in the log instead of sending it.
 */
public class MobclickAgent {
    /** The calls so far, e.g. "onEvent calendar_click_next_joke". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String event) {
        EVENTS.add(event);
        Log.d("MobclickAgent", event);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }
}
