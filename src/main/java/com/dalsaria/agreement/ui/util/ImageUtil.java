package com.dalsaria.agreement.ui.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ImageUtil {

    /**
     * 圆角纯色背景
     */
    public static Drawable getRoundDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 圆角渐变背景
     */
    public static Drawable getGradientDrawable(int radius, GradientDrawable.Orientation orientation, int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
