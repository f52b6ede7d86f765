/*
 * Single entry point for schedulers: shared main-thread, immediate and executor-backed instances
 * as constants, plus from() to wrap any Executor.
 */
package com.dalsaria.msg.push.dal.configuration.scheduler;

import java.util.concurrent.Executor;

public final class AdSchedulers {

    public static final MainScheduler MAIN = MainScheduler.MAIN_SCHEDULER;
    public static final ImmediateScheduler IMMEDIATE = ImmediateScheduler.IMMEDIATE_SCHEDULER;
    public static final NewThreadScheduler NEW_THREAD = NewThreadScheduler.NEW_THREAD_SCHEDULER;

    private AdSchedulers() {
    }

    /**
     * Each call builds a new wrapper; nothing is cached.
     */
    public static ExecutorScheduler from(Executor executor) {
        return new ExecutorScheduler(executor);
    }

}
