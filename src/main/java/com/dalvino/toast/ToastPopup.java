/*
 * Shows a short text message as a PopupWindow near the bottom of a view's window, acting as a
 * toast. showInActivity checks that the activity is alive and anchors to its decor view;
 * showInView drops empty messages, builds a new popup and shows it for 3000 ms. showFor shows the
 * popup, posts a delayed dismiss on the anchor, and registers an attach listener so that a
 * detached anchor dismisses at once and cancels the pending task. Each showFor call replaces the
 * attachListener field.
 */
package com.dalvino.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.scale.ScaleUtil;

public class ToastPopup extends PopupWindow {

    private final TextView messageText;

    public void showDefault(View attachTo){
        showFor(attachTo, 3000);
    }

    public static void showInActivity(Activity activity, String message){
        if(activity == null) return;
        if(activity.isFinishing()) return;
        // Version 17 is where isDestroyed first exists; older devices check isFinishing only.
        if(Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) return;
        // Any exception while getting the decor view or showing is swallowed, so a failed toast
        // never reaches the caller.
        try{
            View contentView = activity.getWindow().getDecorView();
            showInView(contentView, message);
        }catch (Exception e){}
    }

    public static void showInView(@NonNull View view, String message){
        if(TextUtils.isEmpty(message)) return;
        ToastPopup toast = new ToastPopup(view.getContext());
        toast.setText(message);
        toast.showDefault(view);
    }

    public ToastPopup(Context context) {
        this(LayoutInflater.from(context));
    }

    public ToastPopup(LayoutInflater inflater){
        // The last argument false makes the popup unfocusable, so it does not take key focus from
        // the screen below.
        super(inflater.inflate(R.layout.toast_popup, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        messageText = (TextView) getContentView().findViewById(R.id.toast_text);

        setAnimationStyle(R.style.pop_window_bottom_in_anim_style);
    }


    public ToastPopup setText(String text){
        messageText.setText(text);
        return this;
    }

    private View.OnAttachStateChangeListener attachListener;

    public void showFor(View attachTo, long duration){
        // Placed at the bottom, raised by 100 units scaled on Y.
        showAtLocation(attachTo, Gravity.BOTTOM, 0, ScaleUtil.scaleY(100));

        final Runnable dismissTask = () -> {
            try{
                // The isShowing check makes the task a no-op if the popup is already gone.
                if(isShowing()){
                    dismiss();
                    if(attachListener != null){
                        attachTo.removeOnAttachStateChangeListener(attachListener);
                        attachListener = null;
                    }
                }
            }catch (Throwable throwable){}
        };

        // Dismiss early and cancel the pending task if the anchor view leaves the window
        attachTo.addOnAttachStateChangeListener(attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                dismiss();
                v.removeCallbacks(dismissTask);
                if(attachListener != null){
                    v.removeOnAttachStateChangeListener(attachListener);
                    attachListener = null;
                }
            }
        });
        // Runs after duration ms unless the detach listener removes it first.
        attachTo.postDelayed(dismissTask, duration);
    }
}
