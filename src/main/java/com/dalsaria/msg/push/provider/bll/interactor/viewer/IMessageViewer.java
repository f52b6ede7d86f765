package com.dalsaria.msg.push.provider.bll.interactor.viewer;

import android.support.annotation.aa;
import android.support.annotation.x;

import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

/**
 * Message View
 */
public interface IMessageViewer {

    /**
     * Initialize message succeed.
     *
     * @param messageBean message bean.
     */
    @x
    void onActionSucceed(@aa MessageBean messageBean);

    /**
     * Initialize message failed.
     *
     * @param error error info.
     */
    @x
    void onActionFailed(Throwable error);
}
