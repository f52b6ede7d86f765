package com.dalsaria.www.okhttp.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
    private static final NetWorkUtils singleton = new NetWorkUtils();

    public static NetWorkUtils getSingleton() {
        return singleton;
    }

    /** True when the device has a connected network; false without a context. */
    public boolean isConnectingToInternet(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
