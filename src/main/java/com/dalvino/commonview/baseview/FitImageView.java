package com.dalvino.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The store's image view in its layouts, sized by the layout it is inflated from. */
public class FitImageView extends ImageView {
    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
