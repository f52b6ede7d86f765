package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.TencentAppinfoBean;

/**
 * Reads the answer's JSON into a TencentAppinfoBean.
 */
public class TencentAppInfoParser extends BaseParser<TencentAppinfoBean> {
    @Override
    public TencentAppinfoBean parse(String response) {
        return GsonUtil.fromJson(response, TencentAppinfoBean.class);
    }
}
