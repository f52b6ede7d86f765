/*
 * Maps the response body straight to a LuckDrawTipResult through GsonUtil, with no null check or
 * field handling of its own.
 */
package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.LuckDrawTipResult;


public class LuckDrawTipParser extends BaseParser<LuckDrawTipResult> {

    public LuckDrawTipParser()
    {

    }
    @Override
    public LuckDrawTipResult parse(String responseBody) {
        return GsonUtil.fromJson(responseBody, LuckDrawTipResult.class);
    }
}
