package com.dalvino.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The store's text view in its layouts, sized by the layout it is inflated from. */
public class FitTextView extends TextView {
    public FitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
