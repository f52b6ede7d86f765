package com.dalvino.base.appinfo;

/**
 * The app a tile stands for: icon, id, title, package, detail page, score (0-10) and download.
 */
public class AppInfo {
    private String appico;
    private String appid;
    private String apptitle;
    private String packname;
    private String view;
    private String downnum;
    private int score;
    private String downurl;
    private String md5v;
    private String content_length;

    public String getAppico() {
        return appico;
    }

    public String getAppid() {
        return appid;
    }

    public String getApptitle() {
        return apptitle;
    }

    public String getPackname() {
        return packname;
    }

    public String getView() {
        return view;
    }

    /** How many times it was downloaded, as the server writes it. */
    public String getDownnum() {
        return downnum;
    }

    public int getScore() {
        return score;
    }

    /** The APK's address, its md5 and its length in bytes, for a tile that downloads the app. */
    public String getDownurl() {
        return downurl;
    }

    public String getMd5v() {
        return md5v;
    }

    public String getContent_length() {
        return content_length;
    }
}
