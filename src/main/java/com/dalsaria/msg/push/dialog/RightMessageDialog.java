package com.dalsaria.msg.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.msg.push.R;
import com.dalsaria.msg.push.helper.Axis;

/**
 * 右侧消息弹窗
 *
 */
public class RightMessageDialog extends Dialog {

    /**
     * Views are null until onCreate runs, which happens on the first show().
     */
    private View fl_message;
    private LinearLayout group;
    private TextView message;
    private String msg;
    private ImageButton cancel;
    private Object tag;
    private OnMessageClickListener onMessageClickListener;

    /**
     * Anchors the dialog to the bottom-right corner.
     */
    public static RightMessageDialog getInstance(@NonNull Context context) {
        return getInstance(context, false);
    }

    /**
     * Axis is initialised before the dialog exists, so the scaling in onCreate uses this context's
     * screen metrics.
     */
    public static RightMessageDialog getInstance(@NonNull Context context, boolean showTop) {
        Axis.init(context);
        RightMessageDialog dialog = new RightMessageDialog(context);
        Window window = dialog.getWindow();
        if(window != null) {
            // A system alert window can appear over other apps, which needs the overlay
            // permission.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            int gravity = Gravity.END;
            // END is combined with TOP or BOTTOM, so the dialog always sits on the right edge.
            gravity |= showTop ? Gravity.TOP : Gravity.BOTTOM;
            window.setGravity(gravity);
        }
        return dialog;
    }

    private RightMessageDialog(@NonNull Context context) {
        super(context, R.style.TranslucentNoTitle);
    }

    /**
     * The text is applied only in onCreate, so it must be set before the first show(); later calls
     * do not change a visible dialog. An empty or null message keeps the layout's default text.
     */
    public RightMessageDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_right_message);
        initView();
    }

    private void initView() {
        message = (TextView) findViewById(R.id.message);
        cancel = (ImageButton) findViewById(R.id.cancel_buttom);
        fl_message = findViewById(R.id.fl_message);
        group = (LinearLayout) findViewById(R.id.ll_group);
        fixAxis();
        if(!TextUtils.isEmpty(msg)) {
            message.setText(msg);
        }
        // Swaps between the focused and plain looks: the highlight background with orange text, or
        // no background with white text.
        fl_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.text_focused);
                    message.setTextColor(Color.parseColor("#FF9C00"));
                } else {
                    v.setBackgroundDrawable(null);
                    message.setTextColor(Color.WHITE);
                }
            }
        });
    }

    /**
     * Layout sizes in the XML are design pixels and are converted once here; calling this again
     * would scale them a second time.
     */
    private void fixAxis() {
        ViewGroup.LayoutParams groupLayoutParams = group.getLayoutParams();
        ViewGroup.MarginLayoutParams groupMarginParams;
        if(groupLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            groupMarginParams = (ViewGroup.MarginLayoutParams) groupLayoutParams;
        } else {
            groupMarginParams = new ViewGroup.MarginLayoutParams(groupLayoutParams);
        }
        groupMarginParams.bottomMargin = Axis.scaleY(40);
        group.setLayoutParams(groupMarginParams);


        // These params are edited in place without setLayoutParams, so the new sizes take effect
        // only at the next layout pass.
        ViewGroup.LayoutParams cancelParams = cancel.getLayoutParams();
        cancelParams.height = Axis.scaleY(cancelParams.height);
        cancelParams.width = Axis.scaleX(cancelParams.width);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RightMessageDialog.this.cancel();
            }
        });

        ViewGroup.LayoutParams fl_messageParams = fl_message.getLayoutParams();
        fl_messageParams.height = Axis.scaleY(fl_messageParams.height);
        fl_messageParams.width = Axis.scaleX(fl_messageParams.width);
        // The tag and listener are read when the click happens, so values set after creation still
        // apply.
        fl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onMessageClickListener != null) {
                    onMessageClickListener.onMessageClick(tag);
                }
            }
        });

        ViewGroup.LayoutParams messageParams = message.getLayoutParams();
        messageParams.height = Axis.scaleY(messageParams.height);
        messageParams.width = Axis.scaleX(messageParams.width);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, Axis.scale((int) message.getTextSize()));
        message.setPadding(Axis.scaleX(message.getPaddingLeft()), Axis.scaleY(message.getPaddingTop())
                , Axis.scaleX(message.getPaddingRight()), Axis.scaleY(message.getPaddingBottom()));

        // Starts in the focused state by hand, because the focus listener may not fire for the
        // initial focus.
        fl_message.requestFocus();
        fl_message.setBackgroundResource(R.drawable.text_focused);
        message.setTextColor(Color.parseColor("#FF9C00"));
    }

    /**
     * Failures from Dialog.show are printed and swallowed, and the slide-in is still attached to
     * the group.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slides the group in from one full width to the right to its own position over 600 ms,
        // then gives focus back to the message.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(600);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(fl_message != null) {
                    fl_message.requestFocus();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        group.setAnimation(animation);
    }

    public void dismiss() {
        super.dismiss();
        // Slides the group out by its own width; when the animation ends, Dialog.dismiss is called
        // again.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(600);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RightMessageDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        group.setAnimation(animation);
    }

    public RightMessageDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * If the views already exist, the click handler is registered again; both handlers read the
     * field, so the latest listener wins.
     */
    public RightMessageDialog setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
        if(fl_message != null) {
            fl_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(RightMessageDialog.this.onMessageClickListener != null) {
                        RightMessageDialog.this.onMessageClickListener.onMessageClick(tag);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Receives whatever was passed to setTag, or null if it was never set.
     */
    public interface OnMessageClickListener {
        void onMessageClick(Object tag);
    }
}
