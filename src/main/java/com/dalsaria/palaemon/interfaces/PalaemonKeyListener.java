package com.dalsaria.palaemon.interfaces;

import android.view.KeyEvent;
import android.view.View;

/** Told of each accepted D-pad key before the palaemon view tries its focus target. */
public interface PalaemonKeyListener {
    void onPalaemonKeyListener(View view, int keyCode, KeyEvent keyEvent);
}
