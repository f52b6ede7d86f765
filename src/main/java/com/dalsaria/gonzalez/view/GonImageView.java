package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.gonzalez.IGonView;

/** ImageView whose size can be set in design pixels. */
public class GonImageView extends ImageView implements IGonView {
    public GonImageView(Context context) {
        super(context);
    }

    public GonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
