package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.DetailBean;

/**
 * Reads the answer's JSON into a DetailBean.
 */
public class DetailParser extends BaseParser<DetailBean> {
    @Override
    public DetailBean parse(String response) {
        return GsonUtil.fromJson(response, DetailBean.class);
    }
}
