/*
 * Builds device and app identifier strings from IMEI, ANDROID_ID and MAC values, falling back from
 * one source to the next when a value is empty. getDeviceIdentifier and getDeviceId2 produce the
 * device part. getAppId and getAppId2 append the package name, the key from DalsariaAdManager and
 * a suffix chosen by its channel. setDeviceInfo joins these with hardware, router and device-type
 * values into newline-separated "name:value" text, calling HardwareInfo.init() before reading any
 * HardwareInfo getter.
 */
package com.dalsaria.euthenia.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.util.DeviceType;
import app.util.HardwareInfo;
import app.util.DeviceInfoProvider;
import app.util.RouterInfo;

public class DeviceNotMd5Utils {
    public static final String TAG = "DeviceNotMd5Utils";

    /**
     * 获取deviceId
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdentifier(Context context) {
        // Preference order is IMEI, then ANDROID_ID, then MAC. Each source is queried twice, once
        // to test and once to return. The MAC branch returns getMac's value without an emptiness
        // check, and any Throwable yields "".
        try {
            if (!TextUtils.isEmpty(DeviceInfoProvider.getImei(context))) {
                return DeviceInfoProvider.getImei(context);
            } else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID))) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                return DeviceInfoProvider.getMac(context);
            }


        } catch (Throwable e) {
        }
        ;
        return "";
    }

    public static String getAppId2(Context context) {
        // Switching on a String throws NullPointerException for a null channel, and nothing here
        // catches it. Example: channel "alidb" gives getDeviceId2 + package name + key + "yunos";
        // any unlisted channel gets no suffix.
        switch (DalsariaAdManager.getInstance().getChannel()) {
            case "alidb":
                return getDeviceId2(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey() + "yunos";
            case "aligamedb":
                return getDeviceId2(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey() + "aligamedb";

            default:
                return getDeviceId2(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey();
        }

    }

    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getAndroidId(Context context) {
        // Returns ANDROID_ID as the platform gives it; only an Exception turns the result into "".
        try {
            String id = Settings.Secure.getString(context
                            .getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return id;
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    public static String setDeviceInfo(Context context) {
        // Must run before the HardwareInfo getters below. The text has one "name:value" per line
        // with no trailing newline after device_type, and version is the fixed value 70.
        HardwareInfo.init();
        return "deviceid:" + getDeviceIdentifier(context) + "\n" +
                "deviceid2:" + getDeviceId2(context) + "\n" +
                "appid:" + getAppId(context) + "\n" +
                "appid2:" + getAppId2(context) + "\n" +
                "key:" + DalsariaAdManager.getInstance().getKey() + "\n" +
                "packagename:" + context.getPackageName() + "\n" +
                "version:70\n" +
                "channel:" + DalsariaAdManager.getInstance().getChannel() + "\n" +
                "mac:" + DeviceInfoProvider.getMac(context) + "\n" +
                "imei:" + DeviceInfoProvider.getImei(context) + "\n" +
                "androidid:" + getAndroidId(context) + "\n" +
                "routermac:" + RouterInfo.getRouterMac() + "\n" +
                "deveicename:" + DeviceInfoProvider.getDeviceName() + "\n" +
                "device_cpu:" + HardwareInfo.getCpu() + "\n" +
                "device_brand:" + HardwareInfo.getBrand() + "\n" +
                "device_memory:" + HardwareInfo.getMemory() + "\n" +
                "device_storage:" + HardwareInfo.getStorage(context) + "\n" +
                "device_type:" + DeviceType.getType(context);
    }

    public static String getAppId(Context context) {
        String appId;
        try {
            // Same composition as getAppId2 but built on getDeviceIdentifier. Here a null channel
            // makes equals throw inside the try, so the method returns "" instead of propagating.
            if (DalsariaAdManager.getInstance().getChannel().equals("alidb")) {
                appId = getDeviceIdentifier(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey() + "yunos";
            } else if (DalsariaAdManager.getInstance().getChannel().equals("aligamedb")) {
                appId = getDeviceIdentifier(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey() + "aligamedb";
            } else {
                appId = getDeviceIdentifier(context) + context.getPackageName() + DalsariaAdManager.getInstance().getKey();
            }
        } catch (Exception e) {
            e.toString();
            return "";
        }

        return appId;
    }

    @SuppressLint("HardwareIds")
    @TargetApi(3)
    public static String getDeviceId2(Context context) {
        try {
            // Concatenates the sources present. With an IMEI the result is IMEI + MAC +
            // ANDROID_ID. Without one but with a MAC, it is MAC + ANDROID_ID. Otherwise it is
            // ANDROID_ID alone, else the MAC.
            if (!TextUtils.isEmpty(DeviceInfoProvider.getImei(context))) {
                return DeviceInfoProvider.getImei(context) + DeviceInfoProvider.getMac(context) + getAndroidId(context);
            } else if (!TextUtils.isEmpty(DeviceInfoProvider.getMac(context))) {
                return DeviceInfoProvider.getMac(context) + getAndroidId(context);
            } else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID))) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                return DeviceInfoProvider.getMac(context);
            }
        } catch (Throwable e) {
            // getMac runs outside the try here, so an exception it throws reaches the caller.
            return DeviceInfoProvider.getMac(context);
        }
    }
}
