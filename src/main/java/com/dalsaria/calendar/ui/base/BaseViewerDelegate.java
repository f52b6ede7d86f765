/*
 * Loading-dialog part of the viewer delegate. The first show inflates a layout with an animated
 * image and a message, wraps it in a Dialog and keeps both; later shows reuse that dialog,
 * updating the text and restarting a finished animation. Cancelling stops the dialog and the
 * animation, and the dialog's dismiss callback goes to an optional listener. Nothing is shown
 * while the context reference is missing or cleared.
 */
package com.dalsaria.calendar.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.util.ResUtil;
import com.dalsaria.mvparchitecture.viewer.ViewerDelegateDefault;

public class BaseViewerDelegate extends ViewerDelegateDefault implements DialogInterface.OnDismissListener {

    private XImageView mSpaceshipImage;
    private XTextView tipTextView;
    /**
     * Created lazily on the first show and kept for reuse; it is never reset to null, so
     * cancelling only hides it.
     */
    private Dialog loadingDialog;
    /**
     * 加载动画
     */
    private Animation hyperspaceJumpAnimation;
    private OnBaseViewerDelegateListener onBaseViewerDelegateListener;

    public BaseViewerDelegate(Context pContext) {
        super(pContext);
    }

    /**
    * 取消dialog弹出
    * */
    @Override
    public void cancelLoadingDialog() {
        if(loadingDialog != null){
            // Dialog.cancel also dismisses, so onDismiss below reaches the listener.
            loadingDialog.cancel();
        }
        if(hyperspaceJumpAnimation != null){
            hyperspaceJumpAnimation.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(onBaseViewerDelegateListener != null){
            onBaseViewerDelegateListener.onLoadingDialogDismiss();
        }
    }

    public void setOnBaseViewerDelegateListener(OnBaseViewerDelegateListener onBaseViewerDelegateListener) {
        this.onBaseViewerDelegateListener = onBaseViewerDelegateListener;
    }

    @Override
    public void showLoadingDialog(String pMessage) {
        showLoadingMessageDialog(pMessage);
    }

    /**
     * 加载loading
     *
     * @param message
     */
    public void showLoadingMessageDialog(String message) {
        // mContextRef comes from the parent class; a missing or cleared reference makes the call
        // do nothing.
        if (mContextRef != null && mContextRef.get() != null) {
            if (loadingDialog == null) {
                View v = LayoutInflater.from(mContextRef.get()).inflate(R.layout.dialog_loading_base, null);
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
                mSpaceshipImage = (XImageView) v.findViewById(R.id.img);
                mSpaceshipImage.setGonHeight(150);
                mSpaceshipImage.setGonWidth(150);
                tipTextView = (XTextView) v.findViewById(R.id.tipTextView);
                tipTextView.setText(message);
                hyperspaceJumpAnimation = AnimationUtils
                        .loadAnimation(mContextRef.get(), R.anim.dialog_loading_animation);
                mSpaceshipImage.startAnimation(hyperspaceJumpAnimation);
                loadingDialog = new Dialog(mContextRef.get(), R.style.loading_dialog);
                // Only the inner dialog_view layout becomes the dialog's content, stretched to
                // match parent.
                loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                loadingDialog.setCanceledOnTouchOutside(false);
                // This delegate is registered so that onDismiss forwards each dismissal, including
                // a cancel, to the listener.
                loadingDialog.setOnDismissListener(this);
            } else {
                // On reuse the message is updated only when the animation exists, which the first
                // show sets up; a finished animation is restarted before the dialog shows again.
                if (hyperspaceJumpAnimation != null) {
                    if (hyperspaceJumpAnimation.hasEnded()) {
                        mSpaceshipImage.startAnimation(hyperspaceJumpAnimation);
                    }
                    tipTextView.setText(message);
                }
            }
            loadingDialog.show();
        }
    }

    @Override
    public void showLoadingDialog(int pResId) {
        // Resolves the resource id to text through ResUtil, then takes the same path as the String
        // overload.
        showLoadingMessageDialog(ResUtil.getString(pResId));
    }

    interface OnBaseViewerDelegateListener {
        void onLoadingDialogDismiss();
    }
}
