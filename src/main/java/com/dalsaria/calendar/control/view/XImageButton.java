/*
 * Empty subclass of DBImageButton. Its three constructors only forward their arguments to the
 * superclass, so every image-button behaviour comes from DBImageButton.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBImageButton;

/**
 * @desc 自定义ImageButton
 */
public class XImageButton extends DBImageButton {

    public XImageButton(Context context) {
        super(context);
    }

    public XImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
