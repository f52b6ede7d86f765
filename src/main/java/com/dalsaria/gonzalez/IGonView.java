package com.dalsaria.gonzalez;

import android.view.View;

/**
 * A view whose size is set in pixels of the 1920x1080 design screen (see GonScreenAdapter).
 */
public interface IGonView {
    default void setGonWidth(int width) {
        GonScreenAdapter.getInstance().setSize((View) this, width, null);
    }

    default void setGonHeight(int height) {
        GonScreenAdapter.getInstance().setSize((View) this, null, height);
    }

    default void setGonSize(int width, int height) {
        GonScreenAdapter.getInstance().setSize((View) this, width, height);
    }

    default void setGonPaddingLeft(int paddingLeft) {
        View v = (View) this;
        v.setPadding(GonScreenAdapter.getInstance().scaleX(paddingLeft), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
    }
}
