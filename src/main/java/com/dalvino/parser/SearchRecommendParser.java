package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.SearchRecommendBean;

/**
 * Reads the answer's JSON into a SearchRecommendBean.
 */
public class SearchRecommendParser extends BaseParser<SearchRecommendBean> {
    @Override
    public SearchRecommendBean parse(String response) {
        return GsonUtil.fromJson(response, SearchRecommendBean.class);
    }
}
