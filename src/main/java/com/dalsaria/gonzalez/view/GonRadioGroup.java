package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.dalsaria.gonzalez.IGonView;

/** RadioGroup whose size can be set in design pixels. */
public class GonRadioGroup extends RadioGroup implements IGonView {
    public GonRadioGroup(Context context) {
        super(context);
    }

    public GonRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
