/*
 * Singleton entry point for a message module. Chained setters store the application context,
 * channel and device id, and initProvider hands them to ProviderApplication. Those setters must be
 * called before initProvider, because it reads the fields as they stand at that moment, and
 * getApplicationContext throws until a context is set. getMessageDataList runs the message-list
 * request on the io scheduler, delivers on the Android main thread and reports through a listener.
 * Static helpers open the list and detail screens.
 */
package com.dalsaria.flames;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.bll.application.configuration.message.IMainMessageShowChangeListener;
import com.dalsaria.flames.provider.bll.interactor.impl.MessageInteractorImpl;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatObserver;
import com.dalsaria.flames.provider.support.bridge.compat.subscriber.RxCompatException;
import com.dalsaria.flames.ui.detail.MessageDetailActivity;
import com.dalsaria.flames.ui.list.MessageListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;

public class FlamesManager {
    private Context context;

    private String channel;

    private String deviceEid;

    private MessageInteractorImpl interactor;

    public final static int REQUEST_DETAIL = 5;

    public final static int RESULT_DETAIL = 6;

    private IMainMessageShowChangeListener mainMessageShowChangeListener;

    /**
     * The holder class is initialised on first access, and JVM class initialisation creates the
     * instance once without explicit locking.
     */
    public static FlamesManager getInstance() {
        return FlamesManagerHolder.instance;
    }

    public static class FlamesManagerHolder {
        public static FlamesManager instance = new FlamesManager();
    }

    private FlamesManager() {

    }

    /**
     * 获取上下文
     */
    public Context getApplicationContext() {
        // The context is never set implicitly, so any caller before setApplicationContext gets
        // this RuntimeException.
        if (context == null) {
            throw new RuntimeException("you must call the method setApplicationContext() first");
        }
        return context;
    }


    public IMainMessageShowChangeListener getMainMessageShowChangeListener() {
        return mainMessageShowChangeListener;
    }

    public void setMainMessageShowChangeListener(IMainMessageShowChangeListener mainMessageShowChangeListener) {
        this.mainMessageShowChangeListener = mainMessageShowChangeListener;
    }

    public Observable<ALLMessagePageData> getMessageData() {
        // Creates a fresh interactor each call, unlike getMessageDataList. Returns the
        // unsubscribed Observable, so the caller chooses schedulers and subscribes.
        return new MessageInteractorImpl().requestNetMessageList();
    }

    public void getMessageDataList(final IFlamesMessageListener iFlamesMessageListener) {
        // Created lazily and then reused for every later list request.
        if (interactor == null) {
            interactor = new MessageInteractorImpl();
        }
        interactor
                .requestNetMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCompatObserver<ALLMessagePageData>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(ALLMessagePageData allMessagePageData) {
                        // A null listener is accepted; the result is then dropped.
                        if (iFlamesMessageListener != null) {
                            iFlamesMessageListener.onRequestAllMessage(allMessagePageData);
                        }
                    }


                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Runs the base observer's error handling before the listener is told the
                        // request failed.
                        super.onErrorCompat(e);
                        if (iFlamesMessageListener != null) {
                            iFlamesMessageListener.onRequestAllMessageError();
                        }
                    }
                });
    }


    /**
     * 初始化消息模块
     */
    public FlamesManager initProvider() {
        // Passes whatever context, channel and device id are stored now; fields never set are
        // passed as null.
        ProviderApplication.getInstance().initialize(context, channel, deviceEid);
        return this;
    }

    /**
     * @param context 上下文
     */
    public FlamesManager setApplicationContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * @param channel 渠道号
     */
    public FlamesManager setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * 设备id
     */
    public FlamesManager setDeviceId(String deviceEid) {
        this.deviceEid = deviceEid;
        return this;
    }

    /**
     * 以startActivityForResult方式打开消息详情
     */
    public static void startMessageDetailActivityForResult(Activity activity, MessageData messageData) {
        // Static launchers only delegate to the screen classes and do not need the singleton's
        // context.
        MessageDetailActivity.startMessageDetailActivityForResult(activity, messageData);
    }

    /**
     * 打开消息详情
     */
    public static void startMessageDetailActivity(Context context, MessageData messageData) {
        MessageDetailActivity.startMessageDetailActivity(context, messageData);
    }

    /**
     * 打开消息详情，并传入消息列表
     */
    @Deprecated
    public static void startMessageDetailActivity(Context context, MessageData messageData, List<MessageData> messageDataList) {
        MessageDetailActivity.startMessageDetailActivity(context, messageData, messageDataList);
    }

    /**
     * 以传入的消息列表打开消息列表界面
     */
    @Deprecated
    public static void startMessageListActivity(Context context, List<MessageData> messageDataList) {
        MessageListActivity.startMessageListActivity(context, messageDataList);
    }

    /**
     * 打开消息列表界面
     */
    public static void startMessageListActivity(Context context) {
        MessageListActivity.startMessageListActivity(context);
    }
}
