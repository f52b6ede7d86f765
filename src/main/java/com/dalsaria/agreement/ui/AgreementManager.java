/*
 * Decides at startup whether consent must be asked, through a single eagerly created instance.
 * init stores the context, channel and listener, hands context and channel to ProviderApplication,
 * then requests the agreement data. On the main thread, the response is stored and its time
 * compared with the one saved under "update_time". A missing or different saved time launches
 * AgreementActivity, and a match calls onAgree directly. Failures go to onRequestError. The
 * activities read the stored content, background and listener back through the getters.
 */
package com.dalsaria.agreement.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.agreement.ui.bean.AgreementResponse;
import com.dalsaria.agreement.ui.http.UrlConnectionManager;
import com.dalsaria.agreement.ui.util.ImageUtil;
import com.dalsaria.agreement.ui.util.SPUtils;
import com.dalsaria.agreement.ui.util.Tool;
import com.dalsaria.www.okhttp.config.Urls;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class AgreementManager {

    /**
     * The URL fields start empty, so their getters return "" rather than null before a response
     * arrives.
     */
    private String  channel, protocolUrl = "", bgUrl = "", defBgColor = "";
    private AgreementActivity.AgreementClickListener listener;
    private Context context;
    private AgreementResponse.AgreementContentData contentData;
    private static AgreementManager instance = new AgreementManager();

    private AgreementManager() {
    }

    public AgreementManager setChannel(@NonNull String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * setContext and setChannel are chainable, and must be called before init(listener), because
     * that overload uses the stored fields.
     */
    public AgreementManager setContext(@NonNull Context context) {
        this.context = context;
        return this;
    }

    public static AgreementManager getInstance() {
        return instance;
    }

    public void init(@NonNull Context context, @NonNull String channel, @NonNull AgreementActivity.AgreementClickListener listener) {
        this.context = context;
        this.channel = channel;
        init(listener);
    }

    public void init(@NonNull AgreementActivity.AgreementClickListener listener) {
        this.listener = listener;
        ProviderApplication providerApplication = ProviderApplication.getInstance();
        // Initialised before the request, so CommonWebActivity can read the channel from
        // ProviderApplication.
        providerApplication.initialize(context, channel);

        requestAgreementData();
    }

    /**
     *  请求网络  后台管理系统
     * 获取 当前用户同意的版本信息.
     */
    private void requestAgreementData() {

        // Without a network, no request is made and the saved-consent fallback decides at once.
        if (!Tool.isNetWorkAvailable(context)) {
            onRequestError();
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        String channelText = "" + channel;

        UrlConnectionManager.initGetParams(context, channel, params);
        // The request runs on the io scheduler, and the last observeOn delivers results on the
        // main thread, where launching activities and toasts take place.
        UrlConnectionManager.createGet(Urls.toServer("http://agreement.example/api/yinsi_agreement.php"), params, AgreementResponse.class)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AgreementResponse>() {
                    @Override
                    public void accept(AgreementResponse agreementResponse) {
                        // A null response returns without calling either listener method.
                        if (agreementResponse == null) {
                            return;
                        }
                        onRequestAgreementData(agreementResponse.getData());
                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onRequestError();
            }
        });
    }

    private void onRequestAgreementData(AgreementResponse.AgreementContentData data) {
        try {
            // Stored before the null check, so getContentData always reflects the latest response,
            // including null.
            contentData = data;
            if (data == null) {
                onRequestError();
                return;
            }
            String time = data.getTime();
            bgUrl = data.getBg();
            defBgColor = data.getBgColor();
            if (TextUtils.isEmpty(defBgColor)) {
                defBgColor = "#333333";
            }
            String updateTime = (String) SPUtils.get(context, "update_time", "");
            List<AgreementResponse.AgreementContentData.AgreementData> agreementList = data.getAgreementList();
            if (agreementList != null && agreementList.size() > 0) {
                // The first entry's URL becomes protocolUrl, which showAgreementPage opens later.
                protocolUrl = agreementList.get(0).getUrl();
            }

            // Example: saved "A" with server time "B" launches the screen, saved "B" calls
            // onAgree, and nothing saved launches the screen. A null server time makes equals
            // throw, which the catch below routes to onRequestError.
            if (TextUtils.isEmpty(updateTime) || !time.equals(updateTime)) {

                AgreementActivity.launch(context);
            } else {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        } catch (Throwable e) {

            Log.e(("Agreement_Error"), String.valueOf(e.getMessage()));
            e.printStackTrace();
            // Any throwable in this method, including one from launching the activity, falls back
            // to the same path as a network failure.
            onRequestError();

        }
    }

    private void onRequestError() {

        // Any earlier consent lets the app continue offline; otherwise a toast is shown and
        // onDisAgree follows 1200 ms later.
        if (isHaveAgreed(context)) {
            listener.onAgree();
        } else {
            Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
            // The Handler binds to the looper of the thread calling this method.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onDisAgree();
                }
            }, 1200);

        }
    }

    public boolean isHaveAgreed(@NonNull Context context) {

        // Any non-empty saved time counts as agreed, whichever agreement time it was.
        return !TextUtils.isEmpty((String) SPUtils.get(context, "update_time", ""));
    }

    protected Drawable getDefBgDrawable() {
        // Radius 0 gives a plain rectangle in the colour from the last response, or "#333333" when
        // that colour was empty.
        return ImageUtil.getRoundDrawable(0, Color.parseColor(defBgColor));
    }

    protected String getBackgroundUrl() {
        return bgUrl;
    }

    protected AgreementActivity.AgreementClickListener getListener() {
        return listener;
    }

    protected AgreementResponse.AgreementContentData getContentData() {
        return contentData;
    }

    public void showAgreementPage() {

        // Does nothing until a response has supplied a first agreement URL and a context is set.
        if (context != null && !TextUtils.isEmpty(protocolUrl)) {
            CommonWebActivity.launch(context, protocolUrl);
        }
    }

    public void showSettingPage() {
        if (context != null) {
            SettingActivity.launch(context);
        }
    }
}
