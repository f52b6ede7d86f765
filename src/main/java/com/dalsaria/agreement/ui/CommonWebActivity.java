/*
 * Displays a web page in a WebView over the agreement background. launch passes the URL as the
 * "url" extra. onCreate sets the background the same way as AgreementActivity, then appends
 * channel, version, model and package query parameters via transParamsUrl. It then configures and
 * loads the WebView. Short jquery requests are answered from a bundled asset. Back and escape walk
 * the page history before closing, and the WebView is torn down in onDestroy.
 */
package com.dalsaria.agreement.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalsaria.agreement.R;
import com.dalsaria.gonzalez.view.GonImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;

public class CommonWebActivity extends Activity {
    private WebView webView;
    private String url;
    /**
     * Keeps its initial value when the extra is missing or empty, and whatever it holds is what
     * initWebView loads.
     */
    private String newUrl = "";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private String appendParameter(String url, String parameter, String value) {
        value = value.replace(" ", "");
        // Uses "?" for the first parameter and "&" after that; for example, "a" with x="1 2" then
        // y="3" becomes "a?x=12&y=3". Spaces are removed from the value only.
        return url + (url.contains("?") ? "&" : "?") + parameter + "=" + value;
    }

    private String transParamsUrl(String url) {

        // The channel was set by AgreementManager.init; a null channel is sent as an empty value.
        String channel = ProviderApplication.getInstance().getChannel();
        url = appendParameter(url, "channel", channel == null ? "" : channel);
        url = appendParameter(url, "vname", "1.0");
        url = appendParameter(url, "version", String.valueOf(1));
        // The model is lowercased and has its spaces removed, so the parameter holds no spaces.
        url = appendParameter(url, "model", Build.MODEL.toLowerCase().replace(" ", ""));
        url = appendParameter(url, "packagename", "com.example.agreement");
        return url;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        int keyCode = event.getKeyCode();
        // Back and escape go through onBackPressed, so history is walked before the activity
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        GonImageView backgroundView = findViewById(R.id.web_bg);
        AgreementManager agreementManager = AgreementManager.getInstance();

        String backgroundUrl = agreementManager.getBackgroundUrl();
        if (TextUtils.isEmpty(backgroundUrl)) {
            Drawable defBgDrawable = agreementManager.getDefBgDrawable();
            backgroundView.setImageDrawable(defBgDrawable);
        } else {
            Glide.with(this).load(backgroundUrl).into(backgroundView);
        }

        this.url = getIntent().getStringExtra("url");

        // Parameters are appended only to a non-empty URL.
        if (!TextUtils.isEmpty(url)) newUrl = transParamsUrl(url);
        this.webView = (WebView) findViewById(R.id.activity_common_web_view);
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        // If setting the overscroll mode throws, the method returns before any client is set or
        // any page is loaded.
        try {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // No cache, so every load fetches the page again from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any resource error shows a toast; the page stays loaded in whatever state the
                // WebView reached.
                Toast.makeText(CommonWebActivity.this, "啊哦~页面被外星人劫持了", Toast.LENGTH_LONG).show();
            }

            // serve short jquery requests from the bundled asset
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A URL containing "jquery" and shorter than 100 characters is served from assets.
                // If the asset cannot be opened, the request falls through to the network.
                if (url.contains("jquery") && url.length() < 100) {
                    try {
                        return new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("html/js/jquery-1.11.3.min.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Same asset rule for the request-object callback, guarded because
                // WebResourceRequest exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("jquery") && request.getUrl().toString().length() < 100) {
                        try {
                            return new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("html/js/jquery-1.11.3.min.js"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // A transparent WebView lets the background image set in onCreate show behind the page.
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        webView.setBackgroundResource(android.R.color.transparent);
        webView.loadUrl(newUrl);
    }

    @Override
    public void onBackPressed() {
        // Steps back through WebView history first, and finishes only when there is no earlier
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is paused and emptied of child views before destroy releases it.
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
