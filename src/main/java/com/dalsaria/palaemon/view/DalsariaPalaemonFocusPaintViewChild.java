package com.dalsaria.palaemon.view;

import android.content.Context;
import android.view.View;

/** A view drawn in the focus paint layer (the focus frame overlay) above the page. */
public class DalsariaPalaemonFocusPaintViewChild extends View {
    public DalsariaPalaemonFocusPaintViewChild(Context context) {
        super(context);
    }
}
