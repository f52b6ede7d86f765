package base.utils.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import base.utils.DeviceInfo;
import base.utils.Md5Util;

/**
 * The ids that tie the statistics of one install together: a UUID made on first use and kept, and
 * the bury id, the MD5 of the device id with that UUID.
 */
public class BuryIdUtil {

    public static String getBuryUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bury", Context.MODE_PRIVATE);
        String uuid = sp.getString("buryUUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("buryUUID", uuid).apply();
        }
        return uuid;
    }

    public static String getBuryId(Context context) {
        return Md5Util.md5(DeviceInfo.getDevid(context) + getBuryUUID(context));
    }
}
