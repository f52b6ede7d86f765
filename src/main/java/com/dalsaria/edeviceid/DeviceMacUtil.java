package com.dalsaria.edeviceid;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;

public class DeviceMacUtil {
    /**
     * The MAC address as "aa:bb:cc:dd:ee:ff": the wired one (eth0), else the wireless one (wlan0,
     * then the Wi-Fi service's), else "".
     */
    @SuppressWarnings("deprecation")
    public static String getMac(Context context) {
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                NetworkInterface nif = NetworkInterface.getByName(name);
                byte[] mac = nif == null ? null : nif.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
