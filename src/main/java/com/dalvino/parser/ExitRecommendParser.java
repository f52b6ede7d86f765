package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.ExitRecommendBean;

/**
 * Reads the answer's JSON into a ExitRecommendBean.
 */
public class ExitRecommendParser extends BaseParser<ExitRecommendBean> {
    @Override
    public ExitRecommendBean parse(String response) {
        return GsonUtil.fromJson(response, ExitRecommendBean.class);
    }
}
