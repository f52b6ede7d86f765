package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.PushDialogBean;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the answer's "data" array into a list of PushDialogBean.
 */
public class ForcePushParser extends BaseParser<List<PushDialogBean>> {
    @Override
    public List<PushDialogBean> parse(String response) {
        return GsonUtil.fromJson(JsonParser.parseString(response).getAsJsonObject().get("data").toString(),
                new TypeToken<List<PushDialogBean>>() {}.getType());
    }
}
