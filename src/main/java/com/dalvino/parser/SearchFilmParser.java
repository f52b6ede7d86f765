package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.SearchFilmBean;

/**
 * Reads the answer's JSON into a SearchFilmBean.
 */
public class SearchFilmParser extends BaseParser<SearchFilmBean> {
    @Override
    public SearchFilmBean parse(String response) {
        return GsonUtil.fromJson(response, SearchFilmBean.class);
    }
}
