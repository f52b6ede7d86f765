package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.AutoBootBlackAndWhiteListBean;

/**
 * Reads the answer's JSON into a AutoBootBlackAndWhiteListBean.
 */
public class AutoBootBlackWhiteListParser extends BaseParser<AutoBootBlackAndWhiteListBean> {
    @Override
    public AutoBootBlackAndWhiteListBean parse(String response) {
        return GsonUtil.fromJson(response, AutoBootBlackAndWhiteListBean.class);
    }
}
