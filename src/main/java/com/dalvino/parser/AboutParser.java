package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.DalsariaAboutBean;

/**
 * Reads the answer's JSON into a DalsariaAboutBean.
 */
public class AboutParser extends BaseParser<DalsariaAboutBean> {
    @Override
    public DalsariaAboutBean parse(String response) {
        return GsonUtil.fromJson(response, DalsariaAboutBean.class);
    }
}
