package com.dalvino.uploadfile.tool;

import base.utils.Md5Util;

/**
 * Names of the files kept for an uploaded file: its thumbnail's name in FileStorage.cacheDir.
 */
public class FileNameResolver {
    private static final FileNameResolver INSTANCE = new FileNameResolver();

    public static FileNameResolver getInstance() {
        return INSTANCE;
    }

    public String getCacheName(String path) {
        return Md5Util.md5(path) + ".png";
    }
}
