package com.dalvino.bean;

import com.dalvino.base.appinfo.AppInfo;
import com.dalsaria.flames.ui.base.router.RouterInfo;

/**
 * An item of a topic page: its picture, its app and where it jumps to.
 */
public class TopicPicDetailItemBean {
    private String pic;
    private AppInfo appInfo;
    private RouterInfo jumpConfig;

    public String getPic() {
        return pic;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public RouterInfo getJumpConfig() {
        return jumpConfig;
    }
}
