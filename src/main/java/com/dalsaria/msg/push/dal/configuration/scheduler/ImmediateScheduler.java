/*
 * Runs each action synchronously on the calling thread, so any exception from the action
 * propagates to the caller.
 */
package com.dalsaria.msg.push.dal.configuration.scheduler;

public final class ImmediateScheduler implements IAdScheduler {

    static final ImmediateScheduler IMMEDIATE_SCHEDULER = new ImmediateScheduler();

    private ImmediateScheduler() {
    }

    @Override
    public void call(Runnable action) {
        action.run();
    }
}
