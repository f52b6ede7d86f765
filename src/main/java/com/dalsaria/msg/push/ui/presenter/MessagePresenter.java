/*
 * Sits between a message viewer and an interactor that stores and queries MessageBean records.
 * addMessage asks the interactor to store a bean and reports the outcome to the viewer.
 * checkMessageNotExists asks whether the bean is already stored and runs one of the two
 * caller-supplied callbacks. setViewer has to be called before an add result arrives, because both
 * result paths call mViewer.
 */
package com.dalsaria.msg.push.ui.presenter;

import android.util.Log;

import com.dalsaria.msg.push.provider.bll.interactor.message.IMessageInterfactor;
import com.dalsaria.msg.push.provider.bll.interactor.viewer.IMessageViewer;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.util.usage.Func0;
import com.dalsaria.msg.push.util.usage.ResultFunc;

public class MessagePresenter implements IMessagePresenter {

    /**
     * 基础服务提供实现类
     */
    private IMessageInterfactor mMessageInterfactor;

    public MessagePresenter(IMessageInterfactor messageInterfactor) {
        mMessageInterfactor = messageInterfactor;
    }

    /**
     * 基础视图接口
     */
    private IMessageViewer mViewer;

    @Override
    public void setViewer(IMessageViewer messageViewer) {
        mViewer = messageViewer;
    }

    @Override
    public void addMessage(final MessageBean bean) {
        Log.d("dbpush_debug", "addMessage:" + bean.getId());
        mMessageInterfactor.addMessage(bean, new ResultFunc<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // A false result reaches neither viewer callback; only true is reported, through
                // onActionSucceed.
                if (result) {
                    Log.d("dbpush_debug", "addMessage:" + result);
                    mViewer.onActionSucceed(bean);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.d("dbpush_debug", "addMessage:" + false);
                mViewer.onActionFailed(throwable);
            }
        });
    }

    @Override
    public void checkMessageNotExists(final MessageBean bean, final Func0 onNotExists, final Func0 onExists) {
        Log.d("dbpush_debug", "checkMessageNotExists:" + bean.getId());
        mMessageInterfactor.queryMessageExists(bean, new ResultFunc<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                Log.d("dbpush_debug", "checkMessageNotExists:" + result);
                // A false result from the query means the message is absent, so onNotExists runs;
                // true runs onExists.
                if (!result) {
                    onNotExists.call();
                } else {
                    onExists.call();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.d("dbpush_debug", "checkMessageNotExists:" + throwable.getMessage());
                // A failed query is treated as if the message exists, so onExists runs and the
                // not-exists action is skipped.
                onExists.call();
            }
        });
    }
}
