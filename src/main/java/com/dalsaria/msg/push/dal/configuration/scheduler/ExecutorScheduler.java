/*
 * Adapts an Executor to IAdScheduler by handing each action to execute, so threading and queuing
 * follow whatever executor was given.
 */
package com.dalsaria.msg.push.dal.configuration.scheduler;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class ExecutorScheduler implements IAdScheduler {

    private Executor executor;

    public ExecutorScheduler(@NonNull Executor executor) {
        this.executor = executor;
    }

    @Override
    public void call(Runnable action) {
        executor.execute(action);
    }
}
