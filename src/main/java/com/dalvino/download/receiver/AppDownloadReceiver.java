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

/**
 * The store's download notices ("com.dalvino.download.receiver.app.download.receiver.add" with
 * the entry and where the download came from): follows the entry in the downloader and hands the
 * completed file to the installer.
 */
public class AppDownloadReceiver extends BroadcastReceiver {

    public static class Constants {
        public enum EnumAppSource {
            remote_send_web
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final DownloadEntry added = (DownloadEntry) intent.getSerializableExtra("download_entry");
        final Context app = context.getApplicationContext();
        DataChanger.getInstance().addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                if (entry.id.equals(added.id) && entry.status == DownloadStatus.completed) {
                    DataChanger.getInstance().deleteObserver(this);
                    AppInstaller.install(app, entry.packName, new File(entry.filePath));
                }
            }
        });
    }
}
