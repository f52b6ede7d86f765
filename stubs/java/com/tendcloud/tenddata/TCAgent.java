package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK's TCAgent (com.tendcloud.tenddata): the members the
 * calendar calls, each recording the call in memory and in the log instead of sending it.
 */
public class TCAgent {
    /** The calls so far, e.g. "onPageStart JokeActivity". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String event) {
        EVENTS.add(event);
        Log.d("TCAgent", event);
    }

    public static void onPageStart(Context context, String pageName) {
        record("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
        record("onEvent " + eventId + " " + label + " " + map);
    }
}
