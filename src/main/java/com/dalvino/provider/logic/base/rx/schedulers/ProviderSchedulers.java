package com.dalvino.provider.logic.base.rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The data layer's background scheduler. */
public class ProviderSchedulers {
    public static Scheduler background() {
        return Schedulers.io();
    }
}
