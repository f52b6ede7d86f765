/*
 * Delegates each action to one ExecutorScheduler over EutheniaThreads.EXECUTOR_DB, so actions run
 * however that executor schedules them.
 */
package com.dalsaria.msg.push.dal.configuration.scheduler;

import com.dalsaria.msg.push.dal.configuration.thread.EutheniaThreads;

public final class NewThreadScheduler implements IAdScheduler {

    static final NewThreadScheduler NEW_THREAD_SCHEDULER = new NewThreadScheduler();
    private ExecutorScheduler scheduler;

    private NewThreadScheduler() {
        // The wrapper is built once in the singleton constructor and reused for every call.
        this.scheduler = new ExecutorScheduler(EutheniaThreads.EXECUTOR_DB);
    }

    @Override
    public void call(Runnable action) {
        scheduler.call(action);
    }
}
