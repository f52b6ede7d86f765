package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.MixdetailSpecialBean;

/**
 * Reads the answer's JSON into a MixdetailSpecialBean.
 */
public class MixDetailSpecialParser extends BaseParser<MixdetailSpecialBean> {
    @Override
    public MixdetailSpecialBean parse(String response) {
        return GsonUtil.fromJson(response, MixdetailSpecialBean.class);
    }
}
