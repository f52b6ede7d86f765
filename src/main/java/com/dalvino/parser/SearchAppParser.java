package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.SearchAppBean;

/**
 * Reads the answer's JSON into a SearchAppBean.
 */
public class SearchAppParser extends BaseParser<SearchAppBean> {
    @Override
    public SearchAppBean parse(String response) {
        return GsonUtil.fromJson(response, SearchAppBean.class);
    }
}
