package com.dalvino.bean;

/**
 * An installed app the store has a newer version of: package, id, title, version name and code,
 * icon.
 */
public class UpdateAppBean {
    private String packname;
    private String appid;
    private String apptitle;
    private String appver;
    private long appcode;
    private String appico;

    public String getPackname() {
        return packname;
    }

    public String getAppid() {
        return appid;
    }

    public String getApptitle() {
        return apptitle;
    }

    public String getAppver() {
        return appver;
    }

    public long getAppcode() {
        return appcode;
    }

    public String getAppico() {
        return appico;
    }
}
