package com.dalvino.base.appinfo;

/**
 * The app a tile stands for: icon, id, title, package, detail page and score (0-10).
 */
public class AppInfo {
    private String appico;
    private String appid;
    private String apptitle;
    private String packname;
    private String view;
    private String downnum;
    private int score;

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
}
