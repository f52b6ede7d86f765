package com.dalvino.leanbackmodule.mixDetail.bean;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;

/**
 * Reads the answer's JSON into a TopicCommentsResp.
 */
public class TopicCommentsParser extends BaseParser<TopicCommentsResp> {
    @Override
    public TopicCommentsResp parse(String response) {
        return GsonUtil.fromJson(response, TopicCommentsResp.class);
    }
}
