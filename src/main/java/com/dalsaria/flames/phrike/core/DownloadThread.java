package com.dalsaria.flames.phrike.core;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads one entry into its file, going on from the bytes already there when the server takes
 * a range. A failed try moves on to the next of the entry's urls (tryTimes); after the third the
 * entry ends in error. The finished file must have the length the server gave and, when the entry
 * has one, its md5.
 */
class DownloadThread implements Runnable {
    private final Context context;
    private final DownloadEntry entry;
    private final File destFile;
    private final DownloadListener listener;
    private final PhrikeListener phrikeListener;

    DownloadThread(Context context, DownloadEntry entry, File destFile, DownloadListener listener, PhrikeListener phrikeListener) {
        this.context = context;
        this.entry = entry;
        this.destFile = destFile;
        this.listener = listener;
        this.phrikeListener = phrikeListener;
    }

    @Override
    public void run() {
        entry.filePath = destFile.getAbsolutePath();
        while (true) {
            String url = entry.tempurl = entry.tryTimes == 0 ? entry.url1 : entry.tryTimes == 1 ? entry.url2 : entry.url3;
            try {
                if (TextUtils.isEmpty(url)) {
                    throw new IOException("no url for try " + entry.tryTimes);
                }
                download(url);
                return;
            } catch (IOException e) {
                entry.tryTimes++;
                if (entry.tryTimes >= 3) {
                    entry.status = DownloadStatus.error;
                    DBController.getInstance().newOrUpdate(entry);
                    if (phrikeListener != null) {
                        phrikeListener.onPhrikeUpdate(entry);
                    }
                    // The task ends as a paused one does; the entry keeps its error status.
                    listener.onDownloadPaused();
                    return;
                }
            }
        }
    }

    private void download(String url) throws IOException {
        long start = destFile.exists() ? Math.min(entry.currentLength, destFile.length()) : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        if (start > 0 && entry.isSupportRange) {
            connection.setRequestProperty("Range", "bytes=" + start + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException(url + ": HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            if (length >= 0) {
                entry.totalLength = start + length;
            }
            entry.currentLength = start;
            entry.status = DownloadStatus.downloading;
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(destFile, "rw")) {
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (entry.isCancelled) {
                        listener.onDownloadCancelled();
                        return;
                    }
                    if (entry.isPaused) {
                        listener.onDownloadPaused();
                        return;
                    }
                    out.write(buffer, 0, n);
                    entry.currentLength += n;
                    listener.onDownloadProgressChanged((int) (entry.currentLength * 100 / Math.max(1, entry.totalLength)));
                }
            }
        } finally {
            connection.disconnect();
        }
        if (entry.totalLength > 0 && destFile.length() != entry.totalLength) {
            throw new IOException(url + ": " + destFile.length() + " of " + entry.totalLength + " bytes");
        }
        if (!TextUtils.isEmpty(entry.md5v) && !entry.md5v.equalsIgnoreCase(md5(destFile))) {
            entry.currentLength = 0;
            throw new IOException(url + ": md5 differs");
        }
        entry.progress = 100;
        listener.onDownloadCompleted();
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    interface DownloadListener {
        void onDownloadCancelled();

        void onDownloadCompleted();

        void onDownloadPaused();

        void onDownloadProgressChanged(int progress);
    }
}
