package com.dalsaria.mvparchitecture.viewer;

/**
 * A Viewer that its owner drives through resume, pause and destroy.
 */
public abstract class ViewerAbstractDelegate implements Viewer {

    public abstract void onViewerResume();

    public abstract void onViewerPause();

    public abstract void onViewerDestroy();
}
