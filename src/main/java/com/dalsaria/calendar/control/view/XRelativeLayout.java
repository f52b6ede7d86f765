/*
 * DBRelativeLayout subclass whose constructors only forward to the superclass. It adds one helper
 * that inflates a layout resource directly into this layout.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalsaria.palaemon.layout.DBRelativeLayout;

/**
 * @desc 自定义DBRelativeLayout; 相对布局；
 */
public class XRelativeLayout extends DBRelativeLayout {

    public XRelativeLayout(Context context) {
        super(context);
    }

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在ViewGroup中添加一个布局文件函数；
     *
     * @param layoutRes  layout文件的ID
     */
    public void mergeView(int layoutRes) {
        // Passing this as the root attaches the inflated views as children of this layout, rather
        // than leaving them as a detached tree.
        RelativeLayout.inflate(getContext(), layoutRes, this);
    }
}
