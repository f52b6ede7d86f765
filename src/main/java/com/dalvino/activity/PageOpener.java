package com.dalvino.activity;

import android.app.Activity;
import android.content.Context;

import base.utils.LogUtil;

/**
 * Opens the store's pages from tiles and buttons. The pages this program holds are opened; the
 * ones it does not hold (search, the app detail view, hot video, the topic page until it is in)
 * are only logged with their address.
 */
public class PageOpener {

    /** The search page; from names where it was asked for (4 the strip, 5 the top bar, 2 JingPin). */
    public static void openSearch(boolean clearTop, boolean voice, String from) {
        LogUtil.d("PageOpener", "search from " + from + " (not held)");
    }

    public static void openHotVideo(String url) {
        LogUtil.d("PageOpener", "hot video " + url + " (not held)");
    }

    /** An app's detail view at url. */
    public static void openView(String url, String from, boolean newTask, Context context, String extra) {
        LogUtil.d("PageOpener", "detail " + url + " (not held)");
    }

    /** The topic page of url. */
    public static void openTopic(Activity activity, String url, boolean fromHome, boolean fromPush, boolean finish) {
        LogUtil.d("PageOpener", "topic " + url + " (not held)");
    }
}
