package com.dalsaria.mvparchitecture.contract;

/**
 * Told when the viewer it is bound to is destroyed.
 */
public interface OnViewerDestroyListener {
    void onViewerDestroy();
}
