package com.dalsaria.flames.ui.detail;

import android.content.Context;

import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.comb.message.MessageDataComb;
import com.dalsaria.flames.provider.dal.net.http.entity.market.DalviNo;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.ui.detail.view.LastAndNextView;
import com.dalsaria.flames.ui.detail.view.MessageDetailItemView;

public interface MessageDetailContract {
    interface IMessageDetailViewer extends MessageDetailItemView.OnMessageDetailItemViewListener,
            LastAndNextView.OnLastAndNextViewListener {
        void onRequestLocalMessageData(ALLMessagePageData allMessagePageData);

        void onSaveMessageHistory(MessageData message, boolean px);

        Context context();
    }

    interface IMessageDetailPresenter {
        void operateApp(MessageDataComb messageDataComb);

        AppDownloadComb requestDalviNoDownloadComb(MessageData messageData, DalviNo dalviNo) throws Exception;

        AppDownloadComb requestFormatDownloadComb(MessageData messageData, DalviNo dalviNo) throws Exception;

        void requestLocalMessageData();

        void saveMessageHistory(MessageData messageData);
    }
}
