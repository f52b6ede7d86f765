package com.dalsaria.euthenia.ui.style.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.InputStream;
import java.util.List;

import app.installer.HomeKeyMonitor;
import lib.ad.core.ui.style.h5.AdDisplayManager;
import lib.ad.core.ui.style.h5.DownloadManager;
import lib.ad.core.ui.style.h5.HorizontalProgressView;
import lib.ad.core.ui.style.h5.ProgressHub;
import app.util.ScreenAdapter;

public class H5Activity extends Activity implements DownloadManager.ProgressListener {
    public static final String TARGET_URL_KEY = "target_url";
    public static final String TAG = H5Activity.class.getSimpleName();

    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_HEIGHT = 720;

    public static final int BACK_PRESS_WINDOW_MS = 5 * 1000;
    public static final int overlayColor = 0x80000000;
    public static boolean hdMode = false;

    public Integer loadProgress;

    public long createdAt;

    public boolean errorReported = false;

    public float lastShownProgress;
    public int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT;
    public int offsetX;
    public int offsetY;

    public ImageView tipImage;
    public WebView webView;
    public float totalBytes;
    public TextView progressText;
    public HorizontalProgressView progressBar;
    public HomeKeyMonitor exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        createdAt = System.currentTimeMillis();

        setContentView(buildLayout());
        ProgressHub.getInstance().register(this);
        initWebView();

        if (webView != null) {
            webView.setSoundEffectsEnabled(false);
            loadTargetUrl();
        }

        initExitDialog();
    }

    private void initExitDialog() {
        exitDialog = new HomeKeyMonitor(this);
        exitDialog.setListener(new HomeKeyMonitor.HomeKeyListener() {
            @Override
            public void onHomeKeyPressed() {
                closeSelf();
            }

            @Override
            public void onRecentAppsPressed() {

            }
        });
        exitDialog.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().release();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        if (exitDialog != null) {
            exitDialog.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onFailed(Throwable error) {
        String TAG = this.toString();
    }

    @Override
    public void onProgress(final long progress) {
        if (totalBytes == 0) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                float percent = (float) progress / totalBytes;
                float p = (float) Math.round(percent * 100) / 100;
                if (Math.abs(p - lastShownProgress) < 0.000001) {
                    return;
                }

                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setText((int) (p * 100) + "%");
                lastShownProgress = p;
                progressBar.setCurrentProgress(p);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - createdAt < BACK_PRESS_WINDOW_MS && loadProgress != null && loadProgress < 100) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 进入 WebView
     *
     * @param url
     */
    public static void launchWebPage(final String url) {
        DalsariaAdManager manager = DalsariaAdManager.getInstance();
        Context context = manager.getApplicationContext();
        Intent intent = new Intent(context, H5Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TARGET_URL_KEY, url);
        context.startActivity(intent);
    }

    public static void openWebPage(String url) {
        hdMode = false;
        launchWebPage(url);
    }

    public static void openHdWebPage(String url) {
        hdMode = true;
        launchWebPage(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setFocusable(true);
        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存加载
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);

        //保存密码
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSaveFormData(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                loadProgress = newProgress;
                if (loadProgress == 100) {
                    webView.setSoundEffectsEnabled(true);
                    AdDisplayManager.getInstance().hide();
                    webView.setVisibility(View.VISIBLE);
                    tipImage.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                AdDisplayManager.getInstance().hide();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                reportError(description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                reportError(error.toString());
            }

        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                String[] segs = url.split("/");
                if (segs.length > 0) {
                    String filename = segs[segs.length - 1];
                    int apkIndex = filename.indexOf(".apk");
                    if (apkIndex >= 0) {
                        String packageName = filename.substring(0, apkIndex);
                        if (isAppInstalled(packageName)) {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                            if (launchIntent != null) {
                                startActivity(launchIntent);
                            }
                            closeSelf();
                            return;
                        }
                    }
                }
                totalBytes = contentLength;
                DownloadManager.getInstance().download(url);
            }
        });

        DownloadManager.getInstance().setListener(this);
    }

    private void reportError(String description) {
        if (!errorReported) {
            DalsariaAdManager.getInstance().getDalsariaAdPresenter().reportWebError(description);
            errorReported = true;
        }
    }

    private void loadTargetUrl() {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        Intent intent = getIntent();
        String targetUrl = intent.getStringExtra(TARGET_URL_KEY);
        webView.loadUrl(targetUrl);
    }

    @SuppressLint("RtlHardcoded")
    private RelativeLayout buildLayout() {
        updateResolution();
        RelativeLayout rootView = new RelativeLayout(this);
        rootView.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(overlayColor);

        AdDisplayManager.getInstance().show(rootView, hdMode);


        webView = new WebView(this);
        webView.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(offsetX, offsetY, width, height));
        webView.setBackgroundColor(0);
        webView.setVisibility(View.INVISIBLE);
        rootView.addView(webView);

        addTipImage(rootView);

        progressBar = new HorizontalProgressView(this);
        progressBar.setBackgroundColor(Color.parseColor("#FF50E3C2"));
        progressBar.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(offsetX, offsetY + height - 8, width, 8));
        rootView.addView(progressBar);

        progressText = new TextView(this);
        progressText.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams((width - 90) / 2 + offsetX, (offsetY + height - 58), 90, 40));
        progressText.setGravity(Gravity.LEFT);
        progressText.setTextColor(Color.parseColor("#FF50E3C2"));
        progressText.setTextSize(ScreenAdapter.getInstance().pxToDp(30));
        progressText.setGravity(Gravity.CENTER);
        progressText.setText("0%");
        rootView.addView(progressText);

        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        return rootView;
    }

    private boolean isAppInstalled(String packName) {
        PackageManager manager = this.getPackageManager();
        List<PackageInfo> info = manager.getInstalledPackages(0);
        if (info != null) {
            for (int i = 0; i < info.size(); i++) {
                if (packName.equals(info.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateResolution() {
        if (hdMode) {
            width = 1920;
            height = 1080;
        } else {
            width = 1280;
            height = 720;
        }
        this.offsetX = (1920 - width) / 2;
        this.offsetY = (1080 - height) / 2;
    }

    private void closeSelf() {
        finish();
    }

    private void addTipImage(RelativeLayout rootView) {
        if (tipImage == null) {
            tipImage = new ImageView(this);
        }
        Drawable drawable = null;
        try {
            InputStream is = getAssets().open("db_backtip.png");

            drawable = Drawable.createFromStream(is, "db_backtip.png");
            is.close();
        } catch (Throwable ignored) {
        }

        if (drawable != null) {
            tipImage.setImageDrawable(drawable);
            startTipAnimation(tipImage);
            tipImage.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(1600, 810, 300, 200));
            tipImage.setAlpha(0.7f);
            tipImage.setVisibility(View.GONE);
            rootView.addView(tipImage);
        }
    }

    private void startTipAnimation(ImageView tipImage) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置插值器
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(800);

        // 执行无限动画
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        tipImage.startAnimation(scaleAnimation);
    }
}
