/*
 * Deprecated, empty subclass of GonRadioGroup. It has only the two constructors, which forward to
 * the superclass, so grouping behaviour is inherited.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonRadioGroup;

/**
 *@desc 自定义GonRadioGroup；
 *@param 一般只选择其中一个RadioButton；
 *@see GonRadioGroup
 */
@Deprecated
public class XRadioGroup extends GonRadioGroup {

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
