package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.NewHotFilmDataBean;

/**
 * Reads the answer's JSON into a NewHotFilmDataBean.
 */
public class RankItemView extends BaseParser<NewHotFilmDataBean> {
    @Override
    public NewHotFilmDataBean parse(String response) {
        return GsonUtil.fromJson(response, NewHotFilmDataBean.class);
    }
}
