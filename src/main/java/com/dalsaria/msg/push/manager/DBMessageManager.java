package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.msg.push.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.msg.push.dal.db.model.AppBean;
import com.dalsaria.msg.push.helper.MessageHelper;
import com.dalsaria.msg.push.provider.MyHttpManager;
import com.dalsaria.msg.push.provider.bll.interactor.message.MessageInterfactor;
import com.dalsaria.msg.push.provider.bll.interactor.viewer.IMessageViewer;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.receiver.AgreementJumpReceiver;
import com.dalsaria.msg.push.statistic.StatisticManager;
import com.dalsaria.msg.push.ui.DBMessageActivity;
import com.dalsaria.msg.push.ui.presenter.IMessagePresenter;
import com.dalsaria.msg.push.ui.presenter.MessagePresenter;
import com.dalsaria.msg.push.util.DBPushLogUtil;
import com.dalsaria.msg.push.util.usage.Func0;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the pushed messages in: each new one is stored once, reported, and then, by its poptype,
 * downloaded quietly ("quiet"), shown on the right edge ("rightup" at the top, "noalert" at the
 * bottom, through the agreement broadcast) or shown as the popup activity. A message with a
 * download is first checked with the push server (downurl), which answers code 1 for a message
 * this device may take.
 */
public class DBMessageManager implements IMessageViewer {

    private static final String TAG = DBMessageManager.class.getSimpleName();
    private static final DBMessageManager instance = new DBMessageManager();

    /** The apps being fetched for a message, until their install or removal is reported. */
    private final List<AppBean> list = new ArrayList<>();
    private final IMessagePresenter presenter = new MessagePresenter(new MessageInterfactor());
    private Context context;

    public static DBMessageManager getInstance() {
        return instance;
    }

    private DBMessageManager() {
        presenter.setViewer(this);
    }

    public List<AppBean> getList() {
        return list;
    }

    public void doMessage(Context context, String json, String source) {
        DBPushLogUtil.d(TAG, source + " message: " + json);
        this.context = context.getApplicationContext();
        final MessageBean bean = MessageBean.toMessageBean(json);
        if (bean == null) {
            return;
        }
        presenter.checkMessageNotExists(bean, new Func0() {
            @Override
            public void call() {
                presenter.addMessage(bean);
            }
        }, new Func0() {
            @Override
            public void call() {
                DBPushLogUtil.d(TAG, "message " + bean.getId() + " was taken before");
            }
        });
    }

    @Override
    public void onActionSucceed(final MessageBean bean) {
        StatisticManager.getInstance().post_receive_success(context, bean.getPackageName(), String.valueOf(bean.getId()), context.getPackageName());
        if (TextUtils.isEmpty(bean.getDownloadUrl())) {
            show(bean);
            return;
        }
        MyHttpManager.getInstance().requestMessageValidateInfo(String.valueOf(bean.getId()), bean.getAppid(), new MyHttpManager.OnResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    if (new JSONObject(result).optInt("code") == 1) {
                        AdSchedulers.MAIN.call(new Runnable() {
                            @Override
                            public void run() {
                                show(bean);
                            }
                        });
                    }
                } catch (JSONException e) {
                    DBPushLogUtil.e(TAG, e);
                }
            }
        });
    }

    @Override
    public void onActionFailed(Throwable error) {
        DBPushLogUtil.e(TAG, error);
    }

    private void show(MessageBean bean) {
        if (bean.isSilent()) {
            MessageHelper.getInstance().downloadFile(context, bean.getId(), bean.getDownLoadEntry(), true);
        } else if (bean.isTop() || bean.isNoAlert()) {
            context.sendOrderedBroadcast(new Intent(AgreementJumpReceiver.ACTION).putExtra("bean", bean), null);
        } else {
            context.startActivity(new Intent(context, DBMessageActivity.class).putExtra("bean", bean).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
