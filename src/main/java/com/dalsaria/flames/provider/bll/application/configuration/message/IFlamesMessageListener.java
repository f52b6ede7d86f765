package com.dalsaria.flames.provider.bll.application.configuration.message;

import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

/** Receives the message list that FlamesManager.getMessageDataList fetched, on the main thread. */
public interface IFlamesMessageListener {
    void onRequestAllMessage(ALLMessagePageData data);

    void onRequestAllMessageError();
}
