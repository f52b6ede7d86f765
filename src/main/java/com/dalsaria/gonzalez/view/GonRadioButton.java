package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.dalsaria.gonzalez.IGonView;

/** RadioButton whose size can be set in design pixels. */
public class GonRadioButton extends RadioButton implements IGonView {
    public GonRadioButton(Context context) {
        super(context);
    }

    public GonRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
