package com.dalvino;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.request.target.ViewTarget;
import com.dalsaria.calendar.R;
import com.dalsaria.calendar.app.MarketApplication;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.ui.util.Tool;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalvino.activity.AppActivity;
import com.dalvino.log.LogUploader;
import com.dalvino.network.NetworkMonitor;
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
        // The ad SDK, with its key and secret from the manifest's meta-data (it reads its channel there).
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            DalsariaAdManager.init(this, meta.getString("euthenia_key"), meta.getString("euthenia_secret"));
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The message centre and its downloader, with the app's channel and the device's id.
        FlamesManager.getInstance().setApplicationContext(this).setChannel(AppActivity.chanel)
                .setDeviceId(Tool.getMacAddress(this)).initProvider();
        DBPushManager.get().init(this, AppActivity.chanel);
        // The store's network-state receiver, and the context the log capture and upload read.
        NetworkMonitor.getInstance().register(this);
        LogUploader.getInstance().init(this);
        // The store's views carry focus tags, so Glide keeps its request under its own tag id
        // (set once a process: a later Application of the same process finds it set).
        try {
            ViewTarget.setTagId(R.id.glide_tag);
        } catch (IllegalArgumentException alreadySet) {
        }
    }
}
