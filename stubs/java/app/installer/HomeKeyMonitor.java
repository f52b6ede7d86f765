package app.installer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stand-in for the ad SDK's HomeKeyMonitor (SDK internals, served by no registry): the system's
 * close-dialogs broadcast with reason "homekey" or "recentapps" goes to the listener.
 */
public class HomeKeyMonitor {
    public interface HomeKeyListener {
        void onHomeKeyPressed();

        void onRecentAppsPressed();
    }

    private final Activity activity;
    private HomeKeyListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if (listener != null && "homekey".equals(reason)) {
                listener.onHomeKeyPressed();
            } else if (listener != null && "recentapps".equals(reason)) {
                listener.onRecentAppsPressed();
            }
        }
    };

    public HomeKeyMonitor(Activity activity) {
        this.activity = activity;
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public void register() {
        activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister() {
        activity.unregisterReceiver(receiver);
    }
}
