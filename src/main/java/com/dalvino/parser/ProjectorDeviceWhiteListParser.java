package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.ProjectorDeviceWhiteListBean;

/**
 * Reads the answer's JSON into a ProjectorDeviceWhiteListBean.
 */
public class ProjectorDeviceWhiteListParser extends BaseParser<ProjectorDeviceWhiteListBean> {
    @Override
    public ProjectorDeviceWhiteListBean parse(String response) {
        return GsonUtil.fromJson(response, ProjectorDeviceWhiteListBean.class);
    }
}
