package com.dalsaria.flames.ui.util;

import com.dalsaria.gonzalez.GonScreenAdapter;

/** Sizes of the 1920x1080 design screen in this screen's pixels. */
public class AxisUtil {
    public static int scaleX(int x) {
        return GonScreenAdapter.getInstance().scaleX(x);
    }

    public static int scaleY(int y) {
        return GonScreenAdapter.getInstance().scaleY(y);
    }

    public static int scaleTxtSize(int size) {
        return GonScreenAdapter.getInstance().scaleY(size);
    }
}
