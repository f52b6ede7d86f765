package com.dalsaria.flames.phrike.core;

/** Lets progress through at most once every 300 ms. */
public class TickTack {
    private static final TickTack instance = new TickTack();
    private long last;

    public static TickTack getInstance() {
        return instance;
    }

    public synchronized boolean needToNotify() {
        long now = System.currentTimeMillis();
        if (now - last > 300) {
            last = now;
            return true;
        }
        return false;
    }
}
