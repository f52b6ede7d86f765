package com.dalsaria.gonzalez.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsaria.gonzalez.IGonView;

/** FrameLayout whose size can be set in design pixels. */
public class GonViewGroup extends FrameLayout implements IGonView {
    public GonViewGroup(Context context) {
        super(context);
    }

    public GonViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
