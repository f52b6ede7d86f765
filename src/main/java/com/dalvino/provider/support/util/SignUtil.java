package com.dalvino.provider.support.util;

import base.utils.Md5Util;

/**
 * Signs a request's fields (salt, time and device id run together) as their MD5, the checksum the
 * store's servers check.
 */
public class SignUtil {

    public static String sign(String text) {
        return Md5Util.md5(text);
    }
}
