/*
 * A dialog for one package that offers a pin-to-top action and an uninstall action. onCreate
 * inflates the layout, gives the container a rounded background, routes both options to onClick
 * and focuses the pin option. onClick sends a pin click to the listener, starts uninstall directly
 * through AppUtils, and dismisses the dialog after any click.
 */
package com.dalvino.ui.main.mine.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.AppUtils;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XLinearLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalvino.helper.ui.image.DrawableUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalsaria.calendar.ui.base.BaseDialog;

/**
 * 应用操作弹框（置顶、卸载）
 */

public class AppDialog extends BaseDialog implements View.OnClickListener{

    /**
     * May stay null; a pin click then only closes the dialog.
     */
    private AppDialogListener listener;

    private String packageName;



    public AppDialog(Context context, String packageName, String msg) {
        super(context);

        this.packageName = packageName;

    }

    public void setListener(AppDialogListener listener) {
        this.listener = listener;
    }

    public interface AppDialogListener{
        void onTopClick(String packageName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.dialog_top){
            if (listener!=null)
                listener.onTopClick(packageName);
        }else if (v.getId()==R.id.dialog_uninstall){
            // The application context is used for the uninstall so that the call does not depend
            // on the dialog's own context.
            AppUtils.uninstall(getContext().getApplicationContext(),packageName);
        }
        // The dialog closes after every click, whichever option was chosen.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_mine_app);

        LinearLayout dialog = (XLinearLayout) findViewById(R.id.dialog_layout);
        TextView top = (XTextView) findViewById(R.id.dialog_top);
        TextView uninstall = (XTextView) findViewById(R.id.dialog_uninstall);

        // The corner radius goes through ScaleUtil, so it follows the screen's scale like the
        // other dimensions.
        dialog.setBackgroundDrawable(DrawableUtil.createRoundDrawable(0xff444346, ScaleUtil.scaleX(48)));
        top.setOnClickListener(this);
        uninstall.setOnClickListener(this);
        // The pin option starts with focus.
        top.requestFocus();
    }
}
