package com.dalvino;

import android.content.Context;

import com.dalsaria.calendar.app.MarketApplication;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.ui.util.Tool;
import com.dalvino.activity.AppActivity;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;

/**
 * The program's Application; MarketApplication.instance is this same object.
 */
public class DalsaRiaStoreApplication extends MarketApplication {
    private static DalsaRiaStoreApplication instance;

    public static DalsaRiaStoreApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpClientManager.initClient(this);
        // The message centre and its downloader, with the app's channel and the device's id.
        FlamesManager.getInstance().setApplicationContext(this).setChannel(AppActivity.chanel)
                .setDeviceId(Tool.getMacAddress(this)).initProvider();
    }
}
