package com.dalsaria.flames.ui.util;

import android.view.View;

public class AnimUtils {
    public static void enlarge(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    }

    /** Back to the view's own size from enlarge(view, scale). */
    public static void shrink(View view, float scale) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }
}
