package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.ALLWelcomePageData;

/**
 * Reads the answer's JSON into a ALLWelcomePageData.
 */
public class WelcomeParser extends BaseParser<ALLWelcomePageData> {
    @Override
    public ALLWelcomePageData parse(String response) {
        return GsonUtil.fromJson(response, ALLWelcomePageData.class);
    }
}
