/*
 * Holds the download engine's settings in a lazily created singleton: task and thread limits, the
 * minimum interval between operations and the recover-on-start flag. Static helpers report free
 * space, run chmod on a path and remember the last prepared download root. getDownloadFile maps a
 * stored entry id to its file through DBController.
 */
package com.dalsaria.flames.phrike.config;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;

import java.io.File;
import java.io.IOException;

public class DownloadConfig {
    public static final String DOMAIN_URL = "app.example";
    private static DownloadConfig mConfig;
    /**
     * Last download folder prepared by DownloadManager.getDownloadFile; starts empty, so the first
     * folder is always prepared.
     */
    private static String SDCARD_ROOT = "";
    public static Context context;
    public final String folderName = "/dangbeiflames_download";
    /**
     * 同时下载任务个数
     */
    private int max_download_tasks = 1;
    /**
     * 同一任务并发下载线程数
     */
    private int max_download_threads = 1;
    /**
     * Milliseconds; DownloadManager.checkIfExecutable rejects operations that come closer together
     * than this.
     */
    private int min_operate_interval = 400;//操作间隔
    private boolean recoverDownloadWhenStart = true;

    private DownloadConfig() {
    }

    //开放某文件目录权限
    public static void comm(String path) {
        // Runs chmod 755 as a separate process and waits for it. Its exit code is never checked, and only an
        // IOException from starting it is reported.
        String[] command;
        try {
            command = new String[]{"chmod", "755", path};
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取缓存空间
     *
     * @param path
     * @return {总大小, 可用大小}
     */
    public static long[] getCacheSpace(String path) {
        // Any failure returns {0, 0}. Example: 4096-byte blocks with 1000 total and 250 free give
        // {4096000, 1024000}.
        long nTotalLength = 0;
        long nAvailLength = 0;
        try {
            File fileDir = new File(path);
            StatFs statfs = new StatFs(fileDir.getPath());
            long nBlockSize = statfs.getBlockSize();
            long nTotalBlocks = statfs.getBlockCount();
            long nAvailaBlock = statfs.getAvailableBlocks();

            nTotalLength = nTotalBlocks * nBlockSize;
            nAvailLength = nAvailaBlock * nBlockSize;
        } catch (Exception e) {
        }
        return new long[]{nTotalLength, nAvailLength};
    }

    public static DownloadConfig getConfig() {
        // Created on first call; later calls return the same instance.
        if (mConfig == null) {

            synchronized (DownloadConfig.class) {
                mConfig = new DownloadConfig();
            }
        }
        return mConfig;
    }

    /**
     * 返回指定目录的可用存储空间（MB）
     */
    public static long getSDFreeSize(String s_DIR) {
        try {
            StatFs stat = new StatFs(s_DIR);
            // 获取单个数据块的大小（byte）
            long blockSize = stat.getBlockSize();
            // 空闲数据块数量*数据块的大小
            return stat.getAvailableBlocks() * blockSize / 1024 / 1024;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getSdcardRoot() {
        return SDCARD_ROOT;
    }

    public static void setSdcardRoot(String sdcardRoot) {
        SDCARD_ROOT = sdcardRoot;
    }

    public File getDownloadFile(String id) {
        DownloadEntry entry = DBController.getInstance().queryById(id);
        // Returns null when there is no record or the stored path is empty. A returned File is not
        // checked for existence.
        if (entry == null || TextUtils.isEmpty(entry.filePath)) {
            return null;
        }
        File file = new File(entry.filePath);
        return file;
    }

    public int getMaxDownloadTasks() {
        return max_download_tasks;
    }

    public int getMaxDownloadThreads() {
        return max_download_threads;
    }

    public int getMinOperateInterval() {
        return min_operate_interval;
    }

    public boolean isRecoverDownloadWhenStart() {
        return recoverDownloadWhenStart;
    }
}
