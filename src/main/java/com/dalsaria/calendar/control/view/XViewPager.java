/*
 * Empty subclass of DBViewPager. Its two constructors forward to the superclass, so all paging
 * behaviour is inherited.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBViewPager;

/**
 *@desc 自定义DBViewPager；
 *@see DBViewPager
 */
public class XViewPager extends DBViewPager {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
