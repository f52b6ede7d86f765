package com.dalvino.infra.ui.track;

import android.view.View;

import base.utils.track.EventTracker;

/**
 * Counts a page of the store as left (its name) when it goes out of sight.
 */
public class PageTracker {

    public static void track(String page, View view) {
        EventTracker.trackPage(page);
    }
}
