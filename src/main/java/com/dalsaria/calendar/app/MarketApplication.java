package com.dalsaria.calendar.app;

import android.app.Application;

/**
 * The calendar module's view of the one Application of the program (DalsaRiaStoreApplication
 * extends it), kept in {@link #instance} once the program starts.
 */
public class MarketApplication extends Application {
    public static MarketApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
