package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.msg.push.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.msg.push.dal.db.helper.SPHelper;
import com.dalsaria.msg.push.provider.MyHttpManager;
import com.dalsaria.msg.push.receiver.DBAppReceiver;
import com.dalsaria.msg.push.statistic.StatisticManager;

/**
 * The push SDK: set up once at start with the application and its channel, which also registers
 * the package receiver (DBAppReceiver). Until the device tag report has gone through once, it is
 * sent at each start, off the main thread once the start is done.
 */
public class DBPushManager {

    private static final DBPushManager instance = new DBPushManager();

    private Context applicationContext;
    private String channel;

    public static DBPushManager get() {
        return instance;
    }

    public void init(Context context, String channel) {
        this.applicationContext = context.getApplicationContext();
        this.channel = channel;
        // Apps built for Android 8 and later get package events only through a receiver
        // registered while they run.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        applicationContext.registerReceiver(new DBAppReceiver(), filter);
        AdSchedulers.MAIN.call(new Runnable() {
            @Override
            public void run() {
                AdSchedulers.NEW_THREAD.call(new Runnable() {
                    @Override
                    public void run() {
                        if (!SPHelper.isUploadDeviceInfo()) {
                            StatisticManager.getInstance().post_deviceid_tag(applicationContext, applicationContext.getPackageName(), new MyHttpManager.OnResultListener() {
                                @Override
                                public void onResult(String result) {
                                    SPHelper.setUploadSuccess();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getChannel() {
        return channel;
    }
}
