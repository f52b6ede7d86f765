package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.SearchFilmPlayDetailsBean;

/**
 * Reads the answer's JSON into a SearchFilmPlayDetailsBean.
 */
public class SearchFilmDetailParser extends BaseParser<SearchFilmPlayDetailsBean> {
    @Override
    public SearchFilmPlayDetailsBean parse(String response) {
        return GsonUtil.fromJson(response, SearchFilmPlayDetailsBean.class);
    }
}
