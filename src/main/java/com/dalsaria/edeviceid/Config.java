package com.dalsaria.edeviceid;

import android.os.Environment;

/**
 * The device-id module's settings: the folder of its property files, on external storage so that
 * the id outlives a reinstall, and the device-id server's host and backup host.
 */
public class Config {
    public static final String PROPERTY_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.edeviceid/";

    public static String getHost() {
        return "deviceid.example";
    }

    public static String getBackup() {
        return "deviceid-backup.example";
    }
}
