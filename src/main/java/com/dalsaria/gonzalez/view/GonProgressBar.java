package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalsaria.gonzalez.IGonView;

/** ProgressBar whose size can be set in design pixels. */
public class GonProgressBar extends ProgressBar implements IGonView {
    public GonProgressBar(Context context) {
        super(context);
    }

    public GonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
