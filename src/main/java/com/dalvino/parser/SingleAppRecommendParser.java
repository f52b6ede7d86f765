package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.SingleAppRecommedData;

/**
 * Reads the answer's JSON into a SingleAppRecommedData.
 */
public class SingleAppRecommendParser extends BaseParser<SingleAppRecommedData> {
    @Override
    public SingleAppRecommedData parse(String response) {
        return GsonUtil.fromJson(response, SingleAppRecommedData.class);
    }
}
