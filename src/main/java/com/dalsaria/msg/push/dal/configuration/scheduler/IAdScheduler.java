/*
 * Contract for handing a Runnable to some execution policy chosen by the implementation.
 */
package com.dalsaria.msg.push.dal.configuration.scheduler;

public interface IAdScheduler {

    void call(Runnable action);
}
