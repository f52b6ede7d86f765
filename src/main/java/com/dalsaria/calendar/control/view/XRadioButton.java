/*
 * Deprecated, empty subclass of GonRadioButton. Its three constructors forward their arguments
 * unchanged to the superclass, so checking and drawing behave exactly as in GonRadioButton.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonRadioButton;

/**
 *@desc 自定义GonRadioButton；
 *@param 可任意选择一个；
 *@see GonRadioButton
 */
@Deprecated
public class XRadioButton extends GonRadioButton {

    public XRadioButton(Context context) {
        super(context);
    }

    public XRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
