package com.dalvino.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.utils.AppInstaller;

import com.dalsaria.flames.phrike.core.DataChanger;
import com.dalsaria.flames.phrike.core.DataWatcher;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The store's download notices ("com.dalvino.download.receiver.app.download.receiver.add" with
 * the entry and where the download came from): follows the entry in the downloader and hands the
 * completed file to the installer.
 */
public class AppDownloadReceiver extends BroadcastReceiver {

    private static final Map<Object, DataWatcher> sWatchers = new HashMap<>();

    public static class Constants {
        public enum EnumAppSource {
            remote_send_web
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final DownloadEntry added = (DownloadEntry) intent.getSerializableExtra("download_entry");
        final Context app = context.getApplicationContext();
        final DataWatcher watcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                if (entry.id.equals(added.id) && entry.status == DownloadStatus.completed) {
                    synchronized (sWatchers) {
                        if (sWatchers.get(added.id) == this) {
                            sWatchers.remove(added.id);
                        }
                    }
                    DataChanger.getInstance().deleteObserver(this);
                    AppInstaller.install(app, entry.packName, new File(entry.filePath));
                }
            }
        };
        DataWatcher previous;
        synchronized (sWatchers) {
            previous = sWatchers.put(added.id, watcher);
        }
        if (previous != null) {
            DataChanger.getInstance().deleteObserver(previous);
        }
        DataChanger.getInstance().addObserver(watcher);
    }
}
