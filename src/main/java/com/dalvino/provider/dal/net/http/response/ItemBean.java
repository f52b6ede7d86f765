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
    private String title;
    private String desc;
    private String pic;
    private String tjdes;
    private transient boolean show;
    private transient int row;
    private transient int position;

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

    public String getAppimg() {
        return appimg;
    }

    public String getAppimgby() {
        return appimgby;
    }

    public String getView() {
        return view;
    }

    public String getTagtype() {
        return tagtype;
    }

    public String getTagurl() {
        return tagurl;
    }

    public String getUmeng() {
        return umeng;
    }

    public String getType() {
        return type;
    }

    public List<String> getPics() {
        return pics;
    }

    public int getNavId() {
        return navId;
    }

    public int getNavType() {
        return navType;
    }

    public String getPageId() {
        return pageId;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public String getCol() {
        return col;
    }

    /** The tile's title (discover rows), its description and picture. */
    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    /** The recommendation line under a channel tile's title. */
    public String getTjdes() {
        return tjdes;
    }

    /** Whether the tile is on screen now (for the show statistics). */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
