package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.provider.dal.net.http.response.SearchPlaySourceResponse;

/**
 * Reads the answer's JSON into a SearchPlaySourceResponse.
 */
public class PlaySourceListParser extends BaseParser<SearchPlaySourceResponse> {
    @Override
    public SearchPlaySourceResponse parse(String response) {
        return GsonUtil.fromJson(response, SearchPlaySourceResponse.class);
    }
}
