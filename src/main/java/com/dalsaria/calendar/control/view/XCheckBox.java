/*
 * Deprecated, empty subclass of GonCheckBox. Its three constructors only forward their arguments
 * to the superclass, so all checkbox behaviour comes from GonCheckBox.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonCheckBox;

/**
 *@desc 自定义GonCheckBox
*/
@Deprecated
public class XCheckBox extends GonCheckBox {

    public XCheckBox(Context context) {
        super(context);
    }

    public XCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
