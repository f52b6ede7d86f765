/*
 * Builds request parameter maps and sends them asynchronously through
 * OkHttpClientManager.RequestAsyn, each call naming an address, an optional ResultCallback, an
 * optional parser that turns the response text into a typed value, and an optional tag. Most
 * methods start from an empty map, add their own keys, then call one of four shared helpers
 * (addCommonParams, addBaseParams, addLightParams, addParamsWithVersion) that add app, channel and
 * device fields. Because these are plain Map.put calls, whichever put runs last decides a key's
 * value. Two values are shared across calls: pingHost stores the first output line of a ping in
 * lastPingResult, and requestDetail or requestMixNetDetail store the last detail address in
 * AppConfig.lastDetailUrl. reportDownload later sends both, so they only appear in a report after
 * those calls have run.
 */
package com.dalvino.api;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import base.utils.DeviceInfo;
import base.utils.LogUtil;
import com.dalsaria.edeviceid.DeviceMacUtil;
import base.utils.Md5Util;
import base.utils.PackageUtils;
import base.utils.statistic.BuryIdUtil;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.Utils.OkhttpUtils;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.www.okhttp.config.Urls;
import com.dalsaria.www.okhttp.manager.OkHttpClientManager;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.activity.AppActivity;
import com.dalvino.base.utils.config.AppConfig;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalvino.bean.ALLWelcomePageData;
import com.dalvino.bean.AppRankBean;
import com.dalvino.bean.AppRankResponse;
import com.dalvino.bean.AutoBootBlackAndWhiteListBean;
import com.dalvino.bean.AvoidFilterAppResponse;
import com.dalvino.bean.BackupResponse;
import com.dalvino.bean.BootRecommendResponse;
import com.dalvino.bean.DalsariaADInfo;
import com.dalvino.bean.DalsariaAboutBean;
import com.dalvino.bean.DalsariaAdInfoResponse;
import com.dalvino.bean.DalsariaUpdateBean;
import com.dalvino.bean.DetailBean;
import com.dalvino.bean.DeviceBean;
import com.dalvino.bean.DeviceInfoConfiguration;
import com.dalvino.bean.ExitRecommendBean;
import com.dalvino.bean.IpDnsBean;
import com.dalvino.bean.LateAddAppBean;
import com.dalvino.bean.LuckDrawTipResult;
import com.dalvino.bean.MainTabDataResponse;
import com.dalvino.bean.MixdetailSpecialBean;
import com.dalvino.bean.NewHotFilmDataBean;
import com.dalvino.bean.NoviceGuideRecommendBean;
import com.dalvino.bean.PhoneGameContentBean;
import com.dalvino.bean.PhoneGameMenuBean;
import com.dalvino.bean.ProjectorDeviceWhiteListBean;
import com.dalvino.bean.PushDialogBean;
import com.dalvino.bean.ReturnedCustomBean;
import com.dalvino.bean.ReturnedCustomRoot;
import com.dalvino.bean.SearchAppBean;
import com.dalvino.bean.SearchFilmBean;
import com.dalvino.bean.SearchFilmPlayDetailsBean;
import com.dalvino.bean.SearchRecommendBean;
import com.dalvino.bean.ShipinjiasuApkBean;
import com.dalvino.bean.SingleAppRecommedData;
import com.dalvino.bean.TencentAppinfoBean;
import com.dalvino.bean.ThreeLevelListAdv;
import com.dalvino.bean.TopListCommonBean;
import com.dalvino.bean.UpdateAppDetailListBean;
import com.dalvino.bean.UpdateAppListsBean;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalvino.helper.DeviceHelper;
import com.dalvino.helper.MessagePoller;
import com.dalvino.leanbackmodule.mixDetail.MixDetailActivity;
import com.dalvino.leanbackmodule.mixDetail.MixNetDetailBean;
import com.dalvino.leanbackmodule.mixDetail.MixNetDetailParser;
import com.dalvino.leanbackmodule.mixDetail.bean.TopicCommentsParser;
import com.dalvino.leanbackmodule.mixDetail.bean.TopicCommentsResp;
import com.dalvino.provider.dal.net.http.response.CommonJinPinResponse;
import com.dalvino.provider.dal.net.http.response.CommonResponse;
import com.dalvino.provider.dal.net.http.response.CustomResponse;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.provider.dal.net.http.response.SearchPlaySourceResponse;
import com.dalvino.provider.support.util.SignUtil;
import com.dalvino.ui.advertising.AdvBean;
import com.dalvino.ui.advertising.GetAdvBean;
import com.dalvino.ui.downloadmanager.bean.RecommendAppInDMBean;
import com.dalvino.ui.main.my.bean.MyAppTjyyParser;
import com.dalvino.uploadfile.core.IpManager;
import com.dalvino.view.SystemInfoView;
import com.dalvino.parser.NoviceGuideRecommendParser;
import com.dalvino.parser.AppConfigParser;
import com.dalvino.parser.PhoneGameContentParser;
import com.dalvino.parser.PhoneGameMenuParser;
import com.dalvino.parser.ProjectorDeviceWhiteListParser;
import com.dalvino.parser.AppRankResponseParser;
import com.dalvino.parser.TopicSwitchView;
import com.dalvino.parser.AppRankListParser;
import com.dalvino.parser.SearchAppParser;
import com.dalvino.parser.AutoBootBlackWhiteListParser;
import com.dalvino.parser.SearchFilmParser;
import com.dalvino.parser.ChoiceTopicParser;
import com.dalvino.parser.CommonDataParser;
import com.dalvino.parser.SearchFilmDetailParser;
import com.dalvino.parser.AboutParser;
import com.dalvino.parser.PlaySourceListParser;
import com.dalvino.parser.UpdateParser;
import com.dalvino.parser.SearchRecommendParser;
import com.dalvino.parser.DetailParser;
import com.dalvino.parser.NetworkSpeedParser;
import com.dalvino.parser.DeviceReportParser;
import com.dalvino.parser.SingleAppRecommendParser;
import com.dalvino.parser.DeviceInfoParser;
import com.dalvino.parser.TencentAppInfoParser;
import com.dalvino.parser.ExitRecommendParser;
import com.dalvino.parser.ThreeLevelListAdvParser;
import com.dalvino.parser.ForcePushParser;
import com.dalvino.parser.TopListParser;
import com.dalvino.parser.RankView;
import com.dalvino.parser.UpdateAppDetailListParser;
import com.dalvino.parser.TopicImageView;
import com.dalvino.parser.UpdateAppListsParser;
import com.dalvino.parser.JingPingMoreParser;
import com.dalvino.parser.NavJinPinParser;
import com.dalvino.parser.HomeJinPinParser;
import com.dalvino.parser.WelcomeParser;
import com.dalvino.parser.LateAddAppParser;
import com.dalvino.parser.LuckDrawTipParser;
import com.dalvino.parser.AllMessageParser;
import com.dalvino.parser.MixDetailSpecialParser;
import com.dalvino.parser.YxdJinPinParser;
import com.dalvino.parser.RankItemView;
import com.dalvino.parser.SearchAppPageParser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and no instance state apart from lastPingResult. Requests that pass a
 * tag can later be dropped as a group by passing that same tag to cancelRequests; requests sent
 * with a null tag can't be selected that way.
 */
public class HttpManager { //联网管理类

    /**
     * Written only by pingHost and read by getLastPingResult and reportDownload, where it goes out
     * as "cdn". Nothing here clears it, so once a non-empty line is stored, later pings keep the
     * first one. It is a plain static field with no synchronization.
     */
    private static String lastPingResult;

