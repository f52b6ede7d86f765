package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalsaria.edeviceid.DeviceMacUtil;
import com.dalsaria.edeviceid.DeviceUtils;

/** Stand-in for the ad SDK's DeviceInfoProvider (SDK internals, served by no registry); MAC and name as the device-id module gives them. */
public class DeviceInfoProvider {
    /** The IMEI, or "" where there is none or it may not be read. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        return DeviceMacUtil.getMac(context);
    }

    public static String getDeviceName() {
        return DeviceUtils.getDeviceName();
    }
}
