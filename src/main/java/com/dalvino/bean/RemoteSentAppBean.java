package com.dalvino.bean;

/**
 * An app a phone sends from the remote transfer's web page (/sendappinfo) to download here.
 */
public class RemoteSentAppBean {
    private String packname;
    private String appid;
    private String banben;
    private String url;
    private String title;
    private String appico;
    private String md5v;
    private String content_length;
    private String reurl;
    private String reurl2;

    public String getPackname() {
        return packname;
    }

    public String getAppid() {
        return appid;
    }

    public String getBanben() {
        return banben;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAppico() {
        return appico;
    }

    public String getMd5v() {
        return md5v;
    }

    public String getContent_length() {
        return content_length;
    }

    public String getReurl() {
        return reurl;
    }

    public String getReurl2() {
        return reurl2;
    }
}
