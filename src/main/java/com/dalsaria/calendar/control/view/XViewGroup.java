/*
 * Deprecated, empty subclass of GonViewGroup. Its three constructors pass their arguments straight
 * to the superclass, so all measuring, layout and drawing of children is inherited.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonViewGroup;

/**
 *@desc 自定义GonViewGroup；
 *@desc 可根据自己需要选择使用；
 *@see GonViewGroup
 *
 */
@Deprecated
public class XViewGroup extends GonViewGroup {

    public XViewGroup(Context context) {
        super(context);
    }

    public XViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
