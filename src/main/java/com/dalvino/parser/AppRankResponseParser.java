package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.AppRankResponse;

/**
 * Reads the answer's JSON into a AppRankResponse.
 */
public class AppRankResponseParser extends BaseParser<AppRankResponse> {
    @Override
    public AppRankResponse parse(String response) {
        return GsonUtil.fromJson(response, AppRankResponse.class);
    }
}
