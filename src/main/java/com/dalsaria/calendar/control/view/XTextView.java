package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBTextView;

/**
 * @desc 自定义DBTextView; startMarquee/stopMarquee scroll a one-line text that does not fit.
 */
public class XTextView extends DBTextView {

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void stopMarquee() {
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
