package com.ant.downloader;

import android.content.Context;

import com.ant.downloader.model.DownloadEntry2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK downloader's entry list (com.ant.downloader, served by no registry), kept in memory. */
public class DownloadEntryManager {
    private static DownloadEntryManager instance;
    private final List<DownloadEntry2> entries = new ArrayList<>();
    private int lastId;

    public static synchronized DownloadEntryManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadEntryManager();
        }
        return instance;
    }

    /** Records a download of the package into the file. */
    public synchronized DownloadEntry2 add(String packName, String filePath) {
        DownloadEntry2 entry = new DownloadEntry2();
        entry.id = ++lastId;
        entry.packName = packName;
        entry.filePath = filePath;
        entries.add(entry);
        return entry;
    }

    /** A copy of the entries. */
    public synchronized List<DownloadEntry2> getAll() {
        return new ArrayList<>(entries);
    }

    /** Drops the entry of that id, with its file when deleteFile. */
    public synchronized void delete(boolean deleteFile, int id) {
        for (DownloadEntry2 entry : getAll()) {
            if (entry.id == id) {
                entries.remove(entry);
                if (deleteFile) {
                    new File(entry.filePath).delete();
                }
            }
        }
    }
}
