/*
 * A process-wide singleton that holds the SDK configuration (application context, app key, secret
 * bytes, channel) and builds ad containers. init validates the key, secret and channel, marks the
 * instance initialized, and installs request interceptors and a download callback. It then asks
 * SdkConfigLoader whether the SDK is available; only a true answer leads on to loading the native
 * library, starting the image loader and flushing stats. Each create*AdContainer method returns
 * null until init has succeeded in the chosen process. Static flags are shared across the process
 * and set both by callers and by network callbacks.
 */
package com.dalsaria.euthenia.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.KeyEvent;

import com.ant.downloader.model.DownloadEntry2;
import com.ant.downloader.observer.DownloadCallback;
import com.ant.downloader.observer.DownloadCallbackHolder;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.IAdContainer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import app.download.AdErrorReporter;
import app.exception.AdException;
import app.sdk.SdkConfigLoader;
import app.ad.placement.AdPlacementManager;
import net.melsatia.SafeCallback;
import app.endpoints.ApiEndpoints;
import app.net.request.interceptor.DeviceInfoInterceptor;
import app.net.request.interceptor.SignatureInterceptor;
import app.net.request.RequestFactory;
import app.net.request.RequestManager;
import app.net.request.ResponseListener;
import app.ad.config.StatusResponse;
import ad.container.ScreenAdContainer;
import app.ad.view.factory.ImageGifAdView;
import app.ad.view.factory.MixedAdView;
import app.ad.view.factory.SingleTypeAdView;
import app.ad.view.factory.SplashAdView;
import app.ad.view.factory.SplashAppAdView;
import app.ad.view.factory.VideoFloatAdView;
import app.util.ApkLibLoader;
import app.util.ProcessUtils;
import app.util.StringUtils;
import app.internal.sdk.util.image.loader.ImageLoader;

/**
 * The AD manager
 */
public class DalsariaAdManager {
    public static final String TAG = "DalsariaAdManager";


    /**
     * 真正的初始化标志
     */
    public boolean initialized = false;


    /**
     * Reached through getPresenter. Its flushStats runs only after the loader reports the SDK as
     * available.
     */
    public AdErrorReporter presenter = new AdErrorReporter();


    public Context applicationContext;
    public String appKey;
    /**
     * Stored as UTF-8 bytes; getSecret hands out a clone, so callers cannot alter this array.
     */
    public byte[] appSecret;
    public String channel;

    /**
     * Current activity of program. Attention, do not use this hold the instance of DalsariaAdManager,
     * it can cause out of memory.
     */
    public WeakReference<Activity> activityRef;
    /**
     * While this is true, isNeedShow returns false for every key event.
     */
    public boolean exitOrSplashShowing;

    /**
     * Stays false until the SdkConfigLoader callback sets it.
     */
    public static boolean sdkAvailable;

    public static boolean isRequest;


    /**
     * Returns the holder's eagerly created instance, which setInstance or setDalsariaAdManager can
     * replace.
     */
    public static DalsariaAdManager getInstance() {
        return InstanceHolder.getInstance2();
    }

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static DalsariaAdManager instance = new DalsariaAdManager();

        public static DalsariaAdManager getInstance2() {
            return instance;
        }

