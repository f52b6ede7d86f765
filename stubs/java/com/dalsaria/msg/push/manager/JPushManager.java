package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDK's JPush wrapper, which hands the device's alias to the JPush SDK
 * (cn.jpush, not part of this program): here the alias is kept and logged. JPush's messages come
 * in as the broadcasts the real SDK sends (cn.jpush.android.intent.MESSAGE_RECEIVED with the
 * extra cn.jpush.android.MESSAGE), which JpushTalkReceiver takes.
 */
public class JPushManager {

    private static final JPushManager instance = new JPushManager();

    /** The alias last set. */
    public String alias;

    public static JPushManager get() {
        return instance;
    }

    public void setAlias(Context context, String alias) {
        this.alias = alias;
        Log.d("JPushManager", "setAlias " + alias);
    }
}
