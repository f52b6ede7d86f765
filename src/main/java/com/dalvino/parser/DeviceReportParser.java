package com.dalvino.parser;

import com.dalsaria.www.okhttp.parser.BaseParser;

/**
 * The device report's answer is passed on as the server sent it.
 */
public class DeviceReportParser extends BaseParser<String> {
    @Override
    public String parse(String response) {
        return response;
    }
}
