package com.dalsaria.flames.phrike.core;

import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.entity.DownloadEntry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

/** Tells the watchers of each change of an entry and keeps the entries operated on since the start. */
public class DataChanger extends Observable {
    private static final DataChanger instance = new DataChanger();
    private final Map<String, DownloadEntry> operatedEntries = new LinkedHashMap<>();
    private PhrikeListener phrikeListener;

    public static DataChanger getInstance() {
        return instance;
    }

    public synchronized void postStatus(DownloadEntry entry) {
        operatedEntries.put(entry.id, entry);
        setChanged();
        notifyObservers(entry);
    }

    public synchronized void removeStatus(DownloadEntry entry) {
        operatedEntries.remove(entry.id);
    }

    public synchronized DownloadEntry queryOperated(String id) {
        return operatedEntries.get(id);
    }

    public PhrikeListener getPhrikeListener() {
        return phrikeListener;
    }

    public void setPhrikeListener(PhrikeListener phrikeListener) {
        this.phrikeListener = phrikeListener;
    }
}
