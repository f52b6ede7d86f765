/*
 * Turns a JSON string into a MyAppTjyyBean through GsonUtil.fromJson.
 */
package com.dalvino.ui.main.my.bean;


import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;

public class MyAppTjyyParser extends BaseParser<MyAppTjyyBean> {

    @Override
    public MyAppTjyyBean parse(String json) {
        return GsonUtil.fromJson(json, MyAppTjyyBean.class);
    }
}
