package com.dalsaria.msg.push.provider.bll.interactor.message;

import com.dalsaria.msg.push.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.msg.push.provider.dal.db.dao.MessageBeanDao;
import com.dalsaria.msg.push.provider.dal.db.dao.impl.MessageBeanDaoImpl;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.util.usage.Func0RE;
import com.dalsaria.msg.push.util.usage.ResultFunc;

/**
 * Runs the message DAO on the database thread and hands the result to the main thread.
 */
public class MessageInterfactor implements IMessageInterfactor {

    private final MessageBeanDao dao = new MessageBeanDaoImpl();

    @Override
    public void addMessage(final MessageBean bean, ResultFunc<Boolean> resultFunc) {
        run(new Func0RE<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                dao.insert(bean);
                return true;
            }
        }, resultFunc);
    }

    @Override
    public void queryMessageExists(final MessageBean bean, ResultFunc<Boolean> resultFunc) {
        run(new Func0RE<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                return dao.query(bean) != null;
            }
        }, resultFunc);
    }

    private <T> void run(final Func0RE<T> work, final ResultFunc<T> resultFunc) {
        AdSchedulers.NEW_THREAD.call(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = work.call();
                    AdSchedulers.MAIN.call(new Runnable() {
                        @Override
                        public void run() {
                            resultFunc.onResult(result);
                        }
                    });
                } catch (final Throwable e) {
                    AdSchedulers.MAIN.call(new Runnable() {
                        @Override
                        public void run() {
                            resultFunc.onFailed(e);
                        }
                    });
                }
            }
        });
    }
}
