/*
 * Reads a string value from the application's manifest meta-data by key and returns an empty
 * string whenever the lookup throws.
 */
package com.dalsaria.msg.push.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetadataUtil {

    /**
     * 得到自定义的metaData的值
     *
     * @param context
     * @param getkey  键值
     */
    public static String getValue(Context context, String getkey) {
        String value = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            value = metaData.getString(getkey);
            // For the two XM keys, the stored value is split on "xm" and the second piece is
            // returned; for example, a stored "xm12345" yields "12345".
            if (getkey.equals("XM_AppID") || getkey.equals("XM_AppKey")) {
                value=   value.split("xm")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including an absent meta-data bundle, resets the result to an empty
            // string; a missing non-XM key instead returns null from getString.
            value = "";
        }
        return value;
    }
}
