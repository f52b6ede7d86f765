package com.dalvino.bean;

/**
 * One must-have app: its page, ids, texts, images and download addresses.
 */
public class ZhuangJiBiBeiItemBean {
    public String view;
    public String appcode;
    public String appico;
    public String appid;
    public String appsize;
    public String apptitle;
    public String appver;
    public String dburl;
    public String downnum;
    public String downurl;
    public String lastapp;
    public String packname;
    public String pic;
    public String score;
    public String tag;
    public String topic_url;
    public String vod;
    public String md5v;
    private int content_length;
    private String reurl;
    private String reurl2;
    private int app_sdk_version;

    public void setContent_length(int content_length) {
        this.content_length = content_length;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }

    public void setApp_sdk_version(int app_sdk_version) {
        this.app_sdk_version = app_sdk_version;
    }
}
