package com.dalsaria.msg.push.helper;

/**
 * Design screen that Axis scales from: 1920x1080.
 */
public class Config {
    public static final int width = 1920;
    public static final int height = 1080;
}
