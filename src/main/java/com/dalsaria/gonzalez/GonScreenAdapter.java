package com.dalsaria.gonzalez;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales sizes given on the 1920x1080 design screen to the pixels of this screen.
 */
public class GonScreenAdapter {
    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;
    private static final GonScreenAdapter instance = new GonScreenAdapter();

    public static GonScreenAdapter getInstance() {
        return instance;
    }

    public int scaleX(int designPx) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(designPx * metrics.widthPixels / DESIGN_WIDTH);
    }

    public int scaleY(int designPx) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(designPx * metrics.heightPixels / DESIGN_HEIGHT);
    }

    /** Sets a view's layout size in design pixels; a negative size (MATCH_PARENT, WRAP_CONTENT) stays as it is. */
    public void setSize(View view, Integer width, Integer height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != null) {
            params.width = width < 0 ? width : scaleX(width);
        }
        if (height != null) {
            params.height = height < 0 ? height : scaleY(height);
        }
        view.setLayoutParams(params);
    }
}
