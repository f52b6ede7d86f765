/*
 * Keeps a process-wide context, channel and debug flag in a singleton created lazily.
 * AgreementManager fills the context and channel through initialize, and CommonWebActivity reads
 * the channel when building page URLs.
 */
package com.dalsaria.agreement.ui;

import android.annotation.SuppressLint;
import android.content.Context;

public class ProviderApplication {
    private static final String TAG = "ProviderApplication";
    private Context context;
    private String deviceEid;
    private String channel;
    private boolean buildConfigDebug;

    private static class Holder {
        /**
         * The nested holder creates the instance on the first getInstance call, and class
         * initialisation makes that creation happen once.
         */
        @SuppressLint("StaticFieldLeak")
        private static ProviderApplication instance = new ProviderApplication();
    }

    public static ProviderApplication getInstance() {
        return Holder.instance;
    }

    private ProviderApplication() {
    }

    public Context getApplication() {
        return context;
    }

    public String getDeviceEid() {
        return deviceEid;
    }

    public String getChannel() {
        return channel;
    }

    public void initialize(Context context, String channel) {
        // Each call overwrites both values, and until the first call both getters return null.
        this.context = context;
        this.channel = channel;
    }

    public static boolean isProdEnv() {
        // Always returns false.
        return false;
    }

    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }

    public ProviderApplication setBuildConfigDebug(boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
        return this;
    }
}
