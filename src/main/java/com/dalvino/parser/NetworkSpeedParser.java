package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.ShipinjiasuApkBean;

/**
 * Reads the answer's JSON into a ShipinjiasuApkBean.
 */
public class NetworkSpeedParser extends BaseParser<ShipinjiasuApkBean> {
    @Override
    public ShipinjiasuApkBean parse(String response) {
        return GsonUtil.fromJson(response, ShipinjiasuApkBean.class);
    }
}
