package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsaria.gonzalez.IGonView;

/** TextView whose size can be set in design pixels. */
public class GonTextView extends TextView implements IGonView {
    public GonTextView(Context context) {
        super(context);
    }

    public GonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
