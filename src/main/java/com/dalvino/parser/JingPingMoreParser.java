package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.provider.dal.net.http.response.CustomResponse;

/**
 * Reads the boutique page's further rows (index_append.php); the page's guid goes with the
 * request, so the answer is already that page's.
 */
public class JingPingMoreParser extends BaseParser<CustomResponse> {

    public JingPingMoreParser(String guid) {
    }

    @Override
    public CustomResponse parse(String response) {
        return GsonUtil.fromJson(response, CustomResponse.class);
    }
}
