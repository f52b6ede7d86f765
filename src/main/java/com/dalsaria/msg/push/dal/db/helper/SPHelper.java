package com.dalsaria.msg.push.dal.db.helper;

import android.content.Context;

import com.dalsaria.msg.push.manager.DBPushManager;

/**
 * SharedPreferences 操作工具方法集合
 *
 */
public class SPHelper {

    private static final String SP_FILE_NAME = "dbfile";
    private static final String SP_KEY_IS_UPLOAD_DEVICE_INFO = "isUploadDeviceInfos";

    public static boolean isUploadDeviceInfo() {
        Context context = DBPushManager.get().getApplicationContext();
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getBoolean(SP_KEY_IS_UPLOAD_DEVICE_INFO, false);

    }

    public static void setUploadSuccess() {
        Context context = DBPushManager.get().getApplicationContext();
        context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(SP_KEY_IS_UPLOAD_DEVICE_INFO, true).apply();

    }

}
