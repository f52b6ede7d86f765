package com.dalsaria.msg.push.ui.presenter;

import com.dalsaria.msg.push.provider.bll.interactor.viewer.IMessageViewer;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.util.usage.Func0;

public interface IMessagePresenter {

    void setViewer(IMessageViewer messageViewer);

    void addMessage(MessageBean bean);

    void checkMessageNotExists(MessageBean bean, Func0 onNotExists, Func0 onExists);
}
