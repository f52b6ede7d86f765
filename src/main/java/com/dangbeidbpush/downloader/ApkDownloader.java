package com.dangbeidbpush.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.www.okhttp.config.Urls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * The push SDK's downloader: fetches an entry's APK on its own thread, trying url, reurl and
 * reurl2 in turn, keeps the file only if its md5 is md5v (when given), and reports on that
 * thread.
 */
public class ApkDownloader {

    public interface Callback {
        void onCompleted(File file);

        void onFailed(Throwable e);
    }

    public static void download(final Context context, final DownloadEntry entry, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = context.getExternalFilesDir(null);
                dir = dir != null ? new File(dir, "dbpush") : context.getFilesDir();
                dir.mkdirs();
                final File file = new File(dir, entry.packName + ".apk");
                Throwable failure = new IOException("no address for " + entry);
                for (String url : new String[]{entry.url, entry.reurl, entry.reurl2}) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    try {
                        fetch(Urls.toServer(url), file);
                        if (!TextUtils.isEmpty(entry.md5v) && !entry.md5v.equalsIgnoreCase(md5(file))) {
                            throw new IOException("md5 differs from " + entry.md5v + ": " + url);
                        }
                        file.setReadable(true, false);
                        failure = null;
                        break;
                    } catch (Exception e) {
                        file.delete();
                        failure = e;
                    }
                }
                if (failure == null) {
                    callback.onCompleted(file);
                } else {
                    callback.onFailed(failure);
                }
            }
        }).start();
    }

    private static void fetch(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new java.io.FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
