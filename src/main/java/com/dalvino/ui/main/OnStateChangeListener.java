/*
 * Callback with one method that receives a boolean cache flag when a state changes.
 */
package com.dalvino.ui.main;

public interface OnStateChangeListener {
    void onStateChange(boolean cache);
}
