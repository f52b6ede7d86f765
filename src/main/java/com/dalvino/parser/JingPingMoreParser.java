package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.provider.dal.net.http.response.CustomResponse;

/**
 * Reads the boutique page's further rows (index_append.php) of the page with this guid.
 */
public class JingPingMoreParser extends BaseParser<CustomResponse> {
    private final String guid;

    public JingPingMoreParser(String guid) {
        this.guid = guid;
    }

    @Override
    public CustomResponse parse(String response) {
        return GsonUtil.fromJson(response, CustomResponse.class);
    }
}
