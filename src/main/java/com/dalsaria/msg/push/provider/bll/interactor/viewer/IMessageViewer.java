package com.dalsaria.msg.push.provider.bll.interactor.viewer;

import android.support.annotation.Nullable;
import android.support.annotation.MainThread;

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
    @MainThread
    void onActionSucceed(@Nullable MessageBean messageBean);

    /**
     * Initialize message failed.
     *
     * @param error error info.
     */
    @MainThread
    void onActionFailed(Throwable error);
}
