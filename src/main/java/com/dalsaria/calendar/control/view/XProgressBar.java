/*
 * Deprecated, empty subclass of GonProgressBar. Each constructor passes its arguments straight to
 * the matching superclass constructor, so all progress display is inherited unchanged.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonProgressBar;

/**
 *@desc 自定义GonProgressBar 可不使用；*@see GonProgressBar
*/
@Deprecated
public class XProgressBar extends GonProgressBar {

    public XProgressBar(Context context) {
        super(context);
    }

    public XProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
