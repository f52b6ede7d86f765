package com.dalsaria.palaemon.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

/**
 * Offers a list's key presses to its listener before the list moves focus itself; LEFT and RIGHT
 * only when the list has no view of its own to move focus to that way (at its edge).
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

    public boolean dispatchKeyEvent(RecyclerView list, KeyEvent event) {
        if (listener == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int direction = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View next = direction == 0 ? null : list.focusSearch(list.findFocus(), direction);
        if (next != null && list.findContainingItemView(next) != null) {
            return false;
        }
        return listener.onKey(event.getKeyCode());
    }
}
