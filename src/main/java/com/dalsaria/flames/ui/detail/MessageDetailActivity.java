/*
 * Shows a pageable detail screen for a list of messages, each paired with app-download state, and
 * lets the user download, install, or open a market detail page for the app a message points at.
 * onCreate asks the presenter for local message data. Its callback stores dalviNo and passes the
 * list to transMessage, which builds one MessageDataComb per message, collects pictures into
 * mSnaps, indexes combs by package in messageMap, then fills the pager on the main thread. Two
 * RxBus subscriptions keep the combs in step with download and install events and redraw the item
 * view. Swipes, D-pad keys and control-view clicks all page through last, next and setCur.
 */
package com.dalsaria.flames.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.flames.R;
import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.CarpoEvent;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.dalsaria.flames.provider.bll.application.configuration.message.MessageReadEvent;
import com.dalsaria.flames.provider.bll.application.configuration.phrike.PhrikeApkDownloadEvent;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.EmAppStatusType;
import com.dalsaria.flames.provider.bll.interactor.comb.message.MessageDataComb;
import com.dalsaria.flames.provider.dal.net.http.entity.market.DalviNo;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.dal.util.AppStatusUtil;
import com.dalsaria.flames.provider.dal.util.TextUtil;
import com.dalsaria.flames.provider.dal.util.ToastUtil;
import com.dalsaria.msg.push.util.CollectionUtil;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompat;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatCompleteObserver;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatObserver;
import com.dalsaria.flames.provider.support.rxbus.RxBus2;
import com.dalsaria.flames.provider.support.rxbus.RxBusSubscription;
import com.dalsaria.flames.ui.base.BaseActivity;
import com.dalsaria.flames.ui.base.adapter.BaseViewPagerAdapter;
import com.dalsaria.flames.ui.base.statistics.StatisticsTools;
import com.dalsaria.flames.ui.base.statistics.StatisticsType;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaViewPager;
import com.dalsaria.flames.ui.detail.view.LastAndNextView;
import com.dalsaria.flames.ui.detail.view.MessageDetailItemView;
import com.dalsaria.flames.ui.util.GlideUtil;
import com.dalsaria.gonzalez.GonScreenAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the viewer half of the presenter pair: it receives the presenter's data callbacks and
 * also serves as listener for both the item view and the last/next control view, forwarding their
 * clicks to the presenter or the pager.
 */
public class MessageDetailActivity extends BaseActivity implements MessageDetailContract.IMessageDetailViewer {

