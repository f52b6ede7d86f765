package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.dalsaria.gonzalez.IGonView;

/** CheckBox whose size can be set in design pixels. */
public class GonCheckBox extends CheckBox implements IGonView {
    public GonCheckBox(Context context) {
        super(context);
    }

    public GonCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
