package com.dalvino.bean;

/**
 * One app of a list: the server's app_* fields, their short-named copies, and whether it is
 * installed and needs an update on this device.
 */
public class AppData {
    public String packname;
    public String down_num;
    public String appico;
    public String apptitle;
    public String appsize;
    public String lastapp;
    public String downnum;
    public boolean installed;
    public boolean needupdate;
    private String app_icon;
    private String app_title;
    private String app_size;
    private String last_app;

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_title() {
        return app_title;
    }

    public String getApp_size() {
        return app_size;
    }

    public String getLast_app() {
        return last_app;
    }
}
