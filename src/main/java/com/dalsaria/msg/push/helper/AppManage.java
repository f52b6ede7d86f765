package com.dalsaria.msg.push.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 *  处理包名辅助类
 *
 */

public class AppManage {
    /**
     * Returns null for an empty name or for any lookup failure, such as a package that is not
     * installed. GET_META_DATA fills metaData.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo pi = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                pi = context.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (Exception e) {

            }
        }
        return pi;
    }
}
