package com.dalvino.uploadfile.tool;

import android.content.Context;

import java.io.File;

/**
 * Where the remote transfer keeps what it receives: the uploaded files (fileDir, which the
 * app's FileProvider shares) and their thumbnails (cacheDir).
 */
public class FileStorage {
    public static File fileDir;
    public static File cacheDir;

    public static void init(Context context) {
        fileDir = new File(context.getFilesDir(), "upload");
        cacheDir = new File(context.getCacheDir(), "thumbnail");
        fileDir.mkdirs();
        cacheDir.mkdirs();
    }
}
