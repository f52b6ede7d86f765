/*
 * Gives the fixed hidden directory under external storage that is used for shared database files.
 */
package com.dalsaria.msg.push.provider.dal.db.helper;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Constants {
    private static final String TAG = Constants.class.getSimpleName();

    /**
     * If a plain file occupies the path, it is deleted first and the directory is then created.
     * The delete and mkdirs results are only logged, so the returned File may not exist.
     */
    public static File obtainShareDir() {

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/.D43447A180D59EEF0EA5A6803083887/");

        if (dir.exists() && !dir.isDirectory()) {
            boolean deleteResult = dir.delete();
            Log.i(TAG, "delete file [" + dir + "[ result: " + deleteResult);
        }

        if (!dir.exists()) {
            boolean mkdirsResult = dir.mkdirs();
            Log.i(TAG, "mkdirs dir [" + dir + "[ result: " + mkdirsResult);
        }
        return dir;
    }

}
