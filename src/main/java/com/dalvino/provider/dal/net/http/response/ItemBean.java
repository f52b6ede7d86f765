package com.dalvino.provider.dal.net.http.response;

import com.dalvino.base.appinfo.AppInfo;
import com.dalvino.base.router.RouterInfo;
import java.util.List;

/**
 * One tile of a tab page: its images, app, tag, where it jumps to, and the tab and page
 * it was loaded for.
 */
public class ItemBean {
    private String appimg;
    private String appimgby;
    private String view;
    private String appid;
    private String tagtype;
    private String tagurl;
    private String umeng;
    private String type;
    private AppInfo info;
    private RouterInfo jumpConfig;
    private List<String> pics;
    private String navName;
    private int navId;
    private int navType;
    private String pageId;
    private String recommendId;
    private String col;

    public void setAppimg(String appimg) {
        this.appimg = appimg;
    }

    public void setAppimgby(String appimgby) {
        this.appimgby = appimgby;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setTagtype(String tagtype) {
        this.tagtype = tagtype;
    }

    public void setTagurl(String tagurl) {
        this.tagurl = tagurl;
    }

    public void setUmeng(String umeng) {
        this.umeng = umeng;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AppInfo getInfo() {
        return info;
    }

    public void setInfo(AppInfo info) {
        this.info = info;
    }

    public RouterInfo getJumpConfig() {
        return jumpConfig;
    }

    public void setJumpConfig(RouterInfo jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public void setNavId(int navId) {
        this.navId = navId;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setCol(String col) {
        this.col = col;
    }
}
