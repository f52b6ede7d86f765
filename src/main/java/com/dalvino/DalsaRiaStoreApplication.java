package com.dalvino;

import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.dalsaria.calendar.R;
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
        // The store's views carry focus tags, so Glide keeps its request under its own tag id
        // (set once a process: a later Application of the same process finds it set).
        try {
            ViewTarget.setTagId(R.id.glide_tag);
        } catch (IllegalArgumentException alreadySet) {
        }
    }
}
