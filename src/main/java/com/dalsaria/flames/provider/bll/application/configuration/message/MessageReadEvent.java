package com.dalsaria.flames.provider.bll.application.configuration.message;

/** Posted on RxBus2 when a message was saved to the read history. */
public class MessageReadEvent {
    private final String openid;

    public MessageReadEvent(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }
}
