package com.dalsaria.msg.push.helper;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalsaria.msg.push.util.SpUtil;

import java.util.UUID;

/**
 * The device id the push reports and the JPush alias carry: the system's ANDROID_ID, or, where
 * there is none, an id made once and kept.
 */
public class Tool {

    public static String generateDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SpUtil.getSp(context).getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtil.getSpE(context).putString("device_id", id).commit();
            }
        }
        return id;
    }
}
