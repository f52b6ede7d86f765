/*
 * Gathers device and app details (build model and brand, serial, Android ID, Wi-Fi addresses, SDK
 * and release versions, app version) and runs root commands. Several getters cache their first
 * non-empty result in static fields, so later calls skip the system lookup. An empty or missing
 * value is not cached and is looked up again on the next call. getMacAddress builds on getSerialNo
 * and getAndroidId. getWifiMacAddress tries getConnectedWifiMacAddress first and falls back to
 * WifiInfo.
 */
package com.dalsaria.flames.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalsaria.flames.provider.bll.application.info.AppInfoUtil;
import com.dalsaria.flames.provider.dal.util.LogUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

public class Tool {

    /**
     * Static caches shared by all callers in the process; none of them is ever cleared once
     * filled.
     */
    private static String model;
    private static String brand;
    private static String macAddress;
    private static String wifiMacAddress;
    private static String versionName;
    private static int versionCode;

    /**
     * Closes quietly so that the finally block in execRootCmdSilent can close both streams even if
     * one close fails.
     */
    private static <T extends Closeable> void close(T obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (Exception e) {
                LogUtils.e("close", e.getMessage());
            }
        }
    }

    /**
     * Runs cmd through su. Returns 0 only when the first output line contains one of cmd's
     * space-separated words. Returns -1 when there is no output, no word matches, or any exception
     * occurs. The error output is discarded and the rest of the output read, so that a command
     * with much of either can end.
     */
    public static int execRootCmdSilent(String cmd) {
        Process p;
        DataOutputStream os = null;
        BufferedReader reader = null;
        try {

            // Commands are written to the su shell's standard input rather than passed as
            // arguments.
            p = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(p.getOutputStream());

            os.writeBytes("exec 2>/dev/null\n");
            os.writeBytes(cmd + "\n");
            // Without exit the shell stays open, the read loop never reaches end of stream, and
            // waitFor blocks.
            os.writeBytes("exit\n");
            os.flush();
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String lineData = reader.readLine();
            while (reader.readLine() != null) {
                // the rest of the output
            }
            p.waitFor();
            if (lineData != null) {
                // Example: for cmd "ls /system", a first line containing "/system" or "ls" gives
                // 0, and any other first line gives -1.
                String[] args = cmd.split(" ");
                for (int i = 0; i < args.length; i++) {
                    if (lineData.indexOf(args[i]) >= 0) {
                        return 0;
                    }
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(os);
            close(reader);
        }
        return -1;
    }

    /**
     * 设备唯一号
     */
    public static String getMacAddress(Context context) {
        // The inner check repeats the outer one, so the value is built only on the first call with
        // an empty cache.
        if (TextUtils.isEmpty(macAddress)) {

            if (TextUtils.isEmpty(macAddress)) {
                // Example: serial "ABC" and Android ID "123" give "ABC-123", which is then reused
                // for the life of the process.
                macAddress = getSerialNo()+"-"+getAndroidId(context);
            }
        }
        return macAddress;
    }

    public static String getSerialNo() {
        return Build.SERIAL;
    }

    public static String getDeviceName() {
        // An empty cached value makes the next call read Build.MODEL again.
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

    public static String getWifiMacAddress(Context context) {
        // If both sources give nothing, the cache stays empty and the lookup is retried next time.
        if (TextUtils.isEmpty(wifiMacAddress)) {
            String wifiMac = getConnectedWifiMacAddress(context);
            if (TextUtils.isEmpty(wifiMac)) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                if (info != null) {
                    wifiMacAddress = info.getMacAddress();
                }
            } else {
                wifiMacAddress = wifiMac;
            }

        }
        return wifiMacAddress;
    }

    /**
     * 获取系统sdk版本
     */
    public static int getSDKRelease() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion;
    }

    /**
     * 获取系统发布版本号
     */
    public static String getVersionRelease() {
        String sysVersionRelease = Build.VERSION.RELEASE;
        return sysVersionRelease;
    }

    /**
     * 当前连接wifi 的 mac地址
     */
    public static String getConnectedWifiMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr != null) {
                mac = getWifiMac(wifiMgr);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return mac;
    }

    /**
     * Returns the connected network's BSSID only when that BSSID also appears in the latest scan
     * results; otherwise it returns "". Any thrown error, such as one from a null BSSID, is logged
     * and also yields "".
     */
    private static String getWifiMac(WifiManager manager) {
        String mac = "";
        try {
            List<ScanResult> datas = manager.getScanResults();
            WifiInfo info = manager.getConnectionInfo();
            if (datas != null && info != null) {
                for (int i = 0; i < datas.size(); i++) {
                    ScanResult scanResult = datas.get(i);
                    if (info.getBSSID().equals(scanResult.BSSID)) {
                        mac = scanResult.BSSID;
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtils.e("Tool", throwable.getMessage());
        }

        return mac;
    }

    /**
     * Fills both versionName and versionCode in one lookup; when no package info is found, both
     * fields keep their old values.
     */
    private static void getClientInfo(Context context) {
        PackageInfo info = AppInfoUtil.getPackageInfo(context.getPackageName());
        if (info != null) {
            versionName = info.versionName;
            versionCode = info.versionCode;
        }
    }

    public static String getClientVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            getClientInfo(context);
        }
        return versionName;
    }

    public static int getClientVersionCode(Context context) {
        // Zero is the field's starting value, so it means "not loaded yet" and triggers a lookup.
        if (versionCode <= 0) {
            getClientInfo(context);
        }
        return versionCode;
    }

    /**
     * 获取androidID
     */
    public static String getAndroidId(Context context){
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

}
