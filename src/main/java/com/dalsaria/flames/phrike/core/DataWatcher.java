package com.dalsaria.flames.phrike.core;

import com.dalsaria.flames.phrike.entity.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

/** Watches DataChanger and hands each changed entry to notifyUpdate. */
public abstract class DataWatcher implements Observer {
    public abstract void notifyUpdate(DownloadEntry entry);

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DownloadEntry) {
            notifyUpdate((DownloadEntry) data);
        }
    }
}
