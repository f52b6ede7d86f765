package com.dalsaria.flames.provider.dal.net.http.entity.message;

import com.dalsaria.flames.ui.base.router.RouterInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message of the message-list endpoint ("items" of ALLMessagePageData); the JSON names are the
 * server's. isRead and isSave are local: read mark and whether the message is in the read history.
 */
public class MessageData implements Serializable {
    private String title;
    private String litpic;
    @SerializedName("mtime")
    private String lastapp;
    private String openid;
    private String opentype;
    private String type;
    private String details;
    private String pic;
    @SerializedName("huiicon")
    private String hui_pic;
    @SerializedName("typeid")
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
    private String isRead;
    private boolean isSave;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLitpic() { return litpic; }
    public void setLitpic(String litpic) { this.litpic = litpic; }
    public String getLastapp() { return lastapp; }
    public void setLastapp(String lastapp) { this.lastapp = lastapp; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getOpentype() { return opentype; }
    public void setOpentype(String opentype) { this.opentype = opentype; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getHui_pic() { return hui_pic; }
    public void setHui_pic(String hui_pic) { this.hui_pic = hui_pic; }
    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public String getSmall() { return small; }
    public void setSmall(String small) { this.small = small; }

    /** The app id, or def when the message has none. */
    public String getAppid(String def) { return appid == null || appid.isEmpty() ? def : appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getAppname() { return appname; }
    public void setAppname(String appname) { this.appname = appname; }
    public String getBaoming() { return baoming; }
    public void setBaoming(String baoming) { this.baoming = baoming; }
    public String getDownload_url() { return download_url; }
    public void setDownload_url(String download_url) { this.download_url = download_url; }
    public String getDownload_reurl() { return download_reurl; }
    public void setDownload_reurl(String download_reurl) { this.download_reurl = download_reurl; }
    public String getDownload_reurl2() { return download_reurl2; }
    public void setDownload_reurl2(String download_reurl2) { this.download_reurl2 = download_reurl2; }
    public String getContent_length() { return content_length; }
    public void setContent_length(String content_length) { this.content_length = content_length; }
    public String getMd5v() { return md5v; }
    public void setMd5v(String md5v) { this.md5v = md5v; }
    public String getAppver() { return appver; }
    public void setAppver(String appver) { this.appver = appver; }
    public String getAppsize() { return appsize; }
    public void setAppsize(String appsize) { this.appsize = appsize; }

    /** The app's version code, or def when it is missing or no number. */
    public int getAppcode(int def) {
        try {
            return Integer.parseInt(appcode);
        } catch (NumberFormatException e) {
            return def;
        }
    }
    public void setAppcode(String appcode) { this.appcode = appcode; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getJumptype() { return jumptype; }
    public void setJumptype(String jumptype) { this.jumptype = jumptype; }
    public String getJumpid() { return jumpid; }
    public void setJumpid(String jumpid) { this.jumpid = jumpid; }
    public int getApp_sdk_version() { return app_sdk_version; }
    public void setApp_sdk_version(int app_sdk_version) { this.app_sdk_version = app_sdk_version; }
    public RouterInfo getJumpconfig() { return jumpconfig; }
    public void setJumpconfig(RouterInfo jumpconfig) { this.jumpconfig = jumpconfig; }
    public String getIsRead() { return isRead; }
    public void setIsRead(String isRead) { this.isRead = isRead; }
    public boolean getIsSave() { return isSave; }
    public void setIsSave(boolean isSave) { this.isSave = isSave; }
}
