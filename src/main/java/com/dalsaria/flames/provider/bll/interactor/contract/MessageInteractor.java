package com.dalsaria.flames.provider.bll.interactor.contract;

import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;

import io.reactivex.Observable;

public interface MessageInteractor {
    Observable<ALLMessagePageData> requestNetMessageList();

    Observable<ALLMessagePageData> requestLocalMessageList();

    Observable<MessageHistory> saveMessageHistory(MessageHistory messageHistory);
}
