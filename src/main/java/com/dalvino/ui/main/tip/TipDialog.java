/*
 * A tip dialog with sure, never and cancel buttons. onCreate sets the layout and then calls
 * initViews, which sends all three buttons to onClick and gives the sure button focus. onClick
 * maps the button id to the matching TipListener callback. The dialog never dismisses itself, so
 * closing it is left to the listener or the caller.
 */
package com.dalvino.ui.main.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XButton;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.ui.base.BaseDialog;

public class TipDialog extends BaseDialog implements View.OnClickListener{

    private TipListener listener;

    public TipDialog(Context context) {
        super(context);
    }
    /**
     * Has to run after setContentView, because the buttons are looked up in the inflated content.
     */
    private void initViews(){
        XRelativeLayout xRelativeLayout = findViewById(R.id.dialog_main_tip_rl);
        XTextView title = findViewById(R.id.dialog_main_tip_title);
        XTextView content = findViewById(R.id.dialog_main_tip_content);

        XButton btnSure = findViewById(R.id.dialog_main_tip_sure);
        XButton btnNever = findViewById(R.id.dialog_main_tip_never);
        XButton btnCancel = findViewById(R.id.dialog_main_tip_cancel);
        btnSure.setOnClickListener(this::onClick);
        btnNever.setOnClickListener(this::onClick);
        btnCancel.setOnClickListener(this::onClick);
        // The sure button receives focus first.
        btnSure.requestFocus();
    }

    /**
     * With no listener set, the buttons do nothing and the dialog stays open.
     */
    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    public interface TipListener{
        void onCancelClick();
        void onSureClick();
        void onNeverClick();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through to the default case and are ignored.
        switch (v.getId()){
            case R.id.dialog_main_tip_cancel:
                if (listener!=null)
                    listener.onCancelClick();
                break;
            case R.id.dialog_main_tip_sure:
                if (listener!=null)
                    listener.onSureClick();
                break;
            case R.id.dialog_main_tip_never:
                if (listener !=null)
                    listener.onNeverClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so that its view lookups can find the buttons.
        setContentView(R.layout.dialog_main_tip);
        initViews();
    }
}
