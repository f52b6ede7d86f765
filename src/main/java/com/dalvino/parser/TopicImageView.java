package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.IpDnsBean;

/**
 * Reads the answer's JSON into a IpDnsBean.
 */
public class TopicImageView extends BaseParser<IpDnsBean> {
    @Override
    public IpDnsBean parse(String response) {
        return GsonUtil.fromJson(response, IpDnsBean.class);
    }
}
