package com.dalsaria.msg.push.dal.configuration.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: database work runs one task at a time, in order.
 */
public final class EutheniaThreads {

    public static final Executor EXECUTOR_DB = Executors.newSingleThreadExecutor();

    private EutheniaThreads() {
    }
}
