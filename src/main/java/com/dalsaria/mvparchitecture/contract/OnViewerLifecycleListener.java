package com.dalsaria.mvparchitecture.contract;

/**
 * Told when the viewer it is bound to resumes, pauses and is destroyed.
 */
public interface OnViewerLifecycleListener extends OnViewerDestroyListener {
    void onViewerResume();

    void onViewerPause();
}
