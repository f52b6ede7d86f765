/*
 * Drives the focus effect for a view: when focus is shown it scales the view up through
 * FocusAnimator and has the CursorHub base draw a frame from a fixed drawable around it; otherwise
 * it only scales the view back down.
 */
package com.dalvino.focus;

import android.view.View;

import com.dalsaria.calendar.R;
import com.dalvino.leanbackmodule.common.CursorHub;
import com.dalvino.ui.anim.FocusAnimator;

public class FocusCursor extends CursorHub {

    @Override
    public void updateFocus(View needPumpFocusView, View focusView, boolean show, boolean status, float scale) {
        if (show) {
            FocusAnimator.scaleUp(focusView, scale);
            drawFocusFrame(needPumpFocusView, focusView, scale);
        } else {
            FocusAnimator.scaleDown(focusView, scale);
        }
    }

    private void drawFocusFrame(View needPumpFocusView, View focusView, float scale) {
        setFocusResource(R.drawable.update_focus, 85, 335, 165, 39, 40, 39, 40);
        setDrawType(DrawType.four);
        drawFocus(focusView, scale);
    }
}
