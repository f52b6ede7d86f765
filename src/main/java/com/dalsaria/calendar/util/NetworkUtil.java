/*
 * Reports whether any network the system knows of is currently connected, reading the connectivity
 * service through the application context in MarketApplication.instance, so that instance must
 * already be set when this is called.
 */
package com.dalsaria.calendar.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsaria.calendar.app.MarketApplication;

public class NetworkUtil {

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MarketApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

        // Returns false when the array is null or no entry is CONNECTED; the first connected entry
        // ends the loop with true.
        if (networkInfo != null) {
            for (NetworkInfo networkInfo1 : networkInfo) {
                if (NetworkInfo.State.CONNECTED == networkInfo1.getState()) {
                    return true;
                }
            }
        }
        return false;
    }
}
