package com.dalvino.view;

/**
 * The device's system facts the store reports.
 */
public class SystemInfoView {

    /** The number of CPU cores. */
    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
