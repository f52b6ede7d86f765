/*
 * Shows a non-cancelable dialog that loads an agreement page in a WebView, reports the user's
 * choice through AgreementListener, and then dismisses itself. onCreate inflates the layout and
 * calls initViews, which wires the two buttons, styles the content area and calls initWebView. If
 * any of these steps throws, a task posted to the main looper reports disagree and dismisses. The
 * page can call back through JsInterfaceBridge, whose onScrollEnd moves focus to the agree button
 * on the UI thread. Back and Escape never close the dialog; they only pull focus from the WebView
 * to the agree button.
 */
package com.dalvino.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.control.view.XRelativeLayout;
import com.dalvino.control.view.XTextView;
import com.dalvino.common.base.BaseDialog;
import com.dalvino.common.util.image.DrawableUtil;
import com.dalvino.common.util.screen.ScaleUtil;
import com.dalvino.toast.ToastPopup;

import debug.logging.util.DebugLog;

import java.io.IOException;

public class AgreementDialog extends BaseDialog implements View.OnClickListener {

    private String url;
    private XTextView agreeButton, disagreeButton;
    private XRelativeLayout contentLayout;
    private AgreementListener listener;
    private WebView webView;

    public AgreementDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Without cancel, back or an outside touch cannot close the dialog, so the only ways
            // out are the two buttons or the failure path.
            setCancelable(false);
            setContentView(R.layout.dialog_start_agreement);
            initViews();
        }catch (Exception e){
            e.printStackTrace();
            // Deferred so the disagree callback and dismiss run after onCreate returns rather than
            // in the middle of creation; a listener set after this task runs is not told.
            new Handler(Looper.getMainLooper()).post(() -> {
                if(listener != null) listener.onDisagree();
                dismiss();
            });
        }
    }

    private void initViews() {
        agreeButton = (XTextView) findViewById(R.id.dialog_agreement_agree);
        disagreeButton = (XTextView) findViewById(R.id.dialog_agreement_disagree);
        contentLayout = (XRelativeLayout) findViewById(R.id.dialog_agreement_content_layout);
        webView = (WebView) findViewById(R.id.dialog_agreement_webView);

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        // Rounded background with a corner radius scaled from 18.
        contentLayout.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(0xFF323999, ScaleUtil.scaleSize(18)));

        initWebView();

        // Initial focus goes to agree so key navigation starts on the agree button.
        agreeButton.requestFocus();
    }

    private void initWebView() {
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        // If this call throws, initWebView returns here, so no client, bridge or page load is set
        // up; the buttons still work.
        try{
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }catch (Throwable throwable){
            throwable.printStackTrace();
            return;
        }
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Skips the loading indicator once the host activity is finishing, so no dialog is
                // shown on a closing screen; onPageFinished mirrors this for the cancel.
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                showLoadingDialog("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                cancelLoadingDialog();
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Shown over AppActivity.getInstance(); showInActivity returns quietly if that is
                // null, finishing or destroyed.
                ToastPopup.showInActivity(AppActivity.getInstance(), "啊哦~页面被外星人劫持了");
            }

            // Serve jQuery from the bundled assets instead of the network
            @SuppressWarnings("all")
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Any URL shorter than 100 characters that contains "jquery" is answered from the
                // bundled asset; if the asset cannot be opened, the request falls through to a
                // normal load.
                if(url.contains("jquery") && url.length() < 100){
                    try {
                        return new WebResourceResponse("application/x-javascript", "utf-8", getContext().getAssets().open("html/js/jquery-1.11.3.min.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @SuppressWarnings("all")
            @Nullable
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // getUrl on the request exists only from Lollipop, so older devices go straight to
                // the default handling.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if (request.getUrl().toString().contains("jquery") && request.getUrl().toString().length() < 100) {
                        try {
                            return new WebResourceResponse("application/x-javascript", "utf-8", getContext().getAssets().open("html/js/jquery-1.11.3.min.js"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return super.shouldInterceptRequest(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        // Page script reaches onScrollEnd under the name "jsInterface".
        JsInterfaceBridge bridge = new JsInterfaceBridge(this);
        webView.addJavascriptInterface(bridge, JsInterfaceBridge.interfaceName);
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        webView.setBackgroundResource(android.R.color.transparent);

        // Appends the fixed query: "a.html" becomes "a.html?type=2&8", and "a.html?x=1" becomes
        // "a.html?x=1&type=2&8".
        String finalUrl;
        if(url.contains("?")){
            finalUrl = url+"&type=2&8";
        }else{
            finalUrl = url+"?type=2&8";
        }
        webView.loadUrl(finalUrl);
        DebugLog.log("agreement-dialog", finalUrl);
    }

    public AgreementDialog setListener(AgreementListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only key-down of Back or Escape is consumed, whether or not the WebView has focus; all
        // other events go to the default dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            int code = event.getKeyCode();
            if(code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_ESCAPE){
                if(webView.hasFocus()){
                    agreeButton.requestFocus();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called by the JS bridge, which runs off the UI thread, so the focus change is posted through
     * the app activity.
     */
    public void focusAgreeButton(){
        AppActivity.getInstance().runOnUiThread(()->{
            DebugLog.log("agreement-dialog", "onScrollEnd");
            agreeButton.requestFocus();
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons notify the listener, if any, and then dismiss, so a null listener still
        // closes the dialog.
        switch (v.getId()) {
            case R.id.dialog_agreement_agree:
                if (listener != null) listener.onAgree();
                dismiss();
                break;
            case R.id.dialog_agreement_disagree:
                if (listener != null) listener.onDisagree();
                dismiss();
                break;
        }
    }


    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }
}
