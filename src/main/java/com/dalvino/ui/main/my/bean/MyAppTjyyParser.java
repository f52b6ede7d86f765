package com.dalvino.ui.main.my.bean;

import base.utils.JsonUtils;

import com.dalsaria.www.okhttp.parser.BaseParser;

/**
 * Maps the response JSON directly onto MyAppTjyyBean through JsonUtils.
 */
public class MyAppTjyyParser extends BaseParser<MyAppTjyyBean> {

    @Override
    public MyAppTjyyBean parse(String json) {
        return JsonUtils.fromJson(json, MyAppTjyyBean.class);
    }
}
