package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** ViewPager for palaemon screens; D-pad left/right page through ViewPager's own key handling. */
public class DBViewPager extends ViewPager {
    public DBViewPager(Context context) {
        super(context);
    }

    public DBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
