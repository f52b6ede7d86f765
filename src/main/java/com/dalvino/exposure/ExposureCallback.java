package com.dalvino.exposure;

/**
 * Told once a view has been seen long enough (see ExposureTracker).
 */
public interface ExposureCallback {
    void show();
}
