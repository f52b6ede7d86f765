package com.dalvino.helper.ui.scale;

import android.content.res.Resources;

import com.dalsaria.gonzalez.GonScreenAdapter;

/**
 * The store's sizes are given on the 1920x1080 design screen; these scale them to this screen's
 * pixels (x across, y down, scale and its other names by the width), text sizes to sp.
 */
public class ScaleUtil {

    public static int scaleX(int designPx) {
        return GonScreenAdapter.getInstance().scaleX(designPx);
    }

    public static int scaleY(int designPx) {
        return GonScreenAdapter.getInstance().scaleY(designPx);
    }

    public static int scale(int designPx) {
        return scaleX(designPx);
    }

    public static int scaleSize(int designPx) {
        return scaleX(designPx);
    }

    public static int scaleWidth(int designPx) {
        return scaleX(designPx);
    }

    public static int scaleHeight(int designPx) {
        return scaleY(designPx);
    }

    /** A design text size in px as sp, for TextView.setTextSize(float). */
    public static float scaleTextSize(int designPx) {
        return scaleX(designPx) / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Sets a text view's size from a design text size in px. */
    public static void setTextSize(android.widget.TextView view, int designPx) {
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, scaleX(designPx));
    }
}
