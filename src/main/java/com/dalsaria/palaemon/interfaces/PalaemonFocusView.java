package com.dalsaria.palaemon.interfaces;

/**
 * A single view with the focus API of PalaemonFocusViewGroup and a key listener.
 */
public interface PalaemonFocusView extends PalaemonFocusViewGroup {
    void setOnPalaemonKeyListener(PalaemonKeyListener onPalaemonKeyListener);
}
