package com.dalvino.view;

import android.content.Context;
import android.content.pm.PackageInfo;

import base.utils.PackageUtils;

/**
 * What an APK file holds.
 */
public class PackageUtil {

    /**
     * The package name of the APK at path when that app is installed here (so it is opened), null
     * when it is not, or the file is no APK that can be read (so it is installed).
     */
    public static String getApkPackageName(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null && PackageUtils.isInstalled(context, info.packageName) ? info.packageName : null;
    }
}
