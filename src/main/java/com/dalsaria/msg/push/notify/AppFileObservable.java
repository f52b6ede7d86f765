package com.dalsaria.msg.push.notify;

import java.util.Observable;

/**
 * Tells its observers of the app and file events the SDK sees (installs, updates, removals).
 */
public class AppFileObservable extends Observable {

    private static final AppFileObservable instance = new AppFileObservable();

    public static AppFileObservable getInstance() {
        return instance;
    }

    public void notifyObserver(String msg) {
        setChanged();
        notifyObservers(msg);
    }
}
