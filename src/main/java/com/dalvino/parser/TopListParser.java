package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.TopListCommonBean;

/**
 * Reads the answer's JSON into a TopListCommonBean.
 */
public class TopListParser extends BaseParser<TopListCommonBean> {
    @Override
    public TopListCommonBean parse(String response) {
        return GsonUtil.fromJson(response, TopListCommonBean.class);
    }
}
