package com.ant.downloader.observer;

/** Stand-in for the ad SDK downloader's callback holder (com.ant.downloader, served by no registry). */
public class DownloadCallbackHolder {
    private static final DownloadCallbackHolder INSTANCE = new DownloadCallbackHolder();
    private DownloadCallback callback;

    public static DownloadCallbackHolder getInstance() {
        return INSTANCE;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
