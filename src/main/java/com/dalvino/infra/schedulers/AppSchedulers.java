package com.dalvino.infra.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The store's UI thread scheduler. */
public class AppSchedulers {
    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
