/*
 * Compound view with previous and next image buttons, inflated from a layout, that forwards their
 * clicks to an OnLastAndNextViewListener. show and hide toggle visibility through ViewUtil.
 * timerHide hides the view three seconds after its most recent call. The disposable field holds
 * the pending timer, so each new timerHide call cancels the previous countdown before starting
 * another.
 */
package com.dalsaria.flames.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.support.bridge.compat.RxCompatCompleteObserver;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.util.ViewUtil;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LastAndNextView extends GonRelativeLayout implements View.OnClickListener {

    private FlaImageView lastIv;
    private FlaImageView nextIv;

    private OnLastAndNextViewListener listener;
    /**
     * Holds the pending auto-hide timer. It is set in onSubscribeCompat and replaced on each
     * timerHide call.
     */
    private Disposable disposable;

    public LastAndNextView(Context context) {
        super(context);
        initView();
    }

    public LastAndNextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LastAndNextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fla_view_last_next, this);
        lastIv = (FlaImageView) findViewById(R.id.fla_view_last_next_show_last_iv);
        nextIv = (FlaImageView) findViewById(R.id.fla_view_last_next_show_next_iv);

        lastIv.setOnClickListener(this);
        nextIv.setOnClickListener(this);
    }

    public void hide() {
        ViewUtil.hideView(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set. Each callback receives the tapped button as
        // its view.
        if (listener == null) {
            return;
        }
        if (v == lastIv) {
            listener.onLastClick(lastIv);
        } else if (v == nextIv) {
            listener.onNextClick(nextIv);
        }
    }

    public void setListener(OnLastAndNextViewListener listener) {
        this.listener = listener;
    }

    public void show() {
        ViewUtil.showView(this);
    }

    public void timerHide() {
        // No timer starts while the view is not already visible.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Cancels any earlier countdown, so repeated calls restart the 3-second delay instead of
        // letting the first timer hide the view early.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The timer runs on the computation scheduler. The hide is observed on the main thread,
        // where views must be changed.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCompatCompleteObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // The qualified this is needed because the parameter shadows the field.
                        LastAndNextView.this.disposable = disposable;
                    }

                    @Override
                    public void onCompleteCompat() {
                        ViewUtil.hideView(LastAndNextView.this);
                    }
                });
    }

    public interface OnLastAndNextViewListener {
        void onLastClick(View view);

        void onNextClick(View view);
    }
}
