/*
 * Full-screen dialog base that wraps whatever content a subclass sets inside its own
 * XRelativeLayout root and attaches a PalaemonDelegate to that root for moving focus. onCreate
 * creates the root, so content must be set after super.onCreate. Every setContentView overload
 * adds the view to the root, installs the root as the dialog content and builds the delegate,
 * which dismiss later detaches. A private helper can also place a blurred screenshot of the owning
 * activity behind the content.
 */
package com.dalsaria.calendar.ui.base;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.palaemon.PalaemonDelegate;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XView;
import com.dalsaria.calendar.util.BitmapUtil;
import com.dalsaria.calendar.util.BlurUtil;
import com.dalsaria.calendar.util.ResUtil;
import com.dalsaria.calendar.util.ScreenShotUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class BaseDialog extends Dialog {

    /**
     * Built anew by each setContentView call through initializeFocus and null until content is
     * set, which is why dismiss checks it.
     */
    private PalaemonDelegate dbPalaemonFocusedMoveDelegate;
    private XRelativeLayout rootView;
    private Activity activity;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.DialogBase);
        if(context instanceof Activity){
            activity = (Activity)context;
        }
    }

    private void initializeFocus() {
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for width and height and 17 is Gravity.CENTER, so the dialog
            // window fills the screen.
            window.setLayout(-1, -1);
            window.setGravity(17);
        }
        dbPalaemonFocusedMoveDelegate = new PalaemonDelegate(rootView);
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first and the focus delegate detached afterwards; a dialog never
        // given content has no delegate to detach.
        super.dismiss();
        if (dbPalaemonFocusedMoveDelegate != null) {
            dbPalaemonFocusedMoveDelegate.onDetach();
        }
    }

    /**
     * 焦点移动
     * @param offsetX
     * @param offsetY
     */
    public void moveFocused(int offsetX, int offsetY) {
        // The offset is forwarded only while some view inside the root holds focus; otherwise the
        // call does nothing.
        if (rootView.findFocus() != null)
            dbPalaemonFocusedMoveDelegate.moveFocused(offsetX, offsetY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is created here rather than in the constructor, so every setContentView
        // overload depends on super.onCreate having run.
        rootView = new XRelativeLayout(getContext());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against rootView with attachToRoot false gives the layout root params suited
        // to the root without adding it; the View overload then adds it.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, rootView, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        rootView.addView(view);
        super.setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initializeFocus();
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        rootView.addView(view);
        // Here the caller's params apply to the root, not to the view itself.
        super.setContentView(rootView, params);
        initializeFocus();
    }

    /**
     * 初始化背景毛玻璃图
     */
    private void setBlurBg() {
        // Deferred so the screenshot, compression and blur run on an io thread at subscription. A
        // missing Activity, a null blur result or any error ends the stream empty, and then the
        // subscriber never runs.
        Observable.defer(new Callable<ObservableSource<?>>() {
            @Override
            public ObservableSource<?> call() throws Exception {
                if (activity == null) {
                    return Observable.empty();
                }
                String screenShotPath = ScreenShotUtil.takeScreenShot(activity);
                Bitmap bitmap1 = BitmapUtil.compress(screenShotPath, 10);
                Bitmap bitmap = BlurUtil.blur(bitmap1);
                if (bitmap == null) {
                    return Observable.empty();
                }
                return Observable.just(bitmap);
            }
        })
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // Runs on the main thread. The image goes in a new XView inserted at index
                        // 0, beneath content added earlier, and fades in over 300 ms.
                        if(rootView != null){
                            XView view = new XView(rootView.getContext());
                            rootView.addView(view, 0, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                            final ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(view,
                                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
                            animator1.setDuration(300);
                            animator1.start();

                            ResUtil.setBitmap(getContext(), view, (Bitmap) o);
                        }
                    }
                });
    }
}
