package com.dalvino.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * The icon of a screen's title bar (its back arrow), painted in one colour.
 */
public class TitleBarView extends ImageView {

    public TitleBarView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setImage(int resId, int color) {
        setImageResource(resId);
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
