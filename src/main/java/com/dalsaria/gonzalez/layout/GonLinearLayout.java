package com.dalsaria.gonzalez.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalsaria.gonzalez.IGonView;

/** LinearLayout whose size can be set in design pixels. */
public class GonLinearLayout extends LinearLayout implements IGonView {
    public GonLinearLayout(Context context) {
        super(context);
    }

    public GonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GonLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
