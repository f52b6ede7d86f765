/*
 * Thin subclass of the library DBButton that adds nothing. Each constructor passes its arguments
 * straight to the matching superclass constructor, so all behaviour comes from DBButton.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBButton;

/**
 * @desc 自定义Button
 */
public class XButton extends DBButton {

    public XButton(Context context) {
        super(context);
    }

    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
