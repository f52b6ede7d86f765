package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.IGonView;

/** ViewPager whose size can be set in design pixels. */
public class GonViewPager extends ViewPager implements IGonView {
    public GonViewPager(Context context) {
        super(context);
    }

    public GonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
