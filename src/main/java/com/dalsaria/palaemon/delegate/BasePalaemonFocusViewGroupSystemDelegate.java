package com.dalsaria.palaemon.delegate;

import android.view.View;

import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * The focus targets, ratio and background of a layout: the single-view delegate applied to the
 * layout itself, so its targets act when the layout holds focus.
 */
public class BasePalaemonFocusViewGroupSystemDelegate extends PalaemonFocusViewSystemDelegate {

    public BasePalaemonFocusViewGroupSystemDelegate(View viewGroup) {
        super(viewGroup);
    }

    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        setOnPalaemonKeyListener(palaemonKeyListener);
    }
}
