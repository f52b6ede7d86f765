package com.dalsaria.msg.push.helper;

import android.os.Environment;

import java.io.File;

public class SDPermission {
    /**
     * 检测SD卡存储权限
     */
    public static boolean checkFsWritable() {
        // Probes writability by creating and then deleting a hidden file in DCIM. It returns false
        // if the directory cannot be made, the file cannot be created, or anything throws.
        String directoryName = Environment.getExternalStorageDirectory().toString() + "/DCIM";
        File directory = new File(directoryName);
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }

        File f = new File(directoryName, ".probe");
        try {
            // A probe left from an earlier run is removed first, so createNewFile does not fail on
            // it.
            if (f.exists()) {
                f.delete();
            }
            if (!f.createNewFile()) {
                return false;
            }
            f.delete();
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
