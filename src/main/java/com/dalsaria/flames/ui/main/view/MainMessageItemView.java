/*
 * A fixed-height, non-focusable row with an optional icon and a name, filled in through setIconUrl
 * and setNameTxt. Its click handler forwards clicks to an optional OnMainMessageItemViewListener
 * held in a single field, and does nothing when no listener is set.
 */
package com.dalsaria.flames.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.dal.util.TextUtil;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaRelativeLayout;
import com.dalsaria.flames.ui.base.view.FlaTextView;
import com.dalsaria.flames.ui.util.GlideUtil;
import com.dalsaria.flames.ui.util.ViewUtil;

public class MainMessageItemView extends FlaRelativeLayout implements View.OnClickListener {

    private FlaImageView iconIv;
    private FlaTextView nameTv;

    public MainMessageItemView(Context context) {
        super(context);
        initView();
    }

    public MainMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGonHeight(70);
        setFocusable(false);
        // Inflates into this view, so the icon and name views found below are its children.
        LayoutInflater.from(getContext()).inflate(R.layout.fla_view_main_message_item, this);
        iconIv = (FlaImageView) findViewById(R.id.fla_view_main_message_item_icon_iv);
        nameTv = (FlaTextView) findViewById(R.id.fla_view_main_message_item_name_tv);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMainMessageItemViewClick(v);
        }
    }

    public void setIconUrl(String iconUrl) {
        // An empty URL hides the icon instead of loading it. Otherwise the icon is shown again
        // first, because an earlier call may have hidden it, and then loaded with fla_logo_default
        // as the default drawable.
        if (TextUtil.isEmpty(iconUrl)) {
            ViewUtil.hideView(iconIv);
        } else {
            ViewUtil.showView(iconIv);
            GlideUtil.getInstance().glideLoad(getContext(), iconUrl, iconIv, R.drawable.fla_logo_default);
        }
    }

    public void setNameTxt(String nameTxt) {
        nameTv.setText(nameTxt);
    }

    private OnMainMessageItemViewListener listener;

    public void setListener(OnMainMessageItemViewListener listener) {
        // Replaces any earlier listener, and passing null stops click forwarding.
        this.listener = listener;
    }

    public interface OnMainMessageItemViewListener {
        void onMainMessageItemViewClick(View v);
    }
}
