package com.dalsaria.flames.phrike.util;

import java.io.File;
import java.io.IOException;

public class SDPermission {
    /** Whether a file can be made in the folder (made if missing). */
    public static boolean checkFsWritable(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File probe = new File(dir, ".probe");
        try {
            return (probe.exists() || probe.createNewFile()) && probe.delete();
        } catch (IOException e) {
            return false;
        }
    }
}
