package com.dalsaria.edeviceid.http.parsers;

import com.google.gson.Gson;

public class DataBeanParser {
    /** The answer's JSON as a DeviceInfo; throws on JSON it cannot read. */
    public DeviceInfo parse(String json) {
        return new Gson().fromJson(json, DeviceInfo.class);
    }
}
