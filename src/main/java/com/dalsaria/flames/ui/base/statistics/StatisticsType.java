package com.dalsaria.flames.ui.base.statistics;

/** What a statistic reports; code is the value sent. */
public enum StatisticsType {
    SHOW(1), DOWNLOAD(2), INSTALL(3), JUMP_DETAIL(4), DOWN_INSTALL_FAILED(5), DOWN_INSTALL_SUCCEED(6);

    public final int code;

    StatisticsType(int code) {
        this.code = code;
    }
}
