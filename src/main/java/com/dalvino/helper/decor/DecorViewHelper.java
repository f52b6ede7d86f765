package com.dalvino.helper.decor;

import android.view.View;

import base.utils.SpUtils;

/**
 * The window's state while the JingPin tab shows: in mode "2" (the "decor_mode" setting) the
 * screen is kept on while the tab is on screen, and let go when it leaves.
 */
public class DecorViewHelper {

    public static String getMode() {
        return (String) SpUtils.get("decor_mode", "");
    }

    public static void onShow(View decorView) {
        decorView.setKeepScreenOn(true);
    }

    public static void onHide(View decorView) {
        decorView.setKeepScreenOn(false);
    }
}