        /**
         * Later getInstance calls see the new object; nothing from the previous instance carries
         * over.
         */
        public static DalsariaAdManager setInstance(DalsariaAdManager instance) {
            InstanceHolder.instance = instance;
            return instance;
        }
    }


    static {
        try {
            // Runs when the class loads. A missing library leaves libLoaded false instead of
            // failing the class load, and ensureLibLoaded can retry later. libLoaded has no
            // initializer of its own, so the value set here holds even though the field is
            // declared below.
            System.loadLibrary("euthenia-lib");
            libLoaded = true;
        } catch (Throwable e) {
            libLoaded = false;

        }
    }

    public static boolean libLoaded;

    public DalsariaAdManager() {
    }

    /**
     * Reads the "euthenia_channel" manifest meta-data. It returns null when that entry is absent
     * or the package is not found, and a null channel makes init's channel check fail.
     */
    public static String readChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (ai != null) {
                Bundle metaData = ai.metaData;
                if (metaData != null) {
                    String channel = metaData.getString("euthenia_channel");
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * @param context         context
     * @param key             key
     * @param secret          secret
     */
    public static void init(final Context context, final String key, final String secret) {
        init(context, key, secret, readChannel(context));
    }

    public static boolean adResult = false;
    public static volatile boolean adResponded = false;

    public static boolean isLoadLib() {
        return libLoaded;
    }

    public static void setIsRequest(boolean isRequest) {
        DalsariaAdManager.isRequest = isRequest;
    }

    public static boolean isIsRequest() {
        return isRequest;
    }

    public static boolean setAdResult(boolean adResult) {
        DalsariaAdManager.adResult = adResult;
        return adResult;
    }

    public static boolean setAdResponded(boolean adResponded) {
        DalsariaAdManager.adResponded = adResponded;
        return adResponded;
    }

    /**
     * @param adPosition
     * @return true 有广告  false 无广告
     */
    public static boolean hasAd(AdPosition adPosition) {
        // Blocks the calling thread, spinning without sleeping, until the listener marks a
        // response or 10 s pass. On timeout it returns false, yet the request can still finish
        // later and update adResult and adResponded.
        adResponded = false;
        final AtomicBoolean responded = new AtomicBoolean(false);
        final AtomicBoolean result = new AtomicBoolean(false);
        long startTime = System.currentTimeMillis();
        new RequestFactory().createRequest
                (ApiEndpoints.getValidResultUrl(), new StatusResponse())
                .setNeedDeviceInfo(true).setNeedSign(true).setUseCache(false)
                .addParam("appkey", DalsariaAdManager.getInstance().getKey())
                .addParam("key", "YOUR_AD_QUERY_KEY")
                .addParam("adposition", adPosition.getId())
                .setConnectTimeout(3000).setReadTimeout(3000).build()
                .setListener(new ResponseListener<StatusResponse>() {
                    @Override
                    public void onSuccess(@NonNull StatusResponse httpResponse) throws Throwable {
                        handleStatus(httpResponse);
                    }

                    public void handleStatus(@NonNull StatusResponse httpResponse) throws Throwable {
                        try {
                            result.set(httpResponse.getStatus());
                            adResult = setAdResult(result.get());
                        } catch (Exception e) {
                            result.set(false);
                            adResult = setAdResult(false);
                            e.printStackTrace();
                        }
                        // Set after result, so once the loop below sees it, the final result is
                        // already in place.
                        responded.set(true);
                        adResponded = setAdResponded(true);
                    }

                    @Override
                    public void onError(int pHttpStatus, String pMessage, @Nullable Throwable pTr) throws Throwable {
                        result.set(false);
                        adResult = setAdResult(false);
                        responded.set(true);
                        adResponded = setAdResponded(true);
                    }
                }).execute();
        while (!responded.get()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 10000) {
                return false;
            }
        }

        return result.get();
    }


    /**
     * @param context         context
     * @param key             key
     * @param secret          secret
     * @param processNameKeep 保证为 process
     */
    public static void init(final Context context, final String key, final String secret,
                            String channel, String processNameKeep) {

        // Order matters here. The application context and endpoints are set in every process, but
        // the rest runs only in the process named processNameKeep, and only once there.
        final DalsariaAdManager instance = getInstance();

        instance.applicationContext = context.getApplicationContext();
        ApiEndpoints.registerEndpoints();//初始化注册下接口
        if (!StringUtils.equalsSafe(ProcessUtils.getCurrentProcessName(context), processNameKeep)) {
            return;
        }
        // initialized is set only after validation passes, so a call that failed validation can be
        // retried.
        if (instance.initialized) {
            return;
        }

        try {
            // A failed check throws into the empty catch below. The rest of the block is then
            // skipped and initialized stays false, but the SdkConfigLoader call still runs.
            checkNotEmpty(key, "appKey");
            checkNotEmpty(secret, "appSecret");
            checkNotEmpty(channel, "channel");

            instance.initialized = true;
            instance.appKey = key;
            instance.channel = channel;
            instance.appSecret = secret.getBytes("UTF-8");

            // The interceptors go on the shared RequestManager, once per successful init.
            RequestManager.getInstance().addInterceptor(new DeviceInfoInterceptor())
                    .addInterceptor(new SignatureInterceptor());

            // Each download callback method is empty, so download events are dropped.
            DownloadCallbackHolder.getInstance().setCallback(new DownloadCallback() {
                @Override
                public void reportProgressLog(String logName, DownloadEntry2 mEntry, String inforMsg, int errorCode, String errorMsg) {
                }

                @Override
                public void reportMD5Error(DownloadEntry2 mEntry, String md5) {
                }

                @Override
                public void onNoMemory(DownloadEntry2 mEntry) {

                }

                @Override
                public void onResponseCode(int responseCode, String msg) {

                }

                @Override
                public void uplodaFile(String url, File file) {
                }

            });

            AdPlacementManager.setSplashCallback(null);


        } catch (Exception e) {
        }

        try {
            new SdkConfigLoader().load(channel, key, new SafeCallback<Boolean>() {
                @Override
                public void handleSuccess(Boolean aBoolean) {
                    // A false answer throws AdException out of handleSuccess. That skips the
                    // library load, the image loader setup and the stats flush.
                    setSdkAvailable(aBoolean);
                    if (!aBoolean) {
                        throw new AdException("sdk unavailable!!!");
                    }
                    try {
                        DalsariaAdManager.ensureLibLoaded(context);
                        ImageLoader.initialize();
                        DalsariaAdManager.getPresenter(instance).flushStats();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void handleFailure(Throwable t) {
                }
            });
        } catch (Exception pE) {
        }
    }

    public static void ensureLibLoaded(Context pContext) {
        // Tries loading from the APK only when the library is not already loaded and a context is
        // given, then records the outcome in libLoaded.
        if (!DalsariaAdManager.isLoadLib() && pContext != null) {
            try {
                ApkLibLoader.loadNativeLibs(pContext, "libeuthenia-lib.so");
                libLoaded = true;
            } catch (Throwable pThrowable) {
                libLoaded = false;
            }
        }
    }

    public static void init(final Context context, final String key, final String secret,
                            String channel) {
        // Uses the package name as the process name, so full init runs only in the process whose
        // name equals the package name.
        init(context, key, secret, channel, context.getPackageName());
    }

    /**
     * Check the param value can not be empty
     */
    public static void checkNotEmpty(String param, String name) throws AdException {
        // Null or zero-length values fail; whitespace-only values pass.
        if (param == null || param.length() <= 0) {
            throw new AdException("The parameter `" + name + "` can not be empty");
        }
    }

    private boolean isInitialized() {
        return this.initialized;
    }


    public IAdContainer createSplashAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        // Each factory builds a fresh AdPlacementManager for every container it creates.
        return new SplashAdView(context, AdPosition.SPLASH, new AdPlacementManager());
    }


    public IAdContainer createExitAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new SplashAppAdView(context, AdPosition.AD_EXIT, new AdPlacementManager());
    }

    /**
     * 退出全屏广告
     */
    public IAdContainer createExitAdFullContainer(Context context, int screenType) {
        if (!isInitialized()) {
            return null;
        }
        return new SingleTypeAdView(context, AdPosition.AD_EXIT, new AdPlacementManager(), screenType);
    }

    public IAdContainer createVideoPreAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new MixedAdView(context, AdPosition.VIDEO_PRE, new AdPlacementManager());
    }

    public IAdContainer createScreenSaverAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        // The screen-saver container gets neither a position nor a placement manager.
        return new ScreenAdContainer(context);
    }


    public IAdContainer createVideoPauseAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new ImageGifAdView(context, AdPosition.VIDEO_PAUSE, new AdPlacementManager());
    }

    public IAdContainer createVideoFloatAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new VideoFloatAdView(context, AdPosition.VIDEO_FLOAT, new AdPlacementManager());
    }

    public Activity getActivity() {
        // Returns null once the activity has been collected, and throws NullPointerException if
        // activityRef was never set.
        return this.activityRef.get();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }


    public String getChannel() {
        return this.channel;
    }


    public AdErrorReporter getDalsariaAdPresenter() {
        return presenter;
    }

    public String getKey() {
        return this.appKey;
    }

    public String getPackageName() {
        return applicationContext == null ? null : applicationContext.getPackageName();
    }

    public byte[] getSecret() {
        // Throws NullPointerException before init has stored the secret.
        return appSecret.clone();
    }


    public boolean isExitOrSplashShowing() {
        return exitOrSplashShowing;
    }


    public boolean isNeedShow(KeyEvent keyEvent) {
        if (exitOrSplashShowing) {
            return false;
        }

        // Returns true only for a key-down of BACK or ESCAPE; key-up events and all other keys
        // return false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)) {
            return true;
        }

        return false;
    }

    @VisibleForTesting
    public static void setDalsariaAdManager(DalsariaAdManager dalsariaAdManager) {
        InstanceHolder.setInstance(dalsariaAdManager);
    }


    public void setExitOrSplashShowing(boolean exitOrSplashShowing) {
        this.exitOrSplashShowing = exitOrSplashShowing;
    }

    public String getVersion() {
        return "{3.6.5.1 - 70}";
    }

    public static AdErrorReporter getPresenter(DalsariaAdManager manager) {
        return manager.presenter;
    }


    /**
     * Returns its argument, so the call can be used inside an expression.
     */
    public static boolean setSdkAvailable(boolean sdkAvailable) {
        DalsariaAdManager.sdkAvailable = sdkAvailable;
        return sdkAvailable;
    }




}
