package com.dalvino.overlay;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A dimming layer laid over the home screen while a dialog stands over it.
 */
public class OverlayLayout extends RelativeLayout {
    public OverlayLayout(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
    }
}
