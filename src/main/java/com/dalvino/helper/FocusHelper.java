/*
 * Lazily created singleton that focuses a given view after a delay by posting to a Handler.
 */
package com.dalvino.helper;

import android.os.Handler;
import android.view.View;

public class FocusHelper {

    private static FocusHelper instance;

    public static FocusHelper getInstance() {
        if (instance == null) {
            instance = new FocusHelper();
        }
        return instance;
    }

    public void requestFocusDelayed(final View view, long delayed) {
        // new Handler() binds to the calling thread's Looper, so callers must be on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
            }
        }, delayed);
    }
}
