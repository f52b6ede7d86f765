package com.dalvino.base.appinfo;

/**
 * The app a tile stands for: icon, id, title, package and detail page.
 */
public class AppInfo {
    private String appico;
    private String appid;
    private String apptitle;
    private String packname;
    private String view;
    private String downnum;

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
}
