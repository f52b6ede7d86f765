package com.dalvino.bean;

import com.dalvino.base.router.RouterInfo;

/**
 * One message of the message list (db_message_adv.php): its texts and images, the app it offers
 * with its download addresses, where it jumps to, and whether it has been read (isSave).
 */
public class MessageData {
    private String title;
    private String litpic;
    private String lastapp;
    private String openid;
    private String opentype;
    private String type;
    private String details;
    private String pic;
    private String hui_pic;
    private String typeId;
    private String small;
    private String appid;
    private String appname;
    private String baoming;
    private String download_url;
    private String download_reurl;
    private String download_reurl2;
    private String content_length;
    private String md5v;
    private String appver;
    private String appsize;
    private String appcode;
    private String position;
    private String jumptype;
    private String jumpid;
    private int app_sdk_version;
    private RouterInfo jumpconfig;
    private boolean isSave;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setLastapp(String lastapp) {
        this.lastapp = lastapp;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setHui_pic(String hui_pic) {
        this.hui_pic = hui_pic;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setBaoming(String baoming) {
        this.baoming = baoming;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setDownload_reurl(String download_reurl) {
        this.download_reurl = download_reurl;
    }

    public void setDownload_reurl2(String download_reurl2) {
        this.download_reurl2 = download_reurl2;
    }

    public void setContent_length(String content_length) {
        this.content_length = content_length;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public void setJumpid(String jumpid) {
        this.jumpid = jumpid;
    }

    public void setApp_sdk_version(int app_sdk_version) {
        this.app_sdk_version = app_sdk_version;
    }

    public void setJumpconfig(RouterInfo jumpconfig) {
        this.jumpconfig = jumpconfig;
    }

    public boolean getIsSave() {
        return isSave;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }
}
