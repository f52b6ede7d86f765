package base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalvino.DalsaRiaStoreApplication;

import java.net.NetworkInterface;
import java.util.Locale;

/**
 * What the requests tell the servers about the device and the app: model, brand, system, the
 * device ids, the wired (mmac) and wireless (nmac) MAC addresses, operator and region.
 */
public class DeviceInfo {

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrandName() {
        return Build.BRAND;
    }

    public static String getSdkInfo() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The system's id of this device (ANDROID_ID). */
    public static String getDevid(Context context) {
        return toSafeString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** The id the device-id module keeps for this device ("DEVICE_ID" preferences), "" before it has one. */
    public static String getDeviceEid() {
        return DalsaRiaStoreApplication.getContext().getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE)
                .getString("KEY_DEVICE_ID", "");
    }

    /** The store's id of the device is the device-id module's id. */
    public static String getDbid() {
        return getDeviceEid();
    }

    public static String getOperator() {
        TelephonyManager tm = (TelephonyManager) DalsaRiaStoreApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : toSafeString(tm.getNetworkOperatorName());
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /** The wired (eth0) MAC address, "" without one. */
    public static String getMmac(Context context) {
        return macOf("eth0");
    }

    /** The wireless (wlan0) MAC address, "" without one. */
    public static String getNmac(Context context) {
        return macOf("wlan0");
    }

    private static String macOf(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String toSafeString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
