package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.bean.DeviceInfoConfiguration;

/**
 * Reads the answer's JSON into a DeviceInfoConfiguration.
 */
public class DeviceInfoParser extends BaseParser<DeviceInfoConfiguration> {
    @Override
    public DeviceInfoConfiguration parse(String response) {
        return GsonUtil.fromJson(response, DeviceInfoConfiguration.class);
    }
}
