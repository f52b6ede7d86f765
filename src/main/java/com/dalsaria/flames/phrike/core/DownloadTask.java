/*
 * Runs one download for a DownloadEntry and reports its progress through a Handler as numbered
 * messages carrying the entry. start() checks the stored state, saves the entry, then submits a
 * DownloadThread to the shared executor, which calls back into this class as its listener. The
 * callbacks post codes 1 to 4, start posts 5, and pause and cancel only set flags on the shared
 * entry.
 */
package com.dalsaria.flames.phrike.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;

import java.io.File;
import java.util.concurrent.ExecutorService;

class DownloadTask implements DownloadThread.DownloadListener {
    private Context context;
    private Handler mHandler;

    private DownloadEntry entry;
    private File destFile; // 本地保存文件

    private ExecutorService mExecutor;

    private PhrikeListener phrikeListener;

    public DownloadTask(DownloadEntry entry, Handler handler, ExecutorService executor, Context context, PhrikeListener phrikeListener) {
        this.entry = entry;
        this.mHandler = handler;
        this.mExecutor = executor;
        // The save path comes from DownloadManager using the entry id and url1, so it is fixed
        // when the task is built.
        this.destFile = DownloadManager.getInstance().getDownloadFile(entry.id, entry.url1);
        this.context = context;
        this.phrikeListener = phrikeListener;
    }

    // 通过 Handler 发送状态更新
    private void notifyUpdate(DownloadEntry entry, int code) {
        Message msg = mHandler.obtainMessage();
        msg.what = code;
        // obj is the same entry instance, so the receiver sees its later changes too.
        msg.obj = entry;
        mHandler.sendMessage(msg);
    }


    private void startDownload() {
        // Every start assumes range support and clears an earlier pause before the thread exists.
        entry.isSupportRange = true;
        entry.isPaused = false;
        try {
            startSingleThreadDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 单线程下载
    private void startSingleThreadDownload() {
        DownloadThread downloadThread = new DownloadThread(context, entry, destFile, this, phrikeListener);
        mExecutor.execute(downloadThread);
    }

    public void cancel(){
        entry.isCancelled = true;
    }


    public DownloadEntry getEntry() {
        return entry;
    }

    @Override
    public void onDownloadCancelled() {
        notifyUpdate(entry, 1);
    }

    @Override
    public synchronized void onDownloadCompleted() {
        notifyUpdate(entry, 4);
    }

    @Override
    public synchronized void onDownloadPaused() {
        notifyUpdate(entry, 3);
    }

    @Override
    public synchronized void onDownloadProgressChanged(int progress) {
        // Progress is sent and saved only when TickTack allows it, which limits messages and
        // database writes.
        if (TickTack.getInstance().needToNotify()) {
            // A zero total skips the update, so no NaN or infinite percentage is produced.
            if (entry.totalLength != 0) {
                // For example, a current length of 150 against a total of 100 is clamped to 100,
                // giving 100.0; 25 against 200 gives 12.5.
                if (entry.currentLength > entry.totalLength) {
                    entry.currentLength = entry.totalLength;
                }
                entry.progress = (float) entry.currentLength / (float) entry.totalLength * 100;

                notifyUpdate(entry, 2);
                DBController.getInstance().newOrUpdate(entry);
            }
        }
    }


    public void pause() {
        entry.isPaused = true;
    }

    public void start() {
        DownloadStatus downloadStatus = DBController.getInstance().findState(entry.id);
        // A completed entry is reset and its stored record and status are removed, and
        // startDownload still runs after either branch.
        if (downloadStatus == DownloadStatus.completed) {
            entry.reset();
            DBController.getInstance().delete(entry);
            DataChanger.getInstance().removeStatus(entry);
        } else {
            String logMessage = "startDownloading-----connecting---adddownload-" + System.currentTimeMillis();
            entry.status = DownloadStatus.connecting;
            DBController.getInstance().newOrUpdate(entry);
            notifyUpdate(entry, 5);

        }
        startDownload();
    }
}
