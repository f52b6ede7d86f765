/*
 * Empty subclass of DBEditText. Each constructor forwards its arguments unchanged to the matching
 * superclass constructor, so all editing behaviour is inherited.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBEditText;

/**
 * @desc 自定义DBEditText
 */
public class XEditText extends DBEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
