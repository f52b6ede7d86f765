package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.dalsaria.gonzalez.IGonView;

/** ImageButton whose size can be set in design pixels. */
public class GonImageButton extends ImageButton implements IGonView {
    public GonImageButton(Context context) {
        super(context);
    }

    public GonImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
