/*
 * Posts each action to a Handler bound to the main looper, so it runs later on the main thread,
 * even when call is made from the main thread.
 */
package com.dalsaria.msg.push.dal.configuration.scheduler;

import android.os.Handler;
import android.os.Looper;

public final class MainScheduler implements IAdScheduler {

    static final MainScheduler MAIN_SCHEDULER = new MainScheduler();
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MainScheduler() {
    }

    @Override
    public void call(Runnable action) {
        MAIN_HANDLER.post(action);
    }
}
