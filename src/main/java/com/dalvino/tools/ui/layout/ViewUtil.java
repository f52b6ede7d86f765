package com.dalvino.tools.ui.layout;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers of the store's pages.
 */
public class ViewUtil {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
