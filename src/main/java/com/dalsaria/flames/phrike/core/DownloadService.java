package com.dalsaria.flames.phrike.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs DownloadManager's commands (key_download_action 1 add, 2 pause, 3 resume, 4 cancel,
 * 5 pause all, 6 recover all, 7 add all, 8 cancel all, 9 delete): up to the configured number of
 * downloads at once, the others waiting in turn. Each change is saved and told to DataChanger.
 */
public class DownloadService extends Service {
    private final Map<String, DownloadTask> downloadingTasks = new HashMap<>();
    private final LinkedList<DownloadEntry> waitingQueue = new LinkedList<>();
    private final Set<String> deleting = new HashSet<>();
    private ExecutorService executor;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DownloadEntry entry = (DownloadEntry) msg.obj;
            switch (msg.what) {
                case 1:
                    downloadingTasks.remove(entry.id);
                    if (deleting.remove(entry.id)) {
                        remove(entry);
                    } else {
                        discard(entry);
                    }
                    startNext();
                    return;
                case 2:
                    entry.status = DownloadStatus.downloading;
                    break;
                case 3:
                    if (entry.status != DownloadStatus.error) {
                        entry.status = DownloadStatus.paused;
                    }
                    downloadingTasks.remove(entry.id);
                    startNext();
                    break;
                case 4:
                    entry.status = DownloadStatus.completed;
                    downloadingTasks.remove(entry.id);
                    startNext();
                    break;
                default:
                    break;
            }
            if (msg.what != 2) {
                DBController.getInstance().newOrUpdate(entry);
            }
            DataChanger.getInstance().postStatus(entry);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newCachedThreadPool();
        // Downloads that were running or waiting when the program stopped go on.
        if (DownloadConfig.getConfig().isRecoverDownloadWhenStart()) {
            for (DownloadEntry entry : DBController.getInstance().queryAll()) {
                if (entry.status == DownloadStatus.connecting || entry.status == DownloadStatus.downloading
                        || entry.status == DownloadStatus.waiting) {
                    addDownload(entry);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra("key_download_entry");
            List<DownloadEntry> entries = (List<DownloadEntry>) intent.getSerializableExtra("key_download_all_entry");
            switch (intent.getIntExtra("key_download_action", -1)) {
                case 1:
                case 3:
                    addDownload(entry);
                    break;
                case 2:
                    pauseDownload(entry);
                    break;
                case 4:
                    cancelDownload(entry);
                    break;
                case 5:
                    for (DownloadTask task : downloadingTasks.values()) {
                        task.pause();
                    }
                    while (!waitingQueue.isEmpty()) {
                        pauseDownload(waitingQueue.peek());
                    }
                    break;
                case 6:
                    for (DownloadEntry stored : DBController.getInstance().queryAll()) {
                        if (stored.status == DownloadStatus.paused || stored.status == DownloadStatus.error) {
                            addDownload(stored);
                        }
                    }
                    break;
                case 7:
                    for (DownloadEntry each : entries) {
                        addDownload(each);
                    }
                    break;
                case 8:
                    for (DownloadEntry each : entries) {
                        cancelDownload(each);
                    }
                    break;
                case 9:
                    deleteDownload(entry);
                    break;
                default:
                    break;
            }
        }
        return START_STICKY;
    }

    /** Starts the entry, or queues it when as many run as the configuration allows; one already running or queued stays as it is. */
    private void addDownload(DownloadEntry entry) {
        if (downloadingTasks.containsKey(entry.id) || waitingQueue.contains(entry)) {
            return;
        }
        DownloadEntry stored = DBController.getInstance().queryById(entry.id);
        if (stored != null) {
            entry = stored;
        }
        if (entry.status == DownloadStatus.error) {
            entry.tryTimes = 0;
        }
        if (downloadingTasks.size() >= DownloadConfig.getConfig().getMaxDownloadTasks()) {
            entry.status = DownloadStatus.waiting;
            waitingQueue.add(entry);
            DBController.getInstance().newOrUpdate(entry);
            DataChanger.getInstance().postStatus(entry);
        } else {
            start(entry);
        }
    }

    private void start(DownloadEntry entry) {
        DownloadTask task = new DownloadTask(entry, handler, executor, this, DataChanger.getInstance().getPhrikeListener());
        downloadingTasks.put(entry.id, task);
        task.start();
    }

    private void startNext() {
        DownloadEntry next = waitingQueue.poll();
        if (next != null) {
            start(next);
        }
    }

    private void pauseDownload(DownloadEntry entry) {
        DownloadTask task = downloadingTasks.get(entry.id);
        if (task != null) {
            task.pause();
        } else if (waitingQueue.remove(entry)) {
            DownloadEntry queued = DBController.getInstance().queryById(entry.id);
            queued.status = DownloadStatus.paused;
            DBController.getInstance().newOrUpdate(queued);
            DataChanger.getInstance().postStatus(queued);
        }
    }

    private void cancelDownload(DownloadEntry entry) {
        DownloadTask task = downloadingTasks.get(entry.id);
        if (task != null) {
            task.cancel();
        } else {
            waitingQueue.remove(entry);
            DownloadEntry stored = DBController.getInstance().queryById(entry.id);
            discard(stored != null ? stored : entry);
        }
    }

    private void deleteDownload(DownloadEntry entry) {
        DownloadTask task = downloadingTasks.get(entry.id);
        if (task != null) {
            deleting.add(entry.id);
            task.cancel();
        } else {
            waitingQueue.remove(entry);
            DownloadEntry stored = DBController.getInstance().queryById(entry.id);
            remove(stored != null ? stored : entry);
        }
    }

    /** Cancelled: the file goes, the entry starts again from nothing. */
    private void discard(DownloadEntry entry) {
        deleteFile(entry);
        entry.reset();
        entry.status = DownloadStatus.cancelled;
        DBController.getInstance().newOrUpdate(entry);
        DataChanger.getInstance().postStatus(entry);
    }

    /** Deleted: the file and the record go. */
    private void remove(DownloadEntry entry) {
        deleteFile(entry);
        DBController.getInstance().delete(entry);
        entry.reset();
        DataChanger.getInstance().postStatus(entry);
        DataChanger.getInstance().removeStatus(entry);
    }

    private static void deleteFile(DownloadEntry entry) {
        if (entry.filePath != null && !entry.filePath.isEmpty()) {
            new File(entry.filePath).delete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