    /**
     * Created in onCreate before readIntentData, because readIntentData already calls into it.
     */
    MessageDetailPresenter presenter;
    private FlaViewPager viewPager;
    private MessageDetailItemView messageDetailItemView;
    private LastAndNextView controlView;
    /**
     * Null until initEvent registers it; the null check there prevents a second registration, and
     * onDestroy unregisters it.
     */
    private RxBusSubscription<PhrikeApkDownloadEvent> phrikeEventRxBusSubscription;
    /**
     * One picture URL per message, in list order, so an index into mSnaps is also an index into
     * messageDataCombList and into the pager pages.
     */
    private List<String> mSnaps = new ArrayList<>();
    /**
     * Receives install results; handled by package lookup in messageMap rather than by scanning
     * the list.
     */
    RxBusSubscription<CarpoEvent> subscriptionInstaller;
    //当前消息
    private MessageData sMessageData;
    /**
     * Set from the presenter's data before transMessage runs; its package name is the key for
     * every message of type "4".
     */
    private DalviNo dalviNo;
    /**
     * Index of the shown page, shared by last, next, setCur, initData and onDownloadClick.
     */
    private int curIndex;
    private BaseViewPagerAdapter pagerAdapter;
    /**
     * Stays null until transMessage finishes, so both event handlers return early for events that
     * arrive before the list exists.
     */
    private List<MessageDataComb> messageDataCombList;
    /**
     * Package name to comb; a later message with the same package overwrites the earlier entry,
     * and all type "4" messages share the single dalviNo key.
     */
    private Map<String, MessageDataComb> messageMap;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fire-and-forget; it runs on the io scheduler and does not hold up the rest of onCreate.
        pingHost();
        presenter = new MessageDetailPresenter(this);
        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.fla_activity_message_detail);
        readIntentData();
        initView();
        initEvent();
    }

    //读取传过来的消息结构
    private void readIntentData() {
        Intent intent = getIntent();
        // The starter methods store the message under "message"; a missing extra leaves this null,
        // which initData and jumpConfig check for.
        sMessageData = (MessageData) intent.getSerializableExtra("message");
        // The presenter answers through onRequestLocalMessageData, which starts the list build.
        presenter.requestLocalMessageData();
    }


    private void initView() {
        viewPager = findViewById(R.id.fla_activity_message_detail_view_pager);
        messageDetailItemView = findViewById(R.id.fla_activity_message_detail_item_view);
        messageDetailItemView.setListener(this);
        controlView = findViewById(R.id.fla_activity_message_detail_control_view);
        controlView.setListener(this);
        // Every page change, whether from a swipe or from setCur, is routed to changeShowView
        // through onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeShowView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter starts empty; setImages adds one page per picture once the list is built.
        pagerAdapter = new BaseViewPagerAdapter();
        viewPager.setPagerAdapter(pagerAdapter);
    }

    private void initEvent() {
        if (phrikeEventRxBusSubscription == null) {
            phrikeEventRxBusSubscription = RxBus2.get().register(PhrikeApkDownloadEvent.class);
            // saveDownloadInfo attaches each download entity to its matching comb before the
            // switch to the main scheduler, so progress is stored even for messages not currently
            // shown.
            phrikeEventRxBusSubscription.subscribeOn(RxCompat.getSchedulerOnDb())
                    .doOnNext(new Consumer<PhrikeApkDownloadEvent>() {
                        @Override
                        public void accept(PhrikeApkDownloadEvent event) throws Exception {
                            saveDownloadInfo(event.getApkEntity());
                        }
                    })// 下载信息存入对应消息，以便后面取出做显示。
                    .observeOn(RxCompat.getSchedulerOnMain())
                    .subscribe(phrikeEventRxBusSubscription.new RestrictedSubscriber<PhrikeApkDownloadEvent>(1) {
                        @Override
                        public void onNextCompat(PhrikeApkDownloadEvent appDownloadEvent) {
                            // Download events that arrive before transMessage has produced the
                            // list are dropped.
                            if (messageDataCombList == null) {
                                return;
                            }
                            DownloadEntry apkEntity = appDownloadEvent.getApkEntity();
                            // Also re-attaches the entity to every matching comb; the result is
                            // null when no message matches the package.
                            MessageDataComb dataComb = getAppDownloadComb(apkEntity);
                            switch (appDownloadEvent.getType()) {
                                case "event_type_complete":
                                    // install only proceeds when the entity carries a file path.
                                    install(apkEntity);
                                    break;
                                case "event_type_start":
                                    // Statistics for a download start are recorded only while
                                    // progress is below 1 and a matching comb exists.
                                    if (apkEntity.progress < 1f && dataComb != null) {
                                        StatisticsTools.getInstance().messageStatistic(dataComb.getMessageData().getType(),
                                                dataComb.getMessageData().getOpenid(),
                                                ((DownloadEntry) dataComb.getAppDownloadComb().getAppEntity()).id,
                                                StatisticsType.DOWNLOAD);
                                    }
                                    break;
                                case "event_type_update":
                                    // The view is refreshed first, then installation is triggered
                                    // if this update reports the download as completed.
                                    updateDownloadProgress(appDownloadEvent, dataComb);
                                    if (apkEntity.status == DownloadStatus.completed) {
                                        install(apkEntity);
                                    }
                                    break;
                                default:
                                    break;

                            }
                        }
                    });
        }
        if (subscriptionInstaller == null) {
            subscriptionInstaller = RxBus2.get().register(CarpoEvent.class);
            subscriptionInstaller.subscribeOn(RxCompat.getSchedulerOnDb())
                    .observeOn(RxCompat.getSchedulerOnMain())
                    .subscribe(subscriptionInstaller.new RestrictedSubscriber<CarpoEvent>(1) {
                        @Override
                        public void onNextCompat(CarpoEvent event) {
                            // Install events before the list is built are ignored, as are packages
                            // with no matching message.
                            if (messageMap == null) {
                                return;
                            }
                            MessageDataComb appDownloadComb = messageMap.get(event.getPackageName());
                            if (appDownloadComb == null) {
                                return;
                            }
                            AppDownloadComb downloadComb = appDownloadComb.getAppDownloadComb();
                            // Only INSTALL and UPDATE events change the stored status; other event
                            // types skip the switch but still reach the view refresh below.
                            if (event.getCarpoEventType() == EmCarpoEventType.INSTALL
                                    || event.getCarpoEventType() == EmCarpoEventType.UPDATE) {
                                switch (event.getCarpoEventResultType()) {
                                    case WAITING:
                                        downloadComb.setInstallWaiting(true);
                                        downloadComb.setEmAppStatusType(EmAppStatusType.INSTALL_WAITING);
                                        break;
                                    case START:
                                        downloadComb.setInstalling(true);
                                        downloadComb.setEmAppStatusType(EmAppStatusType.INSTALLING);
                                        break;
                                    case CANCEL:
                                        downloadComb.setInstalling(false);
                                        downloadComb.setEmAppStatusType(EmAppStatusType.DOWNLOAD_COMPLETED);
                                        break;
                                    case FAILURE:
                                        downloadComb.setInstalling(false);
                                        //下载完成，但是安装失败重置状态为下载完成
                                        downloadComb.setEmAppStatusType(EmAppStatusType.DOWNLOAD_COMPLETED);
                                        //安装失败
                                        StatisticsTools.getInstance().reportProgressLog(downloadComb.getAppEntity(), "install failed", "install failed", StatisticsType.DOWN_INSTALL_FAILED);
                                        break;
                                    case SUCCESS:
                                        downloadComb.setEmAppStatusType(EmAppStatusType.INSTALLED_RUN);
                                        downloadComb.appStatus = AppDownloadComb.AppStatus.installed;
                                        // Type "7" messages are saved to history here, since
                                        // changeShowView holds them back while their app is not
                                        // yet installed.
                                        if(TextUtil.isEquals(appDownloadComb.getMessageData().getType(),"7")){
                                            presenter.saveMessageHistory(appDownloadComb.getMessageData());
                                            appDownloadComb.getMessageData().setIsRead("read_yes");
                                        }
                                        //安装成功统计
                                        StatisticsTools.getInstance().messageStatistic(appDownloadComb.getMessageData().getType(),
                                                appDownloadComb.getMessageData().getOpenid(),
                                                ((DownloadEntry) appDownloadComb.getAppDownloadComb().getAppEntity()).id,
                                                StatisticsType.INSTALL);
                                        //移除downloadData
                                        DownloadManager.getInstance().delete(appDownloadComb.getAppDownloadComb().getAppEntity());
                                        //安装成功
                                        StatisticsTools.getInstance().reportProgressLog(downloadComb.getAppEntity(), "install success", "install success", StatisticsType.DOWN_INSTALL_SUCCEED);
                                        break;
                                    default:
                                        break;

                                }
                            }
                            // Redraws the status only when the event concerns the shown message's
                            // own package.
                            if (TextUtil.isEquals(event.getPackageName(), sMessageData.getBaoming())) {
                                messageDetailItemView.setAppDownStatus(appDownloadComb.getMessageData().getType(),
                                        appDownloadComb.getAppDownloadComb());
                            }
                            // A shown type "4" message has its own package, which may differ from
                            // dalviNo's, so this second check covers installs of the dalviNo app
                            // and also redraws the type view.
                            if (isNeedDalviNo(event.getPackageName(), sMessageData)) {
                                messageDetailItemView.showTypeView(appDownloadComb.getMessageData().getType(),
                                        appDownloadComb.getAppDownloadComb());
                                messageDetailItemView.setAppDownStatus(appDownloadComb.getMessageData().getType(),
                                        appDownloadComb.getAppDownloadComb());
                            }
                        }
                    });
        }
    }

    /**
     * Builds the combs and the picture list from the presenter's messages. Example: three messages
     * with pictures a, b and c give mSnaps [a, b, c] and three combs in the same order, because
     * fromIterable emits in order and flatMap has a single inner source. toList waits for all of
     * them before the main-thread observer stores the list and calls initData.
     */
    private void transMessage(List<MessageData> messageList) {
        //map通过应用报名字AppDownloadData
        Observable.just(messageList)
                .compose(RxCompat.<List<MessageData>>subscribeOnDb())
                .flatMap(new Function<List<MessageData>, ObservableSource<MessageData>>() {
                    @Override
                    public ObservableSource<MessageData> apply(
                            List<MessageData> messageData) throws Exception {
                        new Observable<MessageData>() {
                            @Override
                            protected void subscribeActual(Observer<? super MessageData> observer) {

                            }
                        };
                        // Turns the single list emission into one emission per message, so the
                        // steps below work on each message.
                        return Observable.fromIterable(messageData);
                    }
                })
                .doOnNext(new Consumer<MessageData>() {
                    @Override
                    public void accept(MessageData messageData) throws Exception {
                        mSnaps.add(messageData.getPic());
                    }
                })
                .map(new Function<MessageData, MessageDataComb>() {
                    @Override
                    public MessageDataComb apply(MessageData messageData) throws Exception {
                        // The presenter builds the download state for each message, using dalviNo
                        // for type "4" messages.
                        AppDownloadComb formatData =
                                presenter.requestFormatDownloadComb(messageData, dalviNo);
                        return new MessageDataComb(messageData, formatData);
                    }
                })
                .doOnNext(new Consumer<MessageDataComb>() {
                    @Override
                    public void accept(MessageDataComb messageDataComb) throws Exception {
                        if (messageMap == null) {
                            messageMap = new HashMap<>();
                        }
                        // Type "4" messages are keyed by dalviNo's package so install events for
                        // that app can find them.
                        if (TextUtil.isEquals("4", messageDataComb.getMessageData().getType())) {
                            messageMap.put(dalviNo.getBaoming(), messageDataComb);
                        } else {
                            messageMap.put(messageDataComb.getMessageData().getBaoming(), messageDataComb);
                        }
                    }
                })
                .toList()
                .toObservable()
                .compose(RxCompat.<List<MessageDataComb>>observableOnMain())
                .subscribe(new RxCompatObserver<List<MessageDataComb>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(List<MessageDataComb> messageDataCombList) {
                        // The list is stored before initData because initData, setCur and
                        // changeShowView all index into it.
                        MessageDetailActivity.this.messageDataCombList =
                                messageDataCombList;
                        initData();
                    }
                });

    }

    /**
     * 获取原信息appEntity
     */
    private MessageDataComb getAppDownloadComb(DownloadEntry entity) {
        // Every matching comb gets the entity, and the loop does not break, so the last match is
        // returned. It relies on callers having checked that messageDataCombList is not null.
        MessageDataComb dataComb = null;
        for (MessageDataComb messageDataComb : messageDataCombList) {
            if (TextUtil.isEquals(messageDataComb.getMessageData().getBaoming(), entity.packName)) {
                messageDataComb.getAppDownloadComb().setAppEntity(entity);
                dataComb = messageDataComb;
            }
            // A type "4" message matches when the entity is the dalviNo app, regardless of the
            // message's own package.
            if (TextUtil.isEquals(messageDataComb.getMessageData().getType(), "4")
                    && TextUtil.isEquals(entity.packName, dalviNo.getBaoming())) {
                messageDataComb.getAppDownloadComb().setAppEntity(entity);
                dataComb = messageDataComb;
            }
        }
        return dataComb;
    }

    /**
     * 将下载信息存入对应消息；作用：显示进度。
     */
    private MessageDataComb saveDownloadInfo(DownloadEntry entity) {
        // Same matching rules as getAppDownloadComb, but this one returns null instead of looping
        // when the list is not built yet.
        MessageDataComb dataComb = null;
        if (messageDataCombList == null) {
            return null;
        }
        for (MessageDataComb messageDataComb : messageDataCombList) {
            if (TextUtil.isEquals(messageDataComb.getMessageData().getBaoming(), entity.packName)) {
                messageDataComb.getAppDownloadComb().setAppEntity(entity);
                dataComb = messageDataComb;
            }
            if (TextUtil.isEquals(messageDataComb.getMessageData().getType(), "4")
                    && TextUtil.isEquals(entity.packName, dalviNo.getBaoming())) {
                messageDataComb.getAppDownloadComb().setAppEntity(entity);
                dataComb = messageDataComb;
            }
        }
        return dataComb;
    }

    /**
     * An empty file path means there is nothing to install, so the call is skipped.
     */
    private void install(DownloadEntry entity) {
        if (!TextUtil.isEmpty(entity.filePath)) {
            presenter.operateApp(getAppDownloadComb(entity));
        }
    }

    /**
     * Refreshes the item view only for downloads belonging to the shown message. Example: if the
     * shown message is type "4" and the entity's package is not dalviNo's, the second check
     * returns early. If the shown message is another type, the packages must be equal.
     */
    private void updateDownloadProgress(PhrikeApkDownloadEvent event,
            MessageDataComb appDownloadComb) {
        DownloadEntry apkEntity = event.getApkEntity();
        if (!(TextUtil.isEquals(apkEntity.packName, sMessageData.getBaoming()) || TextUtil
                .isEquals(sMessageData.getType(), "4"))) {
            return;
        }
        if (TextUtil.isEquals(sMessageData.getType(), "4")
                && !TextUtil.isEquals(apkEntity.packName, dalviNo.getBaoming())) {
            return;
        }
        messageDetailItemView.setAppDownStatus(sMessageData.getType(),
                appDownloadComb.getAppDownloadComb());
    }

    /**
     * True only when the message is type "4" and the package is dalviNo's.
     */
    private boolean isNeedDalviNo(String packageName, MessageData messageData) {
        return TextUtil.isEquals(messageData.getType(), "4") && TextUtil
                .isEquals(packageName, dalviNo.getBaoming());
    }

    public static void startMessageDetailActivity(Context context, MessageData messageData) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("message", messageData);
        context.startActivity(intent);
    }

    public static void startMessageDetailActivity(Context context, MessageData messageData,
            List<MessageData> messageList) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("message", messageData);
        // The cast throws ClassCastException if the runtime list is not Serializable.
        intent.putExtra("messageList", (Serializable) messageList);
        context.startActivity(intent);
    }

    public static void startMessageDetailActivityForResult(Activity activity,
            MessageData messageData) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("message", messageData);
        // Request code 5 is passed to startActivityForResult; onKeyDown sets result 6 when back is
        // pressed.
        activity.startActivityForResult(intent, 5);
    }

    @Override
    public void onDownloadClick() {
        // Acts on the comb of the page currently shown, using curIndex.
        presenter.operateApp(messageDataCombList.get(curIndex));
    }

    @Override
    public void onDetailClick() {
        jumpConfig();
    }

    /**
     * 类型为4的消息跳转到市场的详情页
     */
    private void jumpConfig() {
        // Only type "4" messages that have a typeId jump anywhere; for any other message this
        // method does nothing.
        if (sMessageData != null && TextUtil.isEquals("4", sMessageData.getType())
                && !TextUtil.isEmpty(sMessageData.getTypeId())) {
            // The target activity lives in dalviNo's package, so without that package a toast is
            // shown instead.
            if (dalviNo != null && !TextUtil.isEmpty(dalviNo.getBaoming())) {
                //详情页跳转统计
                StatisticsTools.getInstance().messageStatistic(sMessageData.getType(),
                        sMessageData.getOpenid(),
                        sMessageData.getAppid(""),
                        StatisticsType.JUMP_DETAIL);
                Intent intent = new Intent();
                //拼接网址
                String jumpUrl = "https://api.tvmarket.example/" + sMessageData.getTypeId();
                intent.setAction("com.dalvino.action.act.detail");
                intent.putExtra("detail_url", jumpUrl);
                // Limits the implicit action to dalviNo's package so only that app can receive it.
                intent.setPackage(dalviNo.getBaoming());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                ToastUtil.toast(this, "跳转消息有误");
            }
        }
    }

    @Override
    public void onLastClick(View v) {
        last();
    }

    @Override
    public void onNextClick(View v) {
        next();
    }

    /**
     * Steps back with wraparound. Example: with 3 pages and curIndex 0, curIndex becomes 2. With
     * an empty adapter nothing happens.
     */
    public void last() {
        if (pagerAdapter.getCount() > 0) {
            if (curIndex > 0) {
                curIndex--;
                setCur(curIndex);
            } else {
                curIndex = pagerAdapter.getCount() - 1;
                setCur(curIndex);
            }
        }
    }

    /**
     * Steps forward with wraparound. Example: with 3 pages and curIndex 2, curIndex becomes 0.
     */
    public void next() {
        if (pagerAdapter.getCount() > 0) {
            if (curIndex + 1 < pagerAdapter.getCount()) {
                curIndex++;
                setCur(curIndex);
            } else {
                curIndex = 0;
                setCur(curIndex);
            }
        }
    }

    private void initData() {
        // With one or no picture there is nothing to page through, so the control view is hidden.
        if (mSnaps != null && mSnaps.size() <= 1) {
            controlView.hide();
        }
        setImages(mSnaps);//设置图片
        if (!CollectionUtil.isEmpty(mSnaps)) {//根据消息对应的图片展示,默认显示点击图片的那张
            // indexOf returns the first position of an equal string. Example: with mSnaps [a, b,
            // a] and intent picture a, curIndex is 0 even though a also sits at 2. If nothing
            // matches, curIndex keeps its current value.
            for (String snap : mSnaps) {
                if (sMessageData != null && TextUtil.isEquals(snap, sMessageData.getPic())) {
                    curIndex = mSnaps.indexOf(snap);
                }
            }
        }
        // Jumps without animation so the screen opens directly on the chosen page.
        setCur(curIndex, false);
        if(curIndex == 0){//若是第一张图片，则不会走onPageSelected方法，重新刷新结构
            changeShowView(curIndex);
        }

    }

    /**
     * Makes the message at position the current one and redraws the item view. It records a SHOW
     * statistic on every call.
     */
    private void changeShowView(int position) {
        sMessageData = messageDataCombList.get(position).getMessageData();
        messageDetailItemView.showTypeView(sMessageData.getType(),
                messageDataCombList.get(position).getAppDownloadComb());
        messageDetailItemView.setIcon(sMessageData.getLitpic());
        messageDetailItemView.setContentTitle(sMessageData.getTitle());
        messageDetailItemView.setContentTxt(sMessageData.getDetails());
        messageDetailItemView.setAppDownStatus(sMessageData.getType(),
                messageDataCombList.get(position).getAppDownloadComb());
        //统计
        StatisticsTools.getInstance().messageStatistic(sMessageData.getType(),
                sMessageData.getOpenid(),
                sMessageData.getAppid(""),
                StatisticsType.SHOW);
        // Saves unsaved messages to history. Type "7" is held back while its app is not installed,
        // so the install-success handler saves it instead.
        if (!sMessageData.getIsSave()) {
            if (TextUtil.isEquals(sMessageData.getType(),"7")&&!AppStatusUtil.isAppInstalled(sMessageData.getBaoming())){
                return;
            }
            presenter.saveMessageHistory(sMessageData);
            sMessageData.setIsRead("read_yes");
        }
    }

    public void setCur(int curIndex) {
        setCur(curIndex, true);
    }

    /**
     * sMessageData is updated here as well as in changeShowView, so code that runs before
     * onPageSelected already sees the new message.
     */
    public void setCur(int curIndex, boolean smooth) {
        if (mSnaps != null && mSnaps.size() > 1) {
            controlView.show();
        }
        this.curIndex = curIndex;
        sMessageData = messageDataCombList.get(this.curIndex).getMessageData();
        viewPager.setCurrentItem(this.curIndex, smooth);
        // The control view is shown for multi-picture lists and then timerHide is called after
        // every page change.
        controlView.timerHide();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setImages(List<String> snaps) {
        // Pages are added in mSnaps order, keeping page index, picture index and comb index
        // aligned.
        if (snaps == null) {
            return;
        }
        for (String url : snaps) {
            RelativeLayout parent = new RelativeLayout(this);
            FlaImageView image = new FlaImageView(this);
            parent.addView(image);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.getInstance().glideLoad(this, url, image, -1);
            pagerAdapter.addView(parent);
            // Compares the X of the down and up events. Example: down at 100 and up at 160 gives
            // +60; if that exceeds scaleX(30), it goes to the previous page, while a negative
            // difference of that size goes to the next page. A shorter movement counts as a tap
            // and calls jumpConfig.
            parent.setOnTouchListener(new View.OnTouchListener() {
                float mPosX = 0;
                float mCurPosX = 0;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        mCurPosX = event.getX();
                        if (mCurPosX - mPosX > 0 &&
                            (Math.abs(mCurPosX - mPosX) > GonScreenAdapter.getInstance().scaleX(30))) {
                            if (mSnaps != null && mSnaps.size() > 1) {
                                last();
                            }
                        } else if (mCurPosX - mPosX < 0
                                && (Math.abs(mCurPosX - mPosX) > GonScreenAdapter.getInstance().scaleX(30))) {
                            if (mSnaps != null && mSnaps.size() > 1) {
                                next();
                            }
                        } else {
                            jumpConfig();
                        }
                        break;
                    default:
                        break;
                    }
                    // Returning true also on ACTION_DOWN keeps this listener receiving the rest of
                    // the gesture, including the ACTION_UP it needs.
                    return true;
                }
            });
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestLocalMessageData(ALLMessagePageData allMessagePageData) {
        // dalviNo must be set before transMessage, because the map step and the type "4"
        // keys read its package.
        dalviNo = allMessagePageData.getDalviNo();
        transMessage(allMessagePageData.getMessageList());
        //其他消息传过来的单个详情，取传过来的数据和所有消息对比，显示到相应的页面
    }

    @Override
    public void onSaveMessageHistory(MessageData message, boolean px) {
        // Only a successful save marks the message read and posts a MessageReadEvent carrying its
        // openid to other RxBus subscribers.
        if (px) {
            message.setIsRead("read_yes");
            MessageReadEvent messageReadEvent = new MessageReadEvent(message.getOpenid());
            RxBus2.get().post(messageReadEvent);
        }
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are unregistered here so bus events no longer reach this destroyed
        // activity.
        if (phrikeEventRxBusSubscription != null) {
            RxBus2.get().unregister(PhrikeApkDownloadEvent.class, phrikeEventRxBusSubscription);
        }
        if (subscriptionInstaller != null) {
            RxBus2.get().unregister(CarpoEvent.class, subscriptionInstaller);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super handles the back key, so the starting activity
            // receives 6.
            setResult(6);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left and right move pages only when there is more than one picture, as with swipes.
            if (mSnaps != null && mSnaps.size() > 1) {
                last();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (mSnaps != null && mSnaps.size() > 1) {
                next();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            jumpConfig();
        }
        // Every key still goes to super, so default handling such as finishing on back still
        // happens.
        return super.onKeyDown(keyCode, event);
    }

    private void pingHost() {
        // The ping runs on the io scheduler so no network work happens on the main thread; the
        // observer ignores completion.
        Observable.just("")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        StatisticsTools.pingHost("app.tvforum.example");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCompatCompleteObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onCompleteCompat() {
                    }

                });
    }

}
