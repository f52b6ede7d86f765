package lib.ad.core.ui.style.h5;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's ProgressHub (SDK internals, served by no registry): the registered progress listeners, held weakly. */
public class ProgressHub {
    private static final ProgressHub INSTANCE = new ProgressHub();
    private final List<WeakReference<DownloadManager.ProgressListener>> listeners = new ArrayList<>();

    public static ProgressHub getInstance() {
        return INSTANCE;
    }

    public synchronized void register(DownloadManager.ProgressListener listener) {
        listeners.add(new WeakReference<>(listener));
    }
}
