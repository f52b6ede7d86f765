package com.dalvino.bean;

/**
 * The hardware a device report (reportDeviceInfo) sends.
 */
public class DeviceBean {
    private String deviceName;
    private String cpuModel;
    private String osVersion;
    private String androidVersion;
    private String resolution;
    private String memory;
    private String storage;
    private String macAddr;
    private String deviceId;

    public String getDeviceName() {
        return deviceName;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public String getMemory() {
        return memory;
    }

    public String getStorage() {
        return storage;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
