package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.UpdateAppDetailListBean;

/**
 * Reads the answer's JSON into a UpdateAppDetailListBean.
 */
public class UpdateAppDetailListParser extends BaseParser<UpdateAppDetailListBean> {
    @Override
    public UpdateAppDetailListBean parse(String response) {
        return GsonUtil.fromJson(response, UpdateAppDetailListBean.class);
    }
}
