/*
 * Overlay view for one message's details: an icon, a title, body text, and either a download
 * progress button or a detail button. The view starts hidden. showTypeView reveals it and chooses
 * which button to show by message type, and setAppDownStatus feeds the download button the comb's
 * status text and progress. Clicks on the two buttons go to an OnMessageDetailItemViewListener,
 * and focus changes are routed through setButtonBackground.
 */
package com.dalsaria.flames.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.EmAppStatusType;
import com.dalsaria.flames.provider.dal.util.TextUtil;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaRelativeLayout;
import com.dalsaria.flames.ui.base.view.FlaTextView;
import com.dalsaria.flames.ui.util.GlideUtil;
import com.dalsaria.flames.ui.util.ViewUtil;

public class MessageDetailItemView extends FlaRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private FlaImageView iconIv;
    private FlaTextView contentTitleTv;
    private FlaTextView contentTv;
    private FlaRelativeLayout downloadRl;
    private FlaPureColorRoundRectProgressBar downloadBtn;
    private FlaTextView detailBtn;

    private OnMessageDetailItemViewListener listener;

    public MessageDetailItemView(Context context) {
        super(context);
        initView();
    }

    public MessageDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Semi-transparent black backdrop (alpha 0x7D) behind the content.
        setBackgroundColor(0x7D000000);
        // Stays hidden until showTypeView receives a type that shows it.
        ViewUtil.hideView(this);
        LayoutInflater.from(getContext()).inflate(R.layout.fla_item_message_detail, this);
        iconIv = (FlaImageView) findViewById(R.id.fla_item_message_detail_img_view);
        contentTitleTv = (FlaTextView) findViewById(R.id.fla_item_message_detail_content_Title);
        contentTv = (FlaTextView) findViewById(R.id.fla_item_message_detail_content);
        downloadRl = (FlaRelativeLayout) findViewById(R.id.fla_item_message_detail_download_rl);
        downloadBtn = (FlaPureColorRoundRectProgressBar) findViewById(R.id.fla_item_message_detail_download_button);
        detailBtn = (FlaTextView) findViewById(R.id.fla_item_message_detail_launch_detail_button);

        // The back color has the same RGB as the front color at alpha 0x7F, so the unfilled part
        // of the bar is a dimmer tint of the filled part. The init color is drawn while progress
        // is zero or less, and again when progress is full.
        downloadBtn.setBackColor(0x7F43D887);
        downloadBtn.setInitColor(0xFF368FF1);
        downloadBtn.setFrontColor(0xFF43D887);
        downloadBtn.setTextColor(0xFFFFFFFF);
        // Unscaled size; the progress bar scales it each time it draws.
        downloadBtn.setTextSize(34);
        downloadBtn.setFocusable(true);
        downloadBtn.setFocusable(true);

        detailBtn.setFocusable(true);

        //设置监听
        downloadBtn.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        downloadBtn.setOnFocusChangeListener(this);
        detailBtn.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == downloadBtn) {
            listener.onDownloadClick();
        } else if (v == detailBtn) {
            listener.onDetailClick();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == downloadBtn) {
            setButtonBackground(downloadBtn, hasFocus);
        } else if (v == detailBtn) {
            setButtonBackground(detailBtn, hasFocus);

        }
    }

    public void setAppDownStatus(String type, AppDownloadComb comb) {
        // Only types "1", "7" and "4" update the button, and for these types comb must be
        // non-null.
        if (TextUtil.isEquals(type, "1") || TextUtil.isEquals(type, "7") || TextUtil.isEquals(type, "4")) {
            downloadBtn.setText(comb.getAppStatusStr());
            int downProgress = comb.getDownloadProgress();
            // Progress of 0 and of 100 are both shown as 0, which draws the base layer in
            // initColor. A value such as 45 sets 45/100, so the front fill is clipped at 45% of
            // the width.
            if (downProgress == 0 || downProgress == 100) {
                downloadBtn.setProgress(0, 100f);
            } else {
                downloadBtn.setProgress(downProgress, 100f);
            }

            EmAppStatusType type1 = comb.getEmAppStatusType();
            // These statuses replace the progress with a full bar. Because an initColor is set,
            // the bar draws that full bar in initColor.
            if (type1 == EmAppStatusType.DOWNLOAD_COMPLETED ||
                    type1 == EmAppStatusType.INSTALLED_RUN ||
                    type1 == EmAppStatusType.UNINSTALLING ||
                    type1 == EmAppStatusType.INSTALL_WAITING ||
                    type1 == EmAppStatusType.INSTALLING) {
                downloadBtn.setProgress(100, 100f);
            }
        }
    }

    private void setButtonBackground(View view, boolean hasFocus) {
    }

    public void setContentTitle(String contentTitle) {
        contentTitleTv.setText(contentTitle);
    }

    public void setContentTxt(String contentTxt) {
        contentTv.setText(contentTxt);
    }

    public void setIcon(String iconUrl) {
        GlideUtil.getInstance().glideLoad(getContext(), iconUrl, iconIv, R.drawable.fla_logo_default);
    }

    public void setListener(OnMessageDetailItemViewListener listener) {
        this.listener = listener;
    }

    public void showTypeView(String type, final AppDownloadComb appDownloadComb) {
        if (TextUtil.isEquals(type, "1") ||
                TextUtil.isEquals(type, "7")) {
            // The overlay becomes visible at once. After 50 ms the download area is shown, the
            // detail button is hidden, and the download button takes focus.
            ViewUtil.showView(MessageDetailItemView.this);
            MessageDetailItemView.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.showView(downloadRl);
                    ViewUtil.hideView(detailBtn);
                    downloadBtn.requestFocus();
                }
            }, 50);
        } else if (TextUtil.isEquals(type, "4")) {
            ViewUtil.showView(MessageDetailItemView.this);
            MessageDetailItemView.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For type "4", an installed or updatable app gets the detail button, and any
                    // other status gets the download button. appDownloadComb must be non-null for
                    // this type.
                    if (appDownloadComb.appStatus == AppDownloadComb.AppStatus.installed
                            || appDownloadComb.appStatus == AppDownloadComb.AppStatus.update
                    ) {
                        ViewUtil.showView(detailBtn);
                        ViewUtil.hideView(downloadRl);
                        detailBtn.requestFocus();
                    } else {
                        ViewUtil.hideView(detailBtn);
                        ViewUtil.showView(downloadRl);
                        downloadBtn.requestFocus();
                    }
                }
            }, 50);

        } else {
            // Any other type hides the overlay.
            ViewUtil.hideView(MessageDetailItemView.this);
        }
    }

    public interface OnMessageDetailItemViewListener {
        void onDetailClick();

        void onDownloadClick();
    }
}
