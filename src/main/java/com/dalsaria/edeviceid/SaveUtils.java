/*
 * Keeps each string value in two places at once, the app-private SharedPreferences named
 * "DEVICE_ID" and one properties file per key under Config.PROPERTY_PATH, and reconciles the two
 * copies on read. getValue reads both copies and fills whichever one is empty from the other. When
 * the copies differ, the file copy wins. Any file error, or a rejected device id, is stored in a
 * shared field, and from then on file reads return "" and file writes are skipped. One instance is
 * created lazily from the first Context given.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class SaveUtils {

    /**
     * Holds the first recorded failure. Nothing here clears it, and once it is set both
     * property-file methods stop touching the disk.
     */
    private Exception exception;

    private static SaveUtils saveUtils;
    public Context context;
    private SharedPreferences sharedPreferences;


    private SaveUtils(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE);
    }

    private String getFileName(String key) {
        // The key is appended with no separator added. For example, key "KEY_DEVICE_ID" becomes
        // PROPERTY_PATH + "KEY_DEVICE_ID.property".
        return Config.PROPERTY_PATH + key + ".property";
    }

    /**
     * This method is not synchronized. Later calls ignore their Context and return the first
     * instance.
     */
    public static SaveUtils getInstance(Context context) {
        if (saveUtils == null)
            saveUtils = new SaveUtils(context);
        return saveUtils;
    }

    private String getValueFromPro(String key) {
        // After a failure this returns "", which getValue treats the same as a missing file.
        if (exception != null) return "";
        Properties prop;
        try {
            prop = new Properties();
            File file = new File(getFileName(key));
            if (!file.exists())
                return "";
            FileInputStream is = new FileInputStream(getFileName(key));
            try {
                prop.load(is);
            } finally {
                is.close();
            }
            // Returns null if the file exists but lacks this key; TextUtils.isEmpty counts null as
            // empty.
            return prop.getProperty(key);
        } catch (Exception e) {
            exception = e;
            LogUtil.e(e.getMessage());
        }
        return "";
    }

    private void saveValueToSp(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Some traces: sp "" and file "abc" stores "abc" in sp and returns it. Sp "abc" and file ""
     * rewrites the file and returns "abc". Sp "a" and file "b" overwrites sp with "b".
     */
    public String getValue(String key) {
        String vSp = sharedPreferences.getString(key, "");
        String vPro = getValueFromPro(key);
        if (TextUtils.isEmpty(vSp)) {//sp为空
            saveValueToSp(key, vPro);
            return vPro;
        } else if (TextUtils.isEmpty(vPro)) {//pro为空
            saveValueToPro(key, vSp);
            return vSp;
        } else if (!TextUtils.equals(vSp, vPro)) {//内容不同
            saveValueToSp(key, vPro);
            return vPro;
        }
        return vSp;
    }

    public void saveValue(String key, String value) {
        // A null device id, or one of 5 characters or fewer, saves nothing. It also sets the
        // exception, which blocks all later file access.
        if ("KEY_DEVICE_ID".equals(key) && (value == null || value.length() <= 5)) {
            exception = new IllegalArgumentException(
                    "KEY_DEVICE_ID illegal, deviceId is " + value);
            return;
        }
        saveValueToSp(key, value);
        saveValueToPro(key, value);
    }

    public void saveValueToPro(String key, String value) {
        if (exception != null)
            return;
        Properties prop;
        try {
            prop = new Properties();
            prop.setProperty(key, value);
            File file = new File(getFileName(key));
            // The parent directory is created, one level only, just when it is missing. Otherwise
            // FileOutputStream creates the file itself.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(file);
            try {
                // Writes only this key, replacing whatever the file held before.
                prop.store(os, "");
            } finally {
                os.close();
            }
        } catch (Exception e) {
            exception = e;
            LogUtil.e(e.getMessage());
        }
    }


}
