package com.dalsaria.palaemon.interfaces;

import android.view.View;

import com.dalsaria.palaemon.entity.FocusedBgResource;

/**
 * A layout with D-pad focus targets (by id or View), a focus ratio and a focus background.
 * up/down/left/right move focus to the target and return false when there is none.
 */
public interface PalaemonFocusViewGroup {
    boolean up();

    boolean down();

    boolean left();

    boolean right();

    void requestPalaemonFocus();

    void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener);

    float getOnFocusRatio();

    void setOnFocusRatio(float onFocusRatio);

    void setFocusUpId(int focusUpId);

    void setFocusDownId(int focusDownId);

    void setFocusLeftId(int focusLeftId);

    void setFocusRightId(int focusRightId);

    void setFocusUpView(View focusUpView);

    void setFocusDownView(View focusDownView);

    void setFocusLeftView(View focusLeftView);

    void setFocusRightView(View focusRightView);

    void setOnFocusBgRes(FocusedBgResource focusedBgRes);

    FocusedBgResource getOnFocusBgRes();
}
