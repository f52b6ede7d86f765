package com.dalvino.view;

import android.content.Context;

/**
 * A focusable card of a tab page (the JingPin top entries, the channel cards); the page draws
 * the frame around the focused one.
 */
public class TabView extends BaseButton {
    public TabView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClipChildren(false);
    }
}
