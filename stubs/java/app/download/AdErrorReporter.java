package app.download;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's error reporter (SDK internals, served by no registry): keeps the web
 * errors of H5 ad pages until flushStats, which logs them.
 */
public class AdErrorReporter {
    private final List<String> webErrors = new ArrayList<>();

    public synchronized void reportWebError(String description) {
        webErrors.add(description);
    }

    public synchronized void flushStats() {
        for (String error : webErrors) {
            Log.i("AdErrorReporter", "web error: " + error);
        }
        webErrors.clear();
    }
}
