package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.ui.downloadmanager.bean.RecommendAppInDMBean;

/**
 * Reads the answer's JSON into a RecommendAppInDMBean.
 */
public class TopicSwitchView extends BaseParser<RecommendAppInDMBean> {
    @Override
    public RecommendAppInDMBean parse(String response) {
        return GsonUtil.fromJson(response, RecommendAppInDMBean.class);
    }
}
