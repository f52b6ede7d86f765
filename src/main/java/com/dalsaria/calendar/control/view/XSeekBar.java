/*
 * Deprecated, empty subclass of GonSeekBar. Each constructor forwards its arguments unchanged to
 * the matching superclass constructor, so dragging and progress handling come entirely from
 * GonSeekBar.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonSeekBar;

/**
 *@desc 自定义GonSeekBar；
 *@desc 可用来代替系统的SeekBar，例如：音量调节等；
 *@see GonSeekBar
 *
 */
@Deprecated
public class XSeekBar extends GonSeekBar {

    public XSeekBar(Context context) {
        super(context);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
