package com.ant.downloader.observer;

import com.ant.downloader.model.DownloadEntry2;

import java.io.File;

/** Stand-in for the ad SDK downloader's callback (com.ant.downloader, served by no registry). */
public interface DownloadCallback {
    void reportProgressLog(String logName, DownloadEntry2 entry, String infoMsg, int errorCode, String errorMsg);

    void reportMD5Error(DownloadEntry2 entry, String md5);

    void onNoMemory(DownloadEntry2 entry);

    void onResponseCode(int responseCode, String msg);

    void uplodaFile(String url, File file);
}
