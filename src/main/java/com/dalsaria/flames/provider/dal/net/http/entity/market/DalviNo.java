package com.dalsaria.flames.provider.dal.net.http.entity.market;

import java.io.Serializable;

/** The market app that type "4" messages lead to: its package and where to download it. */
public class DalviNo implements Serializable {
    private String baoming;
    private String appid;
    private String downurl;
    private String reurl;
    private String reurl2;
    private String content_length;
    private String md5v;

    public String getBaoming() { return baoming; }
    public String getAppid() { return appid; }
    public String getDownurl() { return downurl; }
    public String getReurl() { return reurl; }
    public String getReurl2() { return reurl2; }
    public String getContent_length() { return content_length; }
    public String getMd5v() { return md5v; }
}
