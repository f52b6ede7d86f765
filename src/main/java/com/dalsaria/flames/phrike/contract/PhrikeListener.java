package com.dalsaria.flames.phrike.contract;

import com.dalsaria.flames.phrike.entity.DownloadEntry;

/** Hears every change of a download (DownloadManager.register). */
public interface PhrikeListener {
    void onPhrikeUpdate(DownloadEntry entry);
}
