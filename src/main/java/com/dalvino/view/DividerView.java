package com.dalvino.view;

import android.content.Context;

/**
 * A line between parts of a screen, in one colour.
 */
public class DividerView extends android.view.View {

    public DividerView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
