package com.dalsaria.agreement.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public class Tool {

    private static String model;
    private static String brand;
    private static String versionName;
    private static int versionCode;

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setDrawable(View view, Drawable drawable) {
        try {
            if (Build.VERSION.SDK_INT > 15) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } catch (Throwable t) {
        }
    }

    public static String getDeviceName() {
        if (TextUtils.isEmpty(model)) {
            model = android.os.Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                model = "";
            }
        }
        return model;
    }

    public static String getBrandName() {
        if (TextUtils.isEmpty(brand)) {
            brand = android.os.Build.BRAND;
            if (TextUtils.isEmpty(brand)) {
                brand = "";
            }
        }
        return brand;
    }

    /**
     * 获取系统发布版本号
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    private static void getClientInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getClientVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            getClientInfo(context);
        }
        return versionName;
    }

    public static int getClientVersionCode(Context context) {
        if (versionCode <= 0) {
            getClientInfo(context);
        }
        return versionCode;
    }
}
