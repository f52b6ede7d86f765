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

import g.a.n0.e.a_2;
import g.a.o0.f_2;
import g.a.s0.g_2;

import java.util.HashMap;
import java.util.List;

public class AgreementManager {

    private String  channel, protocolUrl = "", bgUrl = "", defBgColor = "";
    private AgreementActivity.AgreementClickListener listener;
    private Context context;
    private AgreementResponse.AgreementContentData contentData;
    private static AgreementManager instance = new AgreementManager();

    private AgreementManager() {
    }

    public AgreementManager setChannel(@f_2 String channel) {
        this.channel = channel;
        return this;
    }

    public AgreementManager setContext(@f_2 Context context) {
        this.context = context;
        return this;
    }

    public static AgreementManager getInstance() {
        return instance;
    }

    public void init(@f_2 Context context, @f_2 String channel, @f_2 AgreementActivity.AgreementClickListener listener) {
        this.context = context;
        this.channel = channel;
        init(listener);
    }

    public void init(@f_2 AgreementActivity.AgreementClickListener listener) {
        this.listener = listener;
        ProviderApplication providerApplication = ProviderApplication.getInstance();
        providerApplication.initialize(context, channel);

        requestAgreementData();
    }

    /**
     *  请求网络  后台管理系统
     * 获取 当前用户同意的版本信息.
     */
    private void requestAgreementData() {

        if (!Tool.isNetWorkAvailable(context)) {
            onRequestError();
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        String channelText = "" + channel;

        UrlConnectionManager.initGetParams(context, channel, params);
        UrlConnectionManager.createGet("http://agreement.example/api/yinsi_agreement.php", params, AgreementResponse.class)
                .subscribeOn(g.a.z0.a_2.b()).observeOn(g.a.z0.a_2.c())
                .observeOn(a_2.a())
                .doOnNext(new g_2<AgreementResponse>() {
                    @Override
                    public void accept(AgreementResponse agreementResponse) {
                        if (agreementResponse == null) {
                            return;
                        }
                        onRequestAgreementData(agreementResponse.getData());
                    }
                }).doOnError(new g_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onRequestError();
            }
        }).subscribe();
    }

    private void onRequestAgreementData(AgreementResponse.AgreementContentData data) {
        try {
            contentData = data;
            if (data == null) {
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
                protocolUrl = agreementList.get(0).getUrl();
            }

            if (TextUtils.isEmpty(updateTime) || !time.equals(updateTime)) {

                AgreementActivity.launch(context);
            } else {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        } catch (Throwable e) {

            Log.e(("Agreement_Error"), e.getMessage().toLowerCase());
            e.printStackTrace();
            listener.onAgree();

        }
    }

    private void onRequestError() {

        if (isHaveAgreed(context)) {
            listener.onAgree();
        } else {
            Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onDisAgree();
                }
            }, 1200);

        }
    }

    public boolean isHaveAgreed(@f_2 Context context) {

        return !TextUtils.isEmpty((String) SPUtils.get(context, "update_time", ""));
    }

    protected Drawable getDefBgDrawable() {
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
