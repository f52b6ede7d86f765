package com.dalvino.helper;

import com.dalvino.activity.AppActivity;

/**
 * The store's analytics events.
 */
public class StatisticHelper {

    public static void reportEvent(String eventId) {
        AppActivity.onEvent(eventId);
    }
}
