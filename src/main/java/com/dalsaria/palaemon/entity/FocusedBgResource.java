package com.dalsaria.palaemon.entity;

import android.support.annotation.DrawableRes;

/**
 * The drawable shown over a palaemon view while it has focus (see PalaemonFocusMoveDelegate).
 */
public class FocusedBgResource {
    private final int drawableRes;

    public FocusedBgResource(@DrawableRes int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
