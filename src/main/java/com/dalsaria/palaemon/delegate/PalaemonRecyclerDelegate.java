package com.dalsaria.palaemon.delegate;

import android.view.KeyEvent;

/**
 * Offers a list's key presses to its listener before the list moves focus itself.
 */
public class PalaemonRecyclerDelegate {

    public interface OnRecyclerKeyListener {
        /** True when the listener took the key. */
        boolean onKey(int keyCode);
    }

    private OnRecyclerKeyListener listener;

    public void setOnRecyclerKeyListener(OnRecyclerKeyListener listener) {
        this.listener = listener;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return listener != null && event.getAction() == KeyEvent.ACTION_DOWN && listener.onKey(event.getKeyCode());
    }
}
