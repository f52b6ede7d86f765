package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 *
 * 读取 metadata 值
 *
 */
class MetadataUtil {

    public static String getValue(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(key);
            if(key.equals("XM_AppID") || key.equals("XM_AppKey"))
            {
                value = value.split("xm")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

}
