/*
 * Presenter for the message detail screen. It turns a message's download fields into an
 * AppDownloadComb through AppInteractor, starts app operations, loads the stored message list, and
 * records a viewed message through MessageInteractor. The viewer is held weakly, so each callback
 * that reaches it first checks get() for null and drops the result if the view has been collected.
 * Interactor streams run off the main thread and deliver on the Android main thread.
 * requestFormatDownloadComb chooses the source by message type: types "1" and "7" read
 * MessageData's own fields, and type "4" delegates to requestDalviNoDownloadComb, which reads the
 * DalviNo instead.
 */
package com.dalsaria.flames.ui.detail;

import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.comb.message.MessageDataComb;
import com.dalsaria.flames.provider.bll.interactor.contract.AppInteractor;
import com.dalsaria.flames.provider.bll.interactor.contract.MessageInteractor;
import com.dalsaria.flames.provider.bll.interactor.impl.AppInteractorImpl;
import com.dalsaria.flames.provider.bll.interactor.impl.MessageInteractorImpl;
import com.dalsaria.flames.provider.dal.db.model.MessageHistory;
import com.dalsaria.flames.provider.dal.net.http.entity.market.DalviNo;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.dal.util.TextUtil;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompat;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatObserver;
import com.dalsaria.flames.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class MessageDetailPresenter implements MessageDetailContract.IMessageDetailPresenter {
    /**
     * Held through a WeakReference so the presenter does not keep the viewer alive; a cleared
     * reference makes the main-thread callbacks skip the viewer.
     */
    private WeakReference<MessageDetailContract.IMessageDetailViewer> viewer;
    AppInteractor appInteractor;
    MessageInteractor messageInteractor;

    /**
     * Both interactors are created here rather than passed in, so each presenter instance owns its
     * own pair.
     */
    public MessageDetailPresenter(MessageDetailContract.IMessageDetailViewer viewer) {
        this.viewer = new WeakReference<>(viewer);
        appInteractor = new AppInteractorImpl();
        messageInteractor = new MessageInteractorImpl();
    }

    @Override
    public void operateApp(final MessageDataComb messageDataComb) {
        // Returns without doing anything when the message carries no download comb.
        final AppDownloadComb comb = messageDataComb.getAppDownloadComb();
        if (comb == null) {
            return;
        }
        // The operation uses the viewer's context, so a live viewer is needed at call time. Each
        // emission is held back 700 ms, then mapped to an AppDownloadComb and delivered on the
        // main thread through RxCompat.
        appInteractor.autoNetAppOperateObservable(viewer.get().context(), comb)
                .delay(700, TimeUnit.MILLISECONDS)
                .map(new Function<Object, AppDownloadComb>() {
                    @Override
                    public AppDownloadComb apply(Object object) throws Exception {
                        // The cast assumes the operate observable emits AppDownloadComb objects;
                        // any other type throws ClassCastException inside map, and Rx routes it to
                        // onErrorCompat.
                        AppDownloadComb downloadComb = (AppDownloadComb) object;
                        if (messageDataComb.getAppDownloadComb() == null) {
                            MessageData messageData = messageDataComb.getMessageData();
                            // This path rebuilds the comb from the message fields, parsing
                            // getAppid("-1") and getContent_length() as numbers. A non-numeric
                            // value throws NumberFormatException, which also ends in
                            // onErrorCompat.
                            downloadComb = appInteractor.requestFormatDownloadComb(Integer.parseInt(messageData.getAppid("-1")),
                                    messageData.getDownload_url(),
                                    messageData.getDownload_reurl(),
                                    messageData.getDownload_reurl2(), Long.parseLong(messageData.getContent_length()),
                                    messageData.getMd5v(),
                                    messageData.getBaoming(),
                                    messageData.getAppcode(0)
                            );
                        }
                        return downloadComb;
                    }
                })
                .compose(RxCompat.<AppDownloadComb>observableOnMain())
                .subscribe(new RxCompatObserver<AppDownloadComb>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Errors are left to the base observer, and the viewer is not told.
                        super.onErrorCompat(e);
                    }

                    @Override
                    public void onNextCompat(AppDownloadComb data) {

                    }
                });
    }

    @Override
    public AppDownloadComb requestDalviNoDownloadComb(MessageData messageData, DalviNo dalviNo) throws Exception {
        // Builds a comb only for message type "4", from the DalviNo's app id, URLs, content
        // length, md5 and package fields with a fixed app code of 1. Every other type yields null.
        // Failures from the interactor reach the caller through the declared throws.
        return TextUtil.isEquals(messageData.getType(), "4")
                ? appInteractor.requestFormatDownloadComb(new Integer(dalviNo.getAppid()),
                dalviNo.getDownurl(),
                dalviNo.getReurl(),
                dalviNo.getReurl2(),
                new Long(dalviNo.getContent_length()),
                dalviNo.getMd5v(),
                dalviNo.getBaoming(),
                1
        ) : null;
    }

    @Override
    public AppDownloadComb requestFormatDownloadComb(MessageData messageData, DalviNo dalviNo) throws Exception {
        AppDownloadComb downloadComb = null;
        // Types "1" and "7" build from MessageData's fields. The comb's app entity is then tagged
        // with the message openid as extra info. Types other than these and "4" return null.
        if (TextUtil.isEquals(messageData.getType(), "1") || TextUtil.isEquals(messageData.getType(), "7")) {
            downloadComb = appInteractor.requestFormatDownloadComb(new Integer(messageData.getAppid("-1")),
                    messageData.getDownload_url(),
                    messageData.getDownload_reurl(),
                    messageData.getDownload_reurl2(),
                    new Long(messageData.getContent_length()),
                    messageData.getMd5v(),
                    messageData.getBaoming(),
                    messageData.getAppcode(0)
            );
            downloadComb.getAppEntity().setExtraInfo(messageData.getOpenid());
        }
        if (TextUtil.isEquals(messageData.getType(), "4")) {
            // This type check matches the one inside requestDalviNoDownloadComb, so that
            // call always takes its building branch here.
            downloadComb = requestDalviNoDownloadComb(messageData, dalviNo);
            // Tags the type "4" comb with the openid in the same way, so combs from both branches
            // carry the originating message.
            downloadComb.getAppEntity().setExtraInfo(messageData.getOpenid());
        }
        return downloadComb;
    }

    @Override
    public void requestLocalMessageData() {
        // Reads the stored message list on the io scheduler and hands it to the viewer on the main
        // thread. Errors go only to the base observer.
        messageInteractor.requestLocalMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCompatObserver<ALLMessagePageData>() {

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(ALLMessagePageData data) {
                        MessageDetailContract.IMessageDetailViewer v = viewer.get();
                        if (v != null) {
                            v.onRequestLocalMessageData(data);
                        }
                    }
                });
    }

    @Override
    public void saveMessageHistory(final MessageData messageData) {
        // The record stamps the message's openid, title and type with the current wall-clock time
        // in milliseconds.
        MessageHistory messageHistory = new MessageHistory(
                messageData.getOpenid(),
                messageData.getTitle(),
                messageData.getType(),
                System.currentTimeMillis()
        );
        // Saves on the io scheduler. The viewer then receives the same MessageData with true on
        // success or false on error, or nothing if it has been collected.
        messageInteractor.saveMessageHistory(messageHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCompatObserver<MessageHistory>() {

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        MessageDetailContract.IMessageDetailViewer v = viewer.get();
                        if (v != null) {
                            v.onSaveMessageHistory(messageData, false);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(MessageHistory messageHistory) {
                        MessageDetailContract.IMessageDetailViewer v = viewer.get();
                        if (v != null) {
                            v.onSaveMessageHistory(messageData, true);
                        }
                    }
                });
    }
}
