package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.ThreeLevelListAdv;

/**
 * Reads the answer's JSON into a ThreeLevelListAdv.
 */
public class ThreeLevelListAdvParser extends BaseParser<ThreeLevelListAdv> {
    @Override
    public ThreeLevelListAdv parse(String response) {
        return GsonUtil.fromJson(response, ThreeLevelListAdv.class);
    }
}
