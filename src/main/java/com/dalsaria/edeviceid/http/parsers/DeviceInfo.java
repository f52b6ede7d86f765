package com.dalsaria.edeviceid.http.parsers;

/**
 * The device-id server's answer: code 0 with the device's id, or another code with its message.
 */
public class DeviceInfo {
    private int code;
    private String msg;
    private String deviceid;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDeviceid() {
        return deviceid;
    }
}
