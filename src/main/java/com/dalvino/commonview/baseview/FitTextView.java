package com.dalvino.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The store's text view, created from its layouts. */
public class FitTextView extends TextView {
    public FitTextView(Context context) {
        super(context);
    }

    public FitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
