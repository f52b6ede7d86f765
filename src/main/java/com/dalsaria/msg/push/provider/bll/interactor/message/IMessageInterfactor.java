package com.dalsaria.msg.push.provider.bll.interactor.message;

import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.util.usage.ResultFunc;

/**
 * The message store; results come back on the main thread.
 */
public interface IMessageInterfactor {

    void addMessage(MessageBean bean, ResultFunc<Boolean> resultFunc);

    void queryMessageExists(MessageBean bean, ResultFunc<Boolean> resultFunc);
}
