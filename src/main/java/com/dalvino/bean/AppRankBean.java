package com.dalvino.bean;

/**
 * One app of the store's ranking (ranking.php): id, title, icon, package and detail view.
 */
public class AppRankBean {
    private String appid;
    private String title;
    private String appico;
    private String packname;
    private String view;

    public String getAppid() {
        return appid;
    }

    public String getTitle() {
        return title;
    }

    public String getAppico() {
        return appico;
    }

    public String getPackname() {
        return packname;
    }

    public String getView() {
        return view;
    }
}
