package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.PhoneGameMenuBean;

/**
 * Reads the answer's JSON into a PhoneGameMenuBean.
 */
public class PhoneGameMenuParser extends BaseParser<PhoneGameMenuBean> {
    @Override
    public PhoneGameMenuBean parse(String response) {
        return GsonUtil.fromJson(response, PhoneGameMenuBean.class);
    }
}
