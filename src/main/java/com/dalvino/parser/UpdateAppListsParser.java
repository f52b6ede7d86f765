package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.UpdateAppListsBean;

/**
 * Reads the answer's JSON into a UpdateAppListsBean.
 */
public class UpdateAppListsParser extends BaseParser<UpdateAppListsBean> {
    @Override
    public UpdateAppListsBean parse(String response) {
        return GsonUtil.fromJson(response, UpdateAppListsBean.class);
    }
}
