/*
 * Shows a dialog that loads a QR image from the URL given at construction and closes when its back
 * button is clicked. onCreate sets the layout, logs a click event, binds the views and only then
 * starts loading, because loading needs qrImageView to be bound.
 */
package com.dalvino.ui.goods.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.calendar.R;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.activity.AppActivity;
import com.dalvino.commonview.baseview.FitTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalsaria.calendar.ui.base.BaseDialog;

public class GoodsBuyQrDialog extends BaseDialog implements View.OnClickListener {

    private String qrUrl;

    private ImageView qrImageView;

    public GoodsBuyQrDialog(Context context, String qrCode) {
        super(context);
        this.qrUrl = qrCode;
    }

    /**
     * A null or empty URL skips loading and leaves the image view as the layout defines it.
     * Otherwise Glide shows the placeholder drawable until the image arrives, and the request uses
     * the application context rather than the dialog's.
     */
    private void loadQrCode() {
        if (!TextUtils.isEmpty(qrUrl)) {
            Glide.with(DalsaRiaStoreApplication.getAppContext())
                    .load(qrUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.discover_type_33))
                    .into(qrImageView);
        }
    }

    private void bindViews() {
        qrImageView = (ImageView) findViewById(R.id.dialog_goods_buy_qr_code);
        ((FitTextView) findViewById(R.id.dialog_goods_buy_back)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_goods_buy_back) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById searches this content.
        setContentView(R.layout.dialog_goods_info_buy);
        AppActivity.onEvent("QRcode_click");
        bindViews();
        loadQrCode();
    }
}
