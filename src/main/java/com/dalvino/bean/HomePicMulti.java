package com.dalvino.bean;

import com.dalvino.base.appinfo.AppInfo;
import com.dalvino.base.router.RouterInfo;
import java.util.List;

/**
 * A tile's appimgarr: its type, app, where it jumps to and its images.
 */
public class HomePicMulti {
    private String type;
    private AppInfo appInfo;
    private RouterInfo jumpConfig;
    private List<String> imgs;

    public String getType() {
        return type;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public RouterInfo getJumpConfig() {
        return jumpConfig;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
