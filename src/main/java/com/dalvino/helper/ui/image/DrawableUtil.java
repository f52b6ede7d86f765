package com.dalvino.helper.ui.image;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Plain backgrounds drawn in code: a colour with rounded corners.
 */
public class DrawableUtil {

    public static Drawable createRoundDrawable(int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /** Each corner its own radius: top left, top right, bottom right, bottom left. */
    public static Drawable createCornerDrawable(int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return d;
    }
}
