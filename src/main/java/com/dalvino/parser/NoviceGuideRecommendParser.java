package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.NoviceGuideRecommendBean;

/**
 * Reads the answer's JSON into a NoviceGuideRecommendBean.
 */
public class NoviceGuideRecommendParser extends BaseParser<NoviceGuideRecommendBean> {
    @Override
    public NoviceGuideRecommendBean parse(String response) {
        return GsonUtil.fromJson(response, NoviceGuideRecommendBean.class);
    }
}
