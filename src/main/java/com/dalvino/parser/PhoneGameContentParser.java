package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.PhoneGameContentBean;

/**
 * Reads the answer's JSON into a PhoneGameContentBean.
 */
public class PhoneGameContentParser extends BaseParser<PhoneGameContentBean> {
    @Override
    public PhoneGameContentBean parse(String response) {
        return GsonUtil.fromJson(response, PhoneGameContentBean.class);
    }
}