    /**
     * 上传数据的接口
     */
    public static void reportDeviceInfo(Object tag, DeviceBean deviceBean, ResultCallback<String> callback) {
        // Sends the fields of the given DeviceBean plus ids from DeviceInfo and the channel held
        // in AppActivity.chanel. No shared helper is called, so this request carries no mtime,
        // chkey or bury ids. The core count is turned into text with + "".
        String url = Urls.toServer("http://stats.example/mac/dbtj");
        Map<String, String> params = new HashMap<>();
        params.put("device_name", deviceBean.getDeviceName());
        params.put("cpu_model", deviceBean.getCpuModel());
        params.put("android_vercode", deviceBean.getOsVersion());
        params.put("android_vername", deviceBean.getAndroidVersion());
        params.put("resolution", deviceBean.getResolution());
        params.put("memory", deviceBean.getMemory());
        params.put("storage", deviceBean.getStorage());
        params.put("mac", deviceBean.getMacAddr());
        params.put("deviceid", deviceBean.getDeviceId());
        params.put("deviceEid", DeviceInfo.getDeviceEid());
        params.put("dbid", DeviceInfo.getDbid());
        params.put("chanel", AppActivity.chanel);
        params.put("cpu_core", SystemInfoView.getNumCores() + "");
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new DeviceReportParser(), tag);
    }

    /**
     * Always passes isWx as false, so requests built here send getwx "2".
     */
    public static void requestLoginWeixinUser(Object tag, String head, String sign, ResultCallback<String> callback) {
        loginWeixinUser(tag, head, sign, callback, false);
    }

    private static void loginWeixinUser(Object tag, String head, String sign, ResultCallback<String> callback, boolean isWx) {
        String url = URLs.LOGIN_GET_WEIXIN_USER;
        Map<String, String> params = new HashMap<>();
        // The flag picks between two fixed getwx values: "1" when true, "2" when false.
        if (isWx) {
            params.put("getwx", "1");
        } else {
            params.put("getwx", "2");
        }
        params.put("state", head);
        params.put("sign", sign);
        // The common helper adds no "state" or "sign" key, so the two values put above go out
        // unchanged.
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, tag);
    }

    public static void requestScoreUserBind(Object tag, String type, String uid, String deviceid, String appid) {
        // Both callback and parser are null, so nothing reads the response. Note the key
        // "deviceId" with a capital I; the helper adds separate "devid" and "deviceEid" keys, so
        // all three are sent.
        String url = URLs.ZNDS_USER;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("uid", uid);
        params.put("deviceId", deviceid);
        params.put("appid", appid);
        HttpManager.addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, tag);
    }

    //检查版本更新接品l
    public static void requestUpdateByMac(Object tag, ResultCallback<DalsariaUpdateBean> callback, String r_a) {
        Map<String, String> params = new HashMap<>();
        // If the MAC lookup throws, the trace is printed and the request still goes out without a
        // "mac" key. The caller passes the full address as r_a.
        try {
            params.put("mac", DeviceMacUtil.getMac(DalsaRiaStoreApplication.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, r_a, params, callback, new UpdateParser(), tag);
    }

    public static void requestAbout(Object tag, ResultCallback<DalsariaAboutBean> callback, String r_a) {
        // The address in r_a is logged before sending; the AboutParser result reaches the
        // callback.
        LogUtil.d("test", "api/HttpManager:--------------------" + r_a);
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, r_a, params, callback, new AboutParser(), tag);
    }

    public static void requestAppUpdateTuijList(Object tag, ResultCallback<String> callback) {
        // No parser is given, so the callback is typed for the plain response string.
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, URLs.APP_UPDATE_TUIJ_LIST, params, callback, null, tag);
    }

    public static void requestUpdateAppLists(Object tag, String packs, String packs_version, ResultCallback<UpdateAppListsBean> callback) {
        // Sends the same map to two addresses. The first reply goes to the caller through
        // UpdateAppListsParser. The second has no callback and is used only to refresh
        // MessagePoller's backup package list.
        String url = URLs.APP_UPDATE_LIST;
        Map<String, String> params = new HashMap<>();
        String packsStr = packs;
        params.put("packs", packsStr);
        // packs_version is optional and left out when null or empty. packs is always put, even
        // when it is null.
        if (!TextUtils.isEmpty(packs_version)) {
            params.put("packs_version", packs_version);
        }
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new UpdateAppListsParser(), tag);

        // Both requests get the very same map object, so they carry identical values, including
        // one mtime and the chkey derived from it.
        OkHttpClientManager.RequestAsyn(8193, URLs.BACKUP_LOCAL_SYNC_PLATFORM, params, null, new BaseParser<BackupResponse>() {
            @Override
            public BackupResponse parse(String result) {
                BackupResponse response = GsonUtil.fromJson(result, BackupResponse.class);
                // The shared backup list is replaced only when the response, its data and its
                // package list are all present. On any missing part the old list stays as it was,
                // and the response, or null, is still returned.
                if (response != null && response.getData() != null && null != response.getData().getPacks()) {
                    MessagePoller.getInstance().getBackupPackages().clear();
                    MessagePoller.getInstance().getBackupPackages().addAll(response.getData().getPacks());
                }
                return response;
            }
        }, tag);
    }

    //软件升级，根据已安装app的包名获取信息
    public static void requestUpdateAppDetailList(Object tag, String packs, ResultCallback<UpdateAppDetailListBean> callback) {
        // Keeps only the packages for which MessagePoller knows an installed version. Both lists
        // are sent comma-joined in matching order.
        String url = URLs.APP_UPDATE_LIST;
        Map<String, String> params = new HashMap<>();

        // Example: packs "a,b,c" where a has version "10", b has an empty version and c has "3"
        // yields packs "a,c" and packs_version "10,3".
        if (!TextUtils.isEmpty(packs)) {
            String[] packs_temp = packs.split(",");
            StringBuilder packs_version = new StringBuilder();
            StringBuilder packs_temp2 = new StringBuilder();
            for (int i = 0; i < packs_temp.length; i++) {
                String key = packs_temp[i];
                String version = MessagePoller.getInstance().getPackageVersion(key);
                if (!TextUtils.isEmpty(version)) {
                    // A comma goes before every kept entry except the first. Both builders grow
                    // together, so the n-th package always lines up with the n-th version.
                    if (packs_version.length() > 0) {
                        packs_version.append(",");
                        packs_temp2.append(",");
                    }
                    packs_version.append(version);
                    packs_temp2.append(key);
                }
            }
            // If none of the packages has a known version, packs is sent as "" and packs_version
            // is left out.
            if (packs_version.length() > 0) {
                params.put("packs", packs_temp2.toString());
                params.put("packs_version", packs_version.toString());
            } else {
                params.put("packs", "");
            }
        } else {
            // This branch runs when packs is null or empty; the value is put unchanged.
            params.put("packs", packs);
        }
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new UpdateAppDetailListParser(), tag);
    }

    public static void requestUpdateTjList(Object tag, String appids, String packs, ResultCallback<String> callback) {
        // appids goes out under "id". The base helper is used here, so there is no mtime, chkey or
        // dbid.
        String url = URLs.APP_UPDATE_TJ_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("id", appids);
        params.put("packs", packs);
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, null, tag);
    }

    public static void requestSafeDajiaHelper(Object tag, ResultCallback<String> callback) {
        // Takes no arguments beyond tag and callback; only the base fields are sent and the raw
        // response string is returned.
        String url = URLs.SAFE_DAJIA_HELPER;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, null, tag);
    }

    public static void requestSoupack(Object tag, String kw, ResultCallback<String> callback) {
        // Sends the keyword as "kw" along with the common fields; there is no parser.
        String url = URLs.SOUPACK;
        Map<String, String> params = new HashMap<>();
        params.put("kw", kw);
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, tag);
    }

    public static void requestIpDns(Object tag, ResultCallback<IpDnsBean> callback) {
        // The reply is turned into an IpDnsBean by TopicImageView, which is passed here as the
        // parser.
        String url = URLs.IP_DNS_URL;
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new TopicImageView(), tag);
    }

    /**
     * The caller chooses the address; only "id" and the common fields are added.
     */
    public static void requestByIdAndUrl(Object tag, String url, String id, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, tag);
    }

    /**
     * "uid" is always put. "packs" is added only when non-empty, so an empty string and null both
     * leave it out.
     */
    public static void requestUidPacks(Object tag, String url, String uid, String packs, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        if (!TextUtils.isEmpty(packs)) {
            params.put("packs", packs);
        }
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, tag);
    }

    public static void requestDalsariaAd(Object tag, ResultCallback<DalsariaADInfo> callback) {
        String url = URLs.DALSARIA_AD;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        // The parser unwraps the "data" part of the response. It returns null when parsing throws,
        // or when the response or its data is absent.
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new BaseParser<DalsariaADInfo>() {
            @Override
            public DalsariaADInfo parse(String result) {
                try {
                    DalsariaAdInfoResponse dalsariaADInfoResponse = GsonUtil.fromJson(result, DalsariaAdInfoResponse.class);
                    if (null != dalsariaADInfoResponse && null != dalsariaADInfoResponse.getData()) {
                        return dalsariaADInfoResponse.getData();
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
                return null;
            }
        }, tag);
    }

    public static void requestMessageData(Object tag, ResultCallback<ALLMessagePageData> callback) {
        String url = URLs.MESSAGE_DATA_ADD;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new AllMessageParser(), tag);
    }

    public static void requestReturnedCustomer(Object tag, ResultCallback<ReturnedCustomBean> callback) {
        String url = URLs.RETURNED_CUSTOMER;
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        // The bury id is looked up before sending. If that lookup throws, the method returns at
        // once, no request is made and the callback is never called.
        String statistic_id = "";
        try {
            statistic_id = BuryIdUtil.getBuryId(AppActivity.getInstance());
            params.put("statistic_id", statistic_id);
        } catch (Exception e) {
            return;
        }
        // When the data part is missing, this parser returns an empty ReturnedCustomBean rather
        // than null, so the callback gets an object either way.
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new BaseParser<ReturnedCustomBean>() {
            @Override
            public ReturnedCustomBean parse(String result) {
                ReturnedCustomRoot root = GsonUtil.fromJson(result, ReturnedCustomRoot.class);
                if (null != root && null != root.getData()) {
                    return root.getData();
                }
                return new ReturnedCustomBean();
            }
        }, tag);
    }

    public static void requestPostAppConfig(Object tag, ResultCallback callback) {
        // The callback is a raw ResultCallback and no parser is set. "mac" is put after the common
        // fields and is skipped if the lookup throws.
        String url = URLs.POST_APP_CONFIG;
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        try {
            params.put("mac", com.dalsaria.edeviceid.DeviceMacUtil.getMac(DalsaRiaStoreApplication.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, tag);
    }

    public static void requestProjectorDeviceWhiteList(Object tag, ResultCallback<ProjectorDeviceWhiteListBean> callback) {
        String url = URLs.PROJECTOR_DEVICE_WHITE_LIST;
        Map<String, String> params = new HashMap<>();
        // The same millisecond value is sent as "times" and mixed into the signature. If either
        // the time or the device id sent here is changed, the "sign" value no longer matches them.
        long time = System.currentTimeMillis();
        String brand = Build.BRAND;
        params.put("brand", brand);
        params.put("times", String.valueOf(time));
        String deviceid = DeviceInfo.getDeviceEid();
        params.put("deviceid", deviceid);
        // The signature input is a fixed salt followed by the time and the device id, in that
        // order, joined with no separators.
        String sign = SignUtil.sign("YOUR_SIGN_SALT" + time + deviceid);
        params.put("sign", sign);

        // The base helper writes "devid" and "deviceEid" but not "deviceid", so the signed device
        // id above is kept.
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new ProjectorDeviceWhiteListParser(), tag);
    }

    public static <T> void requestDeviceInfo(Object tag, ResultCallback<DeviceInfoConfiguration> callback) {
        String url = URLs.DEVICE_INFO;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new DeviceInfoParser(), tag);
    }

    public static void requestAutoBootBlackWhiteList(Object tag, ResultCallback<AutoBootBlackAndWhiteListBean> callback) {
        // Uses the same brand/times/deviceid/sign scheme as requestProjectorDeviceWhiteList, but
        // sends it to the auto-boot list address with its own parser.
        String url = URLs.AUTOBOOT_BLACK_AND_WHITE_LIST;
        Map<String, String> params = new HashMap<>();
        long time = System.currentTimeMillis();
        String brand = Build.BRAND;
        params.put("brand", brand);
        params.put("times", String.valueOf(time));
        String deviceid = DeviceInfo.getDeviceEid();
        params.put("deviceid", deviceid);
        String sign = SignUtil.sign("YOUR_SIGN_SALT" + time + deviceid);
        params.put("sign", sign);

        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new AutoBootBlackWhiteListParser(), tag);
    }


    /**
     * The result type T is left to the caller; MyAppTjyyParser produces the value delivered to the
     * callback.
     */
    public static <T> void requestMyAppTjyy(Object tag, ResultCallback<T> callback) {
        String url = URLs.MYAPP_TJYY;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new MyAppTjyyParser(), tag);
    }

    /**
     * ForcePushParser turns the reply into a list of PushDialogBean for the callback.
     */
    public static <T> void requestForcePush(Object tag, ResultCallback<List<PushDialogBean>> callback) {
        String url = URLs.FORCE_PUSH;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new ForcePushParser(), tag);
    }

    public static void requestExitRecommend(Object tag, ResultCallback<ExitRecommendBean> callback) {
        // Base fields only; the result is an ExitRecommendBean built by ExitRecommendParser.
        String url = URLs.EXIT_RECOMMEND_APP;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new ExitRecommendParser(), tag);
    }

    /**
     * Generic entry point: the caller picks the address and parser, and only the base fields are
     * added.
     */
    public static <T> void requestWithParser(String url, Object tag, ResultCallback<T> callback, BaseParser<T> parser) {
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, parser, tag);
    }

    /**
     * The address comes in as r_a with the common fields added and no parser.
     */
    public static <T> void requestByUrl(Object tag, ResultCallback<T> callback, String r_a) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, r_a, params, callback, null, tag);
    }

    /**
     * Like requestByUrl, but the reply goes through CommonDataParser.
     */
    public static <T> void requestCommonData(Object tag, ResultCallback<T> callback, String url) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new CommonDataParser(), tag);
    }

    public static <T> void requestHotYinyinChoiser(Object tag, ResultCallback<T> callback, BaseParser<T> parser, boolean isTv) {
        // isTv picks one of two addresses; the caller supplies the parser.
        String url = isTv ? URLs.HOT_TV_YinyinChoiser_ADD : URLs.HOT_YINYIN_CHOISER_ADD;
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, parser, tag);
    }

    public static void reportAddSoft() {
        // Fire-and-forget: callback, parser and tag are all null, so there is no result and no tag
        // to cancel by.
        String url = Urls.toServer("http://stats.example/api/addsoft");
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void reportApiStatistic(String url, String code, String msg) {
        // Reports another request's address, code and message together with the current IP from
        // IpManager; nothing reads the reply.
        String reportUrl = Urls.toServer("http://stats.example/analysis/apistic");
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("code", code);
        params.put("msg", msg);
        params.put("ip", IpManager.getInstance().getIp());
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, reportUrl, params, null, null, null);
    }

    public static void reportExceptionType(String excptype) {
        // Sends an exception type string with the IP and common fields; no callback or tag.
        String url = Urls.toServer("http://stats.example/analysis/appstic");
        Map<String, String> params = new HashMap<>();
        params.put("excptype", excptype);
        params.put("ip", IpManager.getInstance().getIp());
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void reportIndexStatistic(String sticobj, ResultCallback<String> callback) {
        // Unlike the other analysis reports, this one passes a callback, but its tag is null.
        String url = Urls.toServer("http://stats.example/analysis/indexstic");
        Map<String, String> params = new HashMap<>();
        params.put("sticobj", sticobj);
        params.put("ip", IpManager.getInstance().getIp());
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, null);
    }

    public static void reportDownStatistic(Object tag, String jsonstr, ResultCallback<String> callback) {
        // The caller's JSON text goes out as "jsonstr" unchanged, with the common fields added.
        String url = Urls.toServer("http://tjapi.example/api/down/index.php?");
        Map<String, String> params = new HashMap<>();
        params.put("jsonstr", jsonstr);
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, tag);
    }


    public static <T> void requestTencentAppInfo(Object tag, String appids, String packs, ResultCallback<TencentAppinfoBean> callback) {
        String url = URLs.TENCENT_APP_INFO;
        Map<String, String> params = new HashMap<>();
        // The base helper runs first, so the puts below replace its "brand", "devid" and
        // "deviceEid" entries with values from the same sources. "deviceid" and "dbid" are extra
        // keys the helper doesn't add.
        addBaseParams(params);
        params.put("appid", appids);
        params.put("packs", packs);
        params.put("brand", Build.BRAND);
        params.put("devid", DeviceInfo.getDevid(DalsaRiaStoreApplication.getContext()));
        params.put("deviceid", DeviceInfo.getDeviceEid());
        params.put("deviceEid", DeviceInfo.getDeviceEid());
        params.put("dbid", DeviceInfo.getDbid());
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new TencentAppInfoParser(), tag);
    }

    /**
     * Builds its fields by hand instead of using a shared helper. "chanel" comes from the argument
     * rather than PackageUtils, and the bury ids are the only fields added by a helper.
     */
    public static void reportDbTongji(String appid, String verCode, String packagename, String module, String type, String chanel, String deviceid, ResultCallback<String> callback) {
        String url = Urls.toServer("http://stats.example/mac/dbtj");
        Map<String, String> params = new HashMap<>();
        params.put("appid", appid);
        params.put("module", module);
        params.put("packagename", packagename);
        params.put("verCode", verCode);
        params.put("deviceid", deviceid);
        params.put("deviceEid", DeviceInfo.getDeviceEid());
        params.put("dbid", DeviceInfo.getDbid());
        params.put("chanel", chanel);
        params.put("type", type);
        addBuryParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, null);
    }

    public static void requestWelcomeAdd(Object tag, ResultCallback<ALLWelcomePageData> callback) {
        // Base fields only; WelcomeParser builds the welcome page data.
        String url = URLs.WELCOME_ADD;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new WelcomeParser(), tag);
    }

    public static <T> void requestDeskPlaySrc(Object tag, String ysid, ResultCallback<T> callback, BaseParser<T> parser) {
        // Sends "ysid" with the common fields; the caller supplies the parser.
        String url = URLs.DESK_PLAY_SRC;
        Map<String, String> params = new HashMap<>();
        params.put("ysid", ysid);
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, parser, tag);
    }

    public static <T> void requestThreeLevelListAdv(Object tag, ResultCallback<ThreeLevelListAdv> callback) {
        // Base fields only; ThreeLevelListAdvParser shapes the reply.
        String url = URLs.THREE_LEVEL_LIST_ADV;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new ThreeLevelListAdvParser(), tag);
    }

    public static <T> void requestChoiceTopic(Object tag, ResultCallback<T> callback) {
        // Base fields only; ChoiceTopicParser shapes the reply and the callback's type T is left
        // to the caller.
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, URLs.CHOICE_TOPIC_ADD, params, callback, new ChoiceTopicParser(), tag);
    }

    public static <T> void requestSearchFilmDetail(Object tag, String ysid, ResultCallback<SearchFilmPlayDetailsBean> callback) {
        // Sends "ysid" with the base fields; SearchFilmDetailParser builds the play details.
        String url = URLs.SEARCH_FILM_DETAIL;
        Map<String, String> params = new HashMap<>();
        params.put("ysid", ysid);
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new SearchFilmDetailParser(), tag);
    }

    public static <T> void requestSearchFilm(Object tag, String sokey, ResultCallback<SearchFilmBean> callback, SearchFilmParser searchParser) {
        // Always asks for page "1"; later pages go through requestSearchFilmPage. The caller
        // supplies the parser instance.
        String url = URLs.NEW_RECOMMEND_FILM_ADD;
        Map<String, String> params = new HashMap<>();
        params.put("sokey", sokey);
        params.put("page", "1");
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, searchParser, tag);
    }

    public static <T> void requestSearchApp(Object tag, String kw, boolean newSearch, ResultCallback<SearchAppBean> callback) {
        // "type" is "2" for a new search and "1" otherwise.
        String url = URLs.NEW_RECOMMEND_APP_ADD;
        Map<String, String> params = new HashMap<>();
        params.put("kw", kw);
        params.put("type", newSearch ? "2" : "1");
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new SearchAppParser(), tag);
    }

    public static <T> void requestNoviceGuideRecommend(Object tag, ResultCallback<NoviceGuideRecommendBean> callback) {
        // Base fields only; NoviceGuideRecommendParser builds the result.
        String url = URLs.NOVICE_GUIDE_RECOMMEND;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new NoviceGuideRecommendParser(), tag);
    }

    public static <T> void requestSearchRecommend(Object tag, ResultCallback<SearchRecommendBean> callback, SearchRecommendParser parser) {
        // Base fields only, with a parser supplied by the caller.
        String url = URLs.NEW_SEARCH_RECOMMEND;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, parser, tag);
    }

    public static void requestThirdList(Object tag, ResultCallback<String> callback) {
        // Base fields only; the callback receives the raw response string.
        String url = URLs.THIRD_LIST;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, null, tag);
    }

    public static <T> void requestSearchAppPaged(Object tag, String kw, String page, boolean newSearch, ResultCallback<SearchAppBean> callback) {

        String url = URLs.SEARCH_APP_ADD;
        Map<String, String> params = new HashMap<>();
        params.put("kw", kw);
        params.put("page", page);
        params.put("type", newSearch ? "2" : "1");
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new SearchAppParser(), tag);
    }

    public static void requestSearchAppPage(Object tag, int pos, String url, int orderRule, ResultCallback<SearchAppBean> callback) {
        // orderRule indexes this array: 0 default, 1 pubdate, 2 pfen, 3 view. Any other value
        // throws ArrayIndexOutOfBoundsException before a request is built.
        String[] order = {"default", "pubdate", "pfen", "view"};
        Map<String, String> params = new HashMap<>();
        params.put("order", order[orderRule]);
        params.put("page", pos + "");
        addBaseParams(params);
        // Requests already registered under this tag are cancelled before the new page is
        // requested, so only the latest page request stays live for that tag.
        OkHttpClientManager.cancelTag(tag);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new SearchAppPageParser(), tag);
    }

    public static <T> void requestSearchFilmPage(Object tag, String sokey, String page, ResultCallback<SearchFilmBean> callback, SearchFilmParser parser) {
        // Sends the key and page text unchanged; the caller's parser builds the SearchFilmBean.
        String url = URLs.Search_Film_ADD2;
        Map<String, String> params = new HashMap<>();
        params.put("sokey", sokey);
        params.put("page", page);
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, parser, tag);
    }

    public static <T> void requestChangyanEvaluate(Object tag, String topic_id, String page_no, String page_size, ResultCallback<TopicCommentsResp> callback) {
        // topic_id goes out under "appid" and page_no under "page". These are put after the base
        // helper runs, but the helper writes neither key.
        String url = URLs.CHANGYAN_EVALUATE;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("appid", topic_id);
        params.put("page", page_no);
        params.put("page_size", page_size);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new TopicCommentsParser(), tag);
    }

    public static <T> void requestMixdetailSpecial(Object tag, String appids, String packs, ResultCallback<MixdetailSpecialBean> callback) {
        // Same field set as requestTencentAppInfo minus "deviceEid" from this method, so that key
        // keeps the base helper's value. The reply goes through MixDetailSpecialParser.
        String url = URLs.MIXDETAIL_REQUEST_APPID;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("appid", appids);
        params.put("packs", packs);
        params.put("brand", Build.BRAND);
        params.put("devid", DeviceInfo.getDevid(DalsaRiaStoreApplication.getContext()));
        params.put("deviceid", DeviceInfo.getDeviceEid());
        params.put("dbid", DeviceInfo.getDbid());
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new MixDetailSpecialParser(), tag);
    }

    public static void reportHomeRecommendClick(String rid, String appid, String type) {
        // Click report with no callback, parser or tag. Its fields are put before the base helper
        // runs, and the helper writes "devid" again from the same source.
        String url = URLs.UPLOAD_HOME_RECOMMEND_CLICK_STATISTIC;
        Map<String, String> params = new HashMap<>();
        params.put("rid", rid);
        params.put("appid", appid);
        params.put("dbid", DeviceInfo.getDbid());
        params.put("devid", DeviceInfo.getDevid(DalsaRiaStoreApplication.getContext()));
        params.put("deviceid", DeviceInfo.getDeviceEid());
        params.put("type", type);
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void reportAvoidFilterClick(String rid, String appid) {
        // Click report for the avoid-filter list; the base fields go in first and the click fields
        // after them.
        String url = URLs.AVOID_FILTER_CLICK_STATISTICS;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("rid", rid);
        params.put("appid", appid);
        params.put("dbid", DeviceInfo.getDbid());
        params.put("devid", DeviceInfo.getDevid(DalsaRiaStoreApplication.getContext()));
        params.put("deviceid", DeviceInfo.getDeviceEid());
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void reportUploadMyAppClick(String mid, String appid) {
        // Sends "mid" and "appid" with device ids; fire-and-forget.
        String url = URLs.UPLOAD_MY_APP_CLICK_STATISTIC;
        Map<String, String> params = new HashMap<>();
        params.put("mid", mid);
        params.put("appid", appid);
        params.put("dbid", DeviceInfo.getDbid());
        params.put("devid", DeviceInfo.getDevid(DalsaRiaStoreApplication.getContext()));
        params.put("deviceid", DeviceInfo.getDeviceEid());
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void reportBootRecommend(String rid, String appid) {
        // Same field layout as reportHomeRecommendClick without "type", sent to the boot recommend
        // address.
        String url = URLs.BOOT_RECOMMEND_STATISTICS;
        Map<String, String> params = new HashMap<>();
        params.put("rid", rid);
        params.put("appid", appid);
        params.put("dbid", DeviceInfo.getDbid());
        params.put("devid", DeviceInfo.getDevid(DalsaRiaStoreApplication.getContext()));
        params.put("deviceid", DeviceInfo.getDeviceEid());
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void reportMessageDetail(String mid, String appid) {
        // The mid argument is sent under the key "aid", not "mid".
        String url = URLs.MESSAGE_DETAIL_STATISTICS;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("aid", mid);
        params.put("appid", appid);
        params.put("dbid", DeviceInfo.getDbid());
        params.put("devid", DeviceInfo.getDevid(DalsaRiaStoreApplication.getContext()));
        params.put("deviceid", DeviceInfo.getDeviceEid());
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void requestSingleAppRecommend(Object tag, ResultCallback<SingleAppRecommedData> callback) {
        // Base fields only; SingleAppRecommendParser builds the result.
        String url = URLs.SINGLE_APP_RECOMMEND_ADD;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new SingleAppRecommendParser(), tag);
    }

    public static void requestAvoidFilterApp(Object tag, ResultCallback<AvoidFilterAppResponse.AvoidFilterAppsData> callback) {
        String url = URLs.AVOID_FILTER_APP_DATA;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        // Unwraps the "data" part and returns null when the response or its data is missing.
        // Unlike the other inline parsers here, a Gson failure is not caught.
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new BaseParser<AvoidFilterAppResponse.AvoidFilterAppsData>() {
            @Override
            public AvoidFilterAppResponse.AvoidFilterAppsData parse(String result) {
                AvoidFilterAppResponse bean = GsonUtil.fromJson(result, AvoidFilterAppResponse.class);
                if (null != bean && null != bean.getData()) {
                    return bean.getData();
                }
                return null;
            }
        }, tag);
    }

    public static void requestNewHotFilm(Object tag, ResultCallback<NewHotFilmDataBean> callback) {
        // Base fields only, with RankItemView passed as the parser.
        String url = URLs.NEW_HOT_FILM;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new RankItemView(), tag);
    }

    public static void requestGuidSwitch(Object tag, ResultCallback callback) {
        // Raw callback type; RankView is passed as the parser.
        String url = URLs.GET_GUID_SWITCH;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new RankView(), tag);
    }

    public static void reportMixScoreAppRecord(String circle_app_code, String score, String appid, String packagename, String source, String type, ResultCallback<String> callback) {
        String url = URLs.MIX_SCORE_APP_RECORD;
        Map<String, String> params = new HashMap<>();
        // The device id comes from DeviceInfo.getDevid with the current AppActivity instance as
        // context, and is used both as "devid" and in the hash.
        String deviceid = DeviceInfo.getDevid(AppActivity.getInstance());
        params.put("pfen", score);
        params.put("appid", appid);
        params.put("version", circle_app_code);
        // "mddkey" is the MD5 of the device id followed by a fixed salt. It must be built from the
        // same id sent as "devid" for the two to match.
        params.put("mddkey", Md5Util.md5(deviceid + "YOUR_MDDKEY_SALT"));
        params.put("packagename", packagename);
        params.put("devid", deviceid);
        params.put("deviceEid", DeviceInfo.getDeviceEid());
        // The source string goes out under "tag" after passing through DeviceInfo.toSafeString;
        // this is a request field, not the cancellation tag, which is null here.
        params.put("tag", DeviceInfo.toSafeString((Object) source));
        params.put("status", type);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, null, null);
    }

    public static void requestDownloadManagerRecommend(Object tag, ResultCallback<RecommendAppInDMBean> callback) {
        // Base fields only, with TopicSwitchView passed as the parser.
        String url = URLs.DOWNLOAD_MANGER_RECOMNAD_APP;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new TopicSwitchView(), tag);
    }

    public static void requestNetworkSpeed(Object tag, ResultCallback<ShipinjiasuApkBean> callback) {
        // Base fields only; NetworkSpeedParser builds the ShipinjiasuApkBean.
        String url = URLs.GET_NETWORK_SPEED;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new NetworkSpeedParser(), tag);
    }

    public static void requestWsServer(Object tag, ResultCallback<String> callback) {
        // Base fields only; the callback gets the raw response string.
        String url = URLs.GET_WS_SERVER;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, null, tag);
    }

    public static void requestAppRankList(Object tag, ResultCallback<List<AppRankBean>> callback) {
        String url = URLs.APP_RANK_LIST;
        Map<String, String> params = new HashMap<>();
        // Asks for a fixed count of "20" entries; AppRankListParser builds the list.
        params.put("num", "20");
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new AppRankListParser(), tag);
    }

    public static void requestRankingsAppClick(Object tag, String type, String appid, ResultCallback<AppRankResponse> callback) {
        // "type" is put after the common helper, which writes no "type" key, so the argument is
        // what gets sent.
        String url = URLs.RANKINGS_APP_CLICK;
        Map<String, String> params = new HashMap<>();
        params.put("appid", appid);
        addCommonParams(params);
        params.put("type", type);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new AppRankResponseParser(), tag);
    }

    public static void requestAppConfig(Object tag, ResultCallback callback) {
        String url = URLs.GET_APP_CONFIG;
        Map<String, String> params = new HashMap<>();
        // AppConfig.useBaseParams chooses the field set. The light helper leaves out "devid",
        // "deviceEid" and the bury ids, so with the flag off this request carries none of them.
        if (AppConfig.useBaseParams) {
            addBaseParams(params);
        } else {
            addLightParams(params);
        }
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new AppConfigParser(), tag);
    }

    public static void requestDns(ResultCallback<String> callback) {
        // Uses no tag, so it can't be cancelled through cancelRequests; the callback gets the raw
        // text.
        String url = Urls.toServer("http://dns.example/api/dns.php");
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, null, null);
    }

    public static void requestMixNetDetail(Object tag, String url, ResultCallback<MixNetDetailBean> callback) {
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        // The full address with the base fields appended is saved before sending, so a later
        // reportDownload can report which detail page preceded the download.
        AppConfig.lastDetailUrl = OkhttpUtils.appendParams(url, params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new MixNetDetailParser(), tag);
    }

    public static void requestDetail(Object tag, String url, ResultCallback<DetailBean> callback) {
        Map<String, String> params = new HashMap<>();
        // For brands that DeviceHelper matches, a fixed vcode of "102" is sent through
        // addParamsWithVersion instead of the app's own version code. That helper also leaves out
        // "sdkcode".
        if (DeviceHelper.getInstance().matchBrand(DeviceInfo.getBrandName())) {
            addParamsWithVersion(params, "102");
        } else {
            addBaseParams(params);
        }
        // Saves the address with query fields the same way as requestMixNetDetail, overwriting
        // whatever detail address was stored before.
        AppConfig.lastDetailUrl = OkhttpUtils.appendParams(url, params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new DetailParser(), tag);
    }

    public static void requestMainTabData(Object tag, ResultCallback<MainTabDataResponse.MainTabEntity> callback) {
        String url = URLs.MAIN_TAB_DATA;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        // Returns the "data" part of the response. Any parse exception is printed and turned into
        // a null result.
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new BaseParser<MainTabDataResponse.MainTabEntity>() {
            @Override
            public MainTabDataResponse.MainTabEntity parse(String result) {
                try {
                    MainTabDataResponse mainTabDataResponse = GsonUtil.fromJson(result, MainTabDataResponse.class);
                    if (null != mainTabDataResponse && null != mainTabDataResponse.getData()) {
                        return mainTabDataResponse.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, tag);
    }

    public static <T> void requestLuckDrawTip(Object tag, ResultCallback<LuckDrawTipResult> callback) {
        // Base fields only; LuckDrawTipParser builds the result.
        String url = URLs.LUCK_DRAW_TIP;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new LuckDrawTipParser(), tag);
    }

    public static void requestLateAddApp(Object tag, String type, int page, ResultCallback<LateAddAppBean> callback, Context context) {
        LogUtil.d("test", "HttpManager: ----------------getLateAddList----------------- " + URLs.GET_APP_LATEADD);
        // "type" and "page" are added after the base fields, which include neither; the page
        // number is turned into text.
        String url = URLs.GET_APP_LATEADD;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("type", type);
        params.put("page", page + "");
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new LateAddAppParser(), tag);
    }

    public static void requestTopList(Object tag, String url, int cateId, int pageinfo, ResultCallback<TopListCommonBean> callback, Context context) {
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        // A cateId of -1 leaves out "menu_id" entirely; any other value, including 0, is sent.
        if (cateId != -1) params.put("menu_id", String.valueOf(cateId));
        params.put("page", pageinfo + "");
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new TopListParser(), tag);
    }

    public static void requestALLHomeJingPingList(final int navId, final String navName, final int navType, String url, ResultCallback<CommonJinPinResponse> callback) {
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        // navType 3 to 6 each pick a fixed address, and the url argument is only handed to the
        // parser. Every other navType sends url as "guid" to the home address with
        // HomeJinPinParser.
        switch (navType) {
            case 3:
                // The boxed navId is the tag, so cancelRequests(navId) with the same number
                // cancels these requests.
                OkHttpClientManager.RequestAsyn(8194, URLs.YND_URL, params, callback, new NavJinPinParser(navId, navName, navType, false, url), navId);
                break;
            case 4:
                OkHttpClientManager.RequestAsyn(8194, URLs.EDU_URL, params, callback, new NavJinPinParser(navId, navName, navType, false, url), navId);
                break;
            case 5:
                // navType 5 uses YxdJinPinParser; types 3, 4 and 6 share NavJinPinParser with the
                // same arguments.
                OkHttpClientManager.RequestAsyn(8194, URLs.YXD_URL_NEW, params, callback, new YxdJinPinParser(navId, navName, navType, false, url), navId);
                break;
            case 6:
                OkHttpClientManager.RequestAsyn(8194, URLs.YYD_URL, params, callback, new NavJinPinParser(navId, navName, navType, false, url), navId);
                break;
            default:
                // "guid" is put only here, so the default branch is the only one whose request
                // carries the url argument.
                params.put("guid", url);
                OkHttpClientManager.RequestAsyn(8194, URLs.JING_PING_HOME, params, callback, new HomeJinPinParser(navId, navName, navType, "jingping"), navId);
                break;
        }
    }

    public static void requestJingPingHomeMore(Object tag, String jingPingGuid, ResultCallback<CustomResponse> callback) {
        // The guid is sent as a field and is also given to JingPingMoreParser.
        String url = URLs.JING_PING_HOME_MORE;
        Map<String, String> params = new HashMap<>();
        params.put("guid", jingPingGuid);
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new JingPingMoreParser(jingPingGuid), tag);
    }

    public static void cancelRequests(Object tag) {
        // Cancels every request sent with this tag, including the navId tags used by the list
        // requests.
        OkHttpClientManager.cancelTag(tag);
    }

    public static void requestBootRecommend(Object tag, ResultCallback<BootRecommendResponse.BootRecommendDataRoot> callback) {
        String url = URLs.BOOT_RECOMMEND;
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, callback, new BaseParser<BootRecommendResponse.BootRecommendDataRoot>() {
            @Override
            public BootRecommendResponse.BootRecommendDataRoot parse(String result) {

                // Returns null when the response or its data is missing, so the callback can get
                // null.
                BootRecommendResponse rootResult = GsonUtil.fromJson(result, BootRecommendResponse.class);
                if (null == rootResult || null == rootResult.getData()) {
                    return null;
                } else {
                    return rootResult.getData();
                }
            }
        }, tag);
    }

    /**
     * Required fields are always put. rownum, appid, img and fixed_app are added only when
     * non-empty, and fixed_app goes out under "tagtype".
     */
    public static void reportTypeStatistic(@NonNull String typeid, @NonNull String subtypeid, @NonNull String itemType, String rownum, String appid, String img, @NonNull String stictype, String fixed_app) {
        String url = Urls.toServer("http://stats.example/analysis/typestic");
        Map<String, String> params = new HashMap<>();
        params.put("typeid", typeid);
        params.put("subtypeid", subtypeid);
        params.put("itemtype", itemType);
        if (!TextUtils.isEmpty(rownum)) {
            params.put("rownum", rownum);
        }
        if (!TextUtils.isEmpty(appid)) {
            params.put("appid", appid);
        }
        if (!TextUtils.isEmpty(img)) {
            params.put("img", img);
        }
        params.put("stictype", stictype);
        if (!TextUtils.isEmpty(fixed_app)) {
            params.put("tagtype", fixed_app);
        }
        params.put("ip", IpManager.getInstance().getIp());
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void reportDetailStatistics(String appid, String from, String action, String downtime, String status) {
        // downtime and status are optional and left out when null or empty.
        String url = Urls.toServer("http://stats.example/analysis/detailstic");
        Map<String, String> params = new HashMap<>();
        params.put("appid", appid);
        params.put("from", from);
        params.put("action", action);
        if (!TextUtils.isEmpty(downtime)) {
            params.put("downtime", downtime);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        params.put("ip", IpManager.getInstance().getIp());
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    /**
     * The fullest helper and the only one that adds "mtime", "chkey" and "dbid". If any step
     * throws, the error is logged and the map keeps only the keys put before the failure.
     */
    public static void addCommonParams(Map<String, String> params) {
        try {
            Context context = DalsaRiaStoreApplication.getContext();
            String mtime = Long.toString(System.currentTimeMillis());

            params.put("mtime", mtime);

            // "chkey" is the MD5 of the same mtime text plus a fixed salt, so both values must
            // come from one timestamp string.
            params.put("chkey", Md5Util.md5(mtime + "YOUR_CHKEY_SALT"));
            String channel = PackageUtils.getChannel(context);
            params.put("chanel", channel);
            // AppConfig.trans is turned into text with + "".
            params.put("trans", AppConfig.trans + "");

            // Spaces are removed from the device name, so "Box Pro 2" goes out as "BoxPro2".
            String mDeviceName = DeviceInfo.getDeviceName().replace(" ", "");
            params.put("model", mDeviceName);
            params.put("brand", Build.BRAND);
            params.put("vname", DeviceInfo.getVersionName(context));
            params.put("vcode", DeviceInfo.getVersionCode(context) + "");
            params.put("devid", DeviceInfo.getDevid(context));
            params.put("deviceEid", DeviceInfo.getDeviceEid());
            params.put("dbid", DeviceInfo.getDbid());
            params.put("sdkinfo", DeviceInfo.getSdkInfo());
            params.put("sdkcode", DeviceInfo.getSdkCode());
            params.put("packagename", context.getPackageName());
            params.put("ope", DeviceInfo.getOperator());
            params.put("reg", DeviceInfo.getRegion());
            addBuryParams(params);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Base-style field set, but the caller's vcode replaces the app version code and "sdkcode" is
     * not added. requestDetail passes "102".
     */
    public static void addParamsWithVersion(Map<String, String> params, String vcode) {
        try {
            Context context = DalsaRiaStoreApplication.getContext();
            String channel = PackageUtils.getChannel(context);
            params.put("chanel", channel);
            params.put("trans", AppConfig.trans + "");
            String mDeviceName = DeviceInfo.getDeviceName().replace(" ", "");
            params.put("model", mDeviceName);
            params.put("brand", Build.BRAND);
            params.put("vcode", vcode);
            params.put("vname", DeviceInfo.getVersionName(context));
            params.put("sdkinfo", DeviceInfo.getSdkInfo());
            params.put("packagename", context.getPackageName());
            params.put("devid", DeviceInfo.getDevid(context));
            params.put("deviceEid", DeviceInfo.getDeviceEid());
            params.put("ope", DeviceInfo.getOperator());
            params.put("reg", DeviceInfo.getRegion());
            addBuryParams(params);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Lacks "devid", "deviceEid" and the bury ids compared with addBaseParams; used by
     * requestAppConfig when AppConfig.useBaseParams is off.
     */
    public static void addLightParams(Map<String, String> params) {
        try {
            Context context = DalsaRiaStoreApplication.getContext();
            String channel = PackageUtils.getChannel(context);
            params.put("chanel", channel);
            params.put("trans", AppConfig.trans + "");
            String mDeviceName = DeviceInfo.getDeviceName().replace(" ", "");
            params.put("model", mDeviceName);
            params.put("brand", Build.BRAND);
            params.put("vcode", DeviceInfo.getVersionCode(context) + "");
            params.put("vname", DeviceInfo.getVersionName(context));
            params.put("sdkinfo", DeviceInfo.getSdkInfo());
            params.put("sdkcode", DeviceInfo.getSdkCode());
            params.put("packagename", context.getPackageName());
            params.put("ope", DeviceInfo.getOperator());
            params.put("reg", DeviceInfo.getRegion());
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * The field set used by most requests here: app, channel and device fields plus bury ids,
     * without "mtime", "chkey" or "dbid". Failures are logged and leave the map partly filled.
     */
    public static void addBaseParams(Map<String, String> params) {
        try {
            Context context = DalsaRiaStoreApplication.getContext();
            String channel = PackageUtils.getChannel(context);
            params.put("chanel", channel);
            params.put("trans", AppConfig.trans + "");
            String mDeviceName = DeviceInfo.getDeviceName().replace(" ", "");
            params.put("model", mDeviceName);
            params.put("brand", Build.BRAND);
            params.put("vcode", DeviceInfo.getVersionCode(context) + "");
            params.put("vname", DeviceInfo.getVersionName(context));
            params.put("sdkinfo", DeviceInfo.getSdkInfo());
            params.put("sdkcode", DeviceInfo.getSdkCode());
            params.put("packagename", context.getPackageName());
            params.put("ope", DeviceInfo.getOperator());
            params.put("devid", DeviceInfo.getDevid(context));
            params.put("deviceEid", DeviceInfo.getDeviceEid());
            params.put("reg", DeviceInfo.getRegion());
            addBuryParams(params);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void reportNoviceGuide(String appids, String termtype, String detailurl) {
        String url = Urls.toServer("http://stats.example/analysis/noviceguidstic");
        Map<String, String> params = new HashMap<>();
        // The base helper runs first, so the "devid" put below replaces its value with the device
        // Eid.
        addBaseParams(params);
        params.put("appids", appids);
        // "termtype" is always sent as "1". The termtype argument only decides whether "type" and
        // "packname" are added, which happens for "2" or "3". A null argument throws
        // NullPointerException on equals.
        params.put("termtype", "1");
        params.put("devid", DeviceInfo.getDeviceEid());
        if (termtype.equals("2") || termtype.equals("3")) {
            params.put("type", termtype);
            params.put("packname", detailurl);
        }
        addBuryParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void reportDetailActivity(String appids, String type, String packname) {
        // Same layout as reportNoviceGuide, except that "type" and "packname" are always sent as
        // given.
        String url = Urls.toServer("http://stats.example/analysis/detailacti");
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("appids", appids);
        params.put("termtype", "1");
        params.put("devid", DeviceInfo.getDeviceEid());
        params.put("type", type);
        params.put("packname", packname);
        addBuryParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    /**
     * Any failure is swallowed. Since buryId is put first, a failure while getting the UUID still
     * leaves buryId in the map.
     */
    private static void addBuryParams(Map<String, String> params) {
        try {
            String buryId = BuryIdUtil.getBuryId(DalsaRiaStoreApplication.getContext());
            params.put("buryId", buryId);
            String buryUUID = BuryIdUtil.getBuryUUID(DalsaRiaStoreApplication.getContext());
            params.put("buryUUID", buryUUID);
        } catch (Exception e) {

        }
    }

    /**
     * Base fields plus "aid"; PlaySourceListParser builds the response.
     */
    public static <T> void requestPlaySourceList(Object tag, String
            aid, ResultCallback<SearchPlaySourceResponse> callback) {
        String url = URLs.PLAYSOURCE_LIST;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("aid", aid);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new PlaySourceListParser(), tag);
    }


    /**
     * Runs the system ping once in quiet mode and blocks the calling thread until both output
     * streams end. It throws IOException if the process can't be started.
     */
    public static void pingHost(String host) throws IOException {
        Runtime run = Runtime.getRuntime();
        Process proc;
        StringBuilder sb = new StringBuilder();
        proc = run.exec("/system/bin/ping -q -c1 " + host);

        BufferedReader successReader = new BufferedReader(new InputStreamReader(proc
                .getInputStream()));
        BufferedReader errorReader = new BufferedReader(new InputStreamReader(proc
                .getErrorStream()));
        String s;
        try {
            // All of standard output is read before standard error. Only the first non-empty
            // stdout line is stored, and only if nothing was stored before.
            while ((s = successReader.readLine()) != null) {
                LogUtil.i("http", "ping successResult s " + s);
                // the first non-empty output line is kept for download reports
                if (TextUtils.isEmpty(lastPingResult)
                        && !TextUtils.isEmpty(s)) {
                    lastPingResult = s;
                }
                sb.append(s);
            }
            while ((s = errorReader.readLine()) != null) {
                LogUtil.i("http", "ping errorResult s " + s);
                sb.append(s);
            }
        } finally {
            // Runs even if reading fails, so both readers are closed and the process is destroyed.
            closeQuietly(successReader);
            closeQuietly(errorReader);
            proc.destroy();
        }
    }

    /**
     * Close errors are logged and not rethrown, so closing the second reader still runs if the
     * first fails.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            LogUtil.e(e);
        }
    }

    /**
     * Null until a ping has produced a non-empty output line.
     */
    public static String getLastPingResult() {
        return lastPingResult;
    }

    /**
     * Builds a download report, sends it with no callback or tag, and before sending fires
     * analytics events for the attempt. Most fields are optional: each one is added only when
     * non-empty, and a debug line is logged otherwise.
     */
    public static void reportDownload(String rand, DownloadEntry entry, String info, int taskcode, int type, String packagename) {
        String url = URLs.POST_DOWNLOAD_REPORT_LOG;
        Map<String, String> params = new HashMap<>();
        String mmac = DeviceInfo.getMmac(DalsaRiaStoreApplication.getContext());
        String nmac = DeviceInfo.getNmac(DalsaRiaStoreApplication.getContext());

        params.put("mmac", mmac);
        params.put("nmac", nmac);
        if (!TextUtils.isEmpty(rand)) {
            params.put("rand", rand);
        } else {
            LogUtil.d("test", "rand is null");
        }

        if (!TextUtils.isEmpty(info)) {
            params.put("msg", info);
        } else {
            LogUtil.d("test", "msg is null");
        }

        // Carries the detail address saved by the last requestDetail or requestMixNetDetail call,
        // if any.
        if (!TextUtils.isEmpty(AppConfig.lastDetailUrl)) {
            params.put("detailurl", AppConfig.lastDetailUrl);
        }

        // Sent as "cdn" only after pingHost has stored a result.
        if (!TextUtils.isEmpty(lastPingResult)) {
            params.put("cdn", lastPingResult);
        } else {
            LogUtil.d("test", "cdn is null");
        }

        String vname = DeviceInfo.getVersionName(DalsaRiaStoreApplication.getContext());
        if (!TextUtils.isEmpty(vname)) {
            params.put("vname", vname);
        } else {
            LogUtil.d("test", "vname is null");
        }

        if (!TextUtils.isEmpty(DeviceInfo.getDeviceName())) {
            params.put("devicename", DeviceInfo.getDeviceName());
        } else {
            LogUtil.d("test", "devicename is null");
        }
        if (!TextUtils.isEmpty(DeviceInfo.getBrandName())) {
            params.put("brandname", DeviceInfo.getBrandName());
        } else {
            LogUtil.d("test", "brandname is null");
        }

        // The int is turned into text, which is never empty, so "status" is put for every call.
        if (!TextUtils.isEmpty(type + "")) {
            params.put("status", type + "");
        } else {
            LogUtil.d("test", "status is null");
        }

        if (!TextUtils.isEmpty(packagename)) {
            params.put("packagename", packagename);
        } else {
            LogUtil.d("test", "packageName is null");
        }

        params.put("deviceEid", DeviceInfo.getDeviceEid());

        String devid = DeviceInfo.getDevid(DalsaRiaStoreApplication.getContext());
        if (!TextUtils.isEmpty(devid)) {
            params.put("devid", devid);
        } else {
            LogUtil.d("test", "devid is null");
        }

        String chanel = PackageUtils.getChannel(DalsaRiaStoreApplication.getContext());
        if (!TextUtils.isEmpty(chanel)) {
            params.put("chanel", chanel);
        } else {
            LogUtil.d("test", "chanel is null");
        }

        // With a null entry no "downurl" or "trytimes" is sent and no events fire.
        if (entry != null) {
            if (!TextUtils.isEmpty(entry.tempurl)) {
                params.put("downurl", entry.tempurl);
            } else {
                LogUtil.d("test", "entry.tempurl is null");
            }

            if (!TextUtils.isEmpty(entry.tryTimes + "")) {
                params.put("trytimes", entry.tryTimes + "");
                String eventName = "";
                // status 1: success, 3: start, any other: error
                switch (type) {
                    case 1:
                        eventName = "download_" + (entry.tryTimes + 1) + "_success";
                        break;
                    case 3:
                        eventName = "download_" + (entry.tryTimes + 1) + "_start";
                        break;
                    default:
                        reportDownloadError(taskcode, entry.tryTimes + 1);
                        eventName = "download_" + (entry.tryTimes + 1) + "_error";
                        AppActivity instance = AppActivity.getInstance();
                        // This extra event fires only when the current activity is a
                        // MixDetailActivity and tryTimes is at least 2, meaning the third or a
                        // later attempt failed.
                        if (instance != null && instance instanceof MixDetailActivity && entry.tryTimes >= 2)
                            AppActivity.onEvent("details_download3error");
                        break;
                }
                AppActivity.onEvent(eventName);
            } else {
                LogUtil.d("test", "entry.tempurl is null");
            }
        }
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    /**
     * Groups task codes into five families. Each family fires its base event and the same name
     * with the attempt number appended. Example: taskcode 7, trytimes 2 fires "download_error2"
     * and "download_error2_2". Codes outside the listed cases fire nothing.
     */
    private static void reportDownloadError(int taskcode, int trytimes) {
        String taskName_0 = "";
        String taskName_1 = "";
        switch (taskcode) {
            case 1:
            case 9:
                taskName_0 = "download_error1";
                taskName_1 = "download_error1_";
                AppActivity.onEvent(taskName_0);
                AppActivity.onEvent(taskName_1 + trytimes);
                break;

            case 3:
            case 7:
                taskName_0 = "download_error2";
                taskName_1 = "download_error2_";
                AppActivity.onEvent(taskName_0);
                AppActivity.onEvent(taskName_1 + trytimes);
                break;

            case 10:
            case 11:
            case 12:
                taskName_0 = "download_error3";
                taskName_1 = "download_error3_";
                AppActivity.onEvent(taskName_0);
                AppActivity.onEvent(taskName_1 + trytimes);
                break;

            case 5:
            case 6:
            case 8:
                taskName_0 = "download_error4";
                taskName_1 = "download_error4_";
                AppActivity.onEvent(taskName_0);
                AppActivity.onEvent(taskName_1 + trytimes);
                break;

            case 4:
            case 13:
                taskName_0 = "download_error5";
                taskName_1 = "download_error5_";
                AppActivity.onEvent(taskName_0);
                AppActivity.onEvent(taskName_1 + trytimes);
                break;
        }
    }

    public static void reportDeviceInstall(String devid, ResultCallback<String> callback) {
        // The devid argument is put after the base helper, so it replaces the helper's "devid"
        // value.
        String url = Urls.toServer("http://tjapi.example/api/dev/ist/");
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("devid", devid);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, null, null);
    }

    public static void requestTjZmys(Object tag, String ysid) {
        String url = URLs.TJ_ZMYS;
        // ysid is added to the address text as is, with no encoding, followed by the literal
        // "&ccc". A value containing "&" or spaces changes the query.
        url += "ysid=" + ysid + "&ccc";
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, tag);
    }

    public static void requestPhoneGameMenu(Object tag, ResultCallback<PhoneGameMenuBean> callback) {
        // Base fields only; PhoneGameMenuParser builds the menu.
        String url = URLs.PHONEGAME_MENU_LIST;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new PhoneGameMenuParser(), tag);
    }

    public static void requestPhoneGameContent(Object tag, int index, int page, String modid, String paraid, ResultCallback<PhoneGameContentBean> callback) {
        String url = URLs.PHONEGAME_CONTENT_LIST;
        Map<String, String> params = new HashMap<>();
        // index goes out as "order" and paraid as "inids"; the numbers are turned into text.
        params.put("order", String.valueOf(index));
        params.put("page", page + "");
        params.put("modid", modid);
        params.put("inids", paraid);
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new PhoneGameContentParser(), tag);
    }

    public static void requestDetailGetAppAdv(Object tag, String app_ch, ResultCallback<AdvBean> callback) {
        String url = URLs.DETAIL_GET_APP_ADV;
        Map<String, String> params = new HashMap<>();
        // The app_ch argument is sent under the key "baoming".
        params.put("baoming", app_ch);
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, url, params, callback, new BaseParser<AdvBean>() {
            @Override
            public AdvBean parse(String result) {
                // Returns the response's adv field, or null when the response can't be parsed; a
                // missing adv also yields null.
                GetAdvBean getAdvBean = GsonUtil.fromJson(result, GetAdvBean.class);
                if (getAdvBean == null) {
                    return null;
                }
                return getAdvBean.adv;
            }
        }, tag);
    }

    public static void reportAdvStatistic(Object tag, String advid, String click) {
        // Sends the ad id and click flag with the common fields; the tag allows cancelling but no
        // callback reads the reply.
        String url = Urls.toServer("http://stats.example/uanaly/advtic");
        Map<String, String> params = new HashMap<>();
        params.put("advid", advid);
        params.put("click", click);
        addCommonParams(params);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, tag);
    }


    public static void reportShoppingList(String nav, String type, String bid, String rid, String cid, String position) {
        // Base fields first, then "dbid" and the shopping-list position fields; fire-and-forget.
        String url = URLs.SHOPPING_LIST_STATIC;
        Map<String, String> params = new HashMap<>();
        addBaseParams(params);
        params.put("dbid", DeviceInfo.getDbid());
        params.put("nav", nav);
        params.put("type", type);
        params.put("bid", bid);
        params.put("rid", rid);
        params.put("cid", cid);
        params.put("position", position);
        OkHttpClientManager.RequestAsyn(8193, url, params, null, null, null);
    }

    public static void requestDiscoverList(final int navId, final String navName, final int navType, ResultCallback<CommonResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // navId goes out as "type" and is also used as the tag, so cancelRequests(navId) stops it.
        params.put("type", navId + "");
        addBaseParams(params);
        OkHttpClientManager.RequestAsyn(8194, URLs.DISCOVER_LIST, params, callback, new BaseParser<CommonResponse>() {
            @Override
            public CommonResponse parse(String result) {
                try {
                    CommonResponse response = GsonUtil.fromJson(result, CommonResponse.class);
                    // Each DataBean and each ItemBean inside it is stamped with the nav name, id
                    // and type, so the items can be traced back to their tab. Null lists are
                    // skipped, and any exception yields null.
                    if (response != null && response.getData() != null && response.getData() != null) {
                        if (response.getData().getList() != null) {
                            for (DataBean bean : response.getData().getList()) {
                                bean.setNavName(navName);
                                bean.setNavId(navId);
                                bean.setNavType(navType);
                                if (bean.getItems() != null) {
                                    for (ItemBean itmeBean : bean.getItems()) {
                                        itmeBean.setNavName(navName);
                                        itmeBean.setNavId(navId);
                                        itmeBean.setNavType(navType);
                                    }
                                }
                            }
                        }
                    }
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, navId);
    }


}
