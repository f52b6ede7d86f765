package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalsaria.gonzalez.IGonView;

/** Button whose size can be set in design pixels. */
public class GonButton extends Button implements IGonView {
    public GonButton(Context context) {
        super(context);
    }

    public GonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
