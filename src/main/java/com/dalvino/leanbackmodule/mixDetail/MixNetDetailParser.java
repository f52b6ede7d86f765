package com.dalvino.leanbackmodule.mixDetail;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;

/**
 * Reads the answer's JSON into a MixNetDetailBean.
 */
public class MixNetDetailParser extends BaseParser<MixNetDetailBean> {
    @Override
    public MixNetDetailBean parse(String response) {
        return GsonUtil.fromJson(response, MixNetDetailBean.class);
    }
}
