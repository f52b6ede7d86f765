package lib.ad.core.ui.style.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ant.downloader.DownloadEntryManager;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.www.okhttp.config.Urls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the ad SDK's H5 APK downloader (SDK internals, served by no registry): fetches the
 * APK (through the server setting) into the app's cache on a worker thread, recorded in the
 * downloader's entries under the package its file is named after, tells the listener the bytes so
 * far and the end, then opens the system installer on it.
 */
public class DownloadManager {
    public interface ProgressListener {
        void onCompleted();

        void onFailed(Throwable error);

        void onProgress(long progress);
    }

    private static final DownloadManager INSTANCE = new DownloadManager();
    private volatile ProgressListener listener;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    public void download(final String url) {
        final Context context = DalsariaAdManager.getInstance().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    final File file = new File(context.getCacheDir(), name);
                    DownloadEntryManager.getInstance(context).add(name.replace(".apk", ""), file.getPath());
                    try (InputStream in = new URL(Urls.toServer(url)).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            ProgressListener l = listener;
                            if (l != null) {
                                l.onProgress(done);
                            }
                        }
                    }
                    ProgressListener l = listener;
                    if (l != null) {
                        l.onCompleted();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
                } catch (Exception e) {
                    ProgressListener l = listener;
                    if (l != null) {
                        l.onFailed(e);
                    }
                }
            }
        }).start();
    }
}
