package com.dalsaria.flames.provider.support.bridge.compat;

import java.util.concurrent.Executors;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The schedulers of the module: one thread for database work, and the main thread. */
public class RxCompat {
    private static final Scheduler DB = Schedulers.from(Executors.newSingleThreadExecutor());

    public static Scheduler getSchedulerOnDb() {
        return DB;
    }

    public static Scheduler getSchedulerOnMain() {
        return AndroidSchedulers.mainThread();
    }

    public static <T> ObservableTransformer<T, T> subscribeOnDb() {
        return upstream -> upstream.subscribeOn(DB);
    }

    public static <T> ObservableTransformer<T, T> observableOnMain() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
