/*
 * Keeps one SharedPreferences flag, in the "dbfile" file, that records whether device info has
 * been uploaded successfully.
 */
package com.dalsaria.msg.push.provider.dal.db.helper;

import android.content.Context;

import com.dalsaria.msg.push.manager.DBPushManager;

public class SPHelper {
    private static final String SP_KEY_IS_UPLOAD_DEVICE_INFO = "isUploadDeviceInfos";
    private static final String SP_FILE_NAME = "dbfile";

    //是否已上传成功过设备信息
    public static boolean isUploadDeviceInfo() {
        // Returns false until setUploadSuccess has run at least once.
        return DBPushManager.get().getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getBoolean(SP_KEY_IS_UPLOAD_DEVICE_INFO, false);
    }

    //设置设备信息上传成功
    public static void setUploadSuccess() {
        // apply() updates the in-memory value at once and writes to disk asynchronously, so a
        // later isUploadDeviceInfo call sees true immediately.
        DBPushManager.get().getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(SP_KEY_IS_UPLOAD_DEVICE_INFO, true).apply();
    }
}
