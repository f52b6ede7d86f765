package base.utils;

import android.content.Context;

/**
 * The device's MAC address: the wired one when the device has it, else the wireless one.
 */
public class MacAddressUtil {

    public static String getMac(Context context) {
        String mac = DeviceInfo.getMmac(context);
        return mac.isEmpty() ? DeviceInfo.getNmac(context) : mac;
    }
}
