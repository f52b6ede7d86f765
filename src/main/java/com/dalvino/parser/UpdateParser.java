package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.DalsariaUpdateBean;

/**
 * Reads the answer's JSON into a DalsariaUpdateBean.
 */
public class UpdateParser extends BaseParser<DalsariaUpdateBean> {
    @Override
    public DalsariaUpdateBean parse(String response) {
        return GsonUtil.fromJson(response, DalsariaUpdateBean.class);
    }
}
