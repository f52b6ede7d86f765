package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;

/**
 * @desc 自定义横向的RecyclerView
 */
public class XHorizontalRecyclerView extends DBHorizontalRecyclerView {

    /**
     * Each constructor only forwards to DBHorizontalRecyclerView; horizontal layout and focus
     * handling come from that parent.
     */
    public XHorizontalRecyclerView(Context context) {
        super(context);
    }

    public XHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
