package com.dalvino.bean;

import base.utils.ToastUtil;

import com.dalvino.DalsaRiaStoreApplication;

/**
 * A topic page's answer: its code (0 when the server did the request), message and the topic.
 */
public class TopicPicDetailResponse {
    private int code;
    private String message;
    private TopicPicDetailBean data;

    /** Whether the server did the request; otherwise, when asked, its message is shown. */
    public boolean isBizSucceed(boolean showMessage) {
        if (code == 0) {
            return true;
        }
        if (showMessage && message != null) {
            ToastUtil.show(DalsaRiaStoreApplication.getContext(), message);
        }
        return false;
    }

    public TopicPicDetailBean getData() {
        return data;
    }
}
