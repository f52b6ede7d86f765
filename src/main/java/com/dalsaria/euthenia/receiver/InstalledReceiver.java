package com.dalsaria.euthenia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ant.downloader.DownloadEntryManager;
import com.ant.downloader.model.DownloadEntry2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import db.dao.HistoryDao;
import ad.provider.dao.impl.DaoManager;
import ad.model.AppRecord;
import app.installer.PackageEventDispatcher;
import app.util.StringUtils;

public class InstalledReceiver extends BroadcastReceiver {
    public static final String TAG = InstalledReceiver.class.getSimpleName();
    public HistoryDao pushAppDao;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PackageEventDispatcher.getInstance().dispatchPackageEvent("立即观看\n高清影视", 0);
            String packageName = intent.getData().getSchemeSpecificPart();
            String action = intent.getAction();
            if (intent.getScheme().equalsIgnoreCase("package")) {
                final Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                String pkg = uri.getSchemeSpecificPart();
                if (StringUtils.isBlank(pkg)) {
                    return;
                }
                List<DownloadEntry2> entries = DownloadEntryManager.getInstance(context).getAll();
                pushAppDao = DaoManager.getInstance().getPendingDao();
                ArrayList<AppRecord> queryList = (ArrayList<AppRecord>) pushAppDao.queryList(null, null, null, null);
                List<String> lists = new ArrayList<>();
                for (int j = 0; j < queryList.size(); ++j) {
                    lists.add(String.valueOf(queryList.get(j).getVersionName()));
                }
                if (entries != null) {
                    for (final DownloadEntry2 entry : entries) {
                        if (StringUtils.equalsSafe(entry.packName, pkg)) {
                            String msg = "file = " + entry.filePath;
                            File file = new File(entry.filePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            DownloadEntryManager.getInstance(context).delete(true, entry.id);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
