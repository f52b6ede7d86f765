package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.AppRankBean;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the answer's "data" array into a list of AppRankBean.
 */
public class AppRankListParser extends BaseParser<List<AppRankBean>> {
    @Override
    public List<AppRankBean> parse(String response) {
        return GsonUtil.fromJson(JsonParser.parseString(response).getAsJsonObject().get("data").toString(),
                new TypeToken<List<AppRankBean>>() {}.getType());
    }
}
