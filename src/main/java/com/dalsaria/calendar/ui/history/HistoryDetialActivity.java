/*
 * Shows one history event at a time from a list of event ids passed in the intent, starting at the
 * index in "position" (0 if absent). getData fetches the event at mPosition on an io thread, then
 * on the main thread fills in the title, time and content or switches to the no-data panel. left
 * and right move mPosition by one and fetch again, stopping with a toast at either end.
 * mDisposable keeps only the newest request alive.
 */
package com.dalsaria.calendar.ui.history;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.HistoryDetialBean;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.util.StatisticsUtils;
import com.dalsaria.calendar.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryDetialActivity extends AppCompatActivity implements View.OnClickListener {

    private XImageView mLeftIv;
    private XImageView mRightIv;
    private XTextView mhistoryDetailContentTv;
    private XTextView mTitle;
    private XTextView mTime;
    private XRelativeLayout mHasDataRl;
    private XRelativeLayout mNoDataRl;

    /**
     * Indexed by mPosition. The "ids" extra must be present and non-empty, since getData reads
     * from it during onCreate.
     */
    private List<String> mIds;
    /**
     * Kept within 0 to mIds.size() - 1 by left and right.
     */
    private int mPosition;
    private Disposable mDisposable;

    private void initIntent() {
        Intent intent = getIntent();
        mIds = intent.getStringArrayListExtra("ids");
        mPosition = intent.getIntExtra("position", 0);
    }


    private void initView() {
        mLeftIv = (XImageView) findViewById(R.id.activity_joke_left_xiv);
        mRightIv = (XImageView) findViewById(R.id.activity_joke_right_xiv);
        mhistoryDetailContentTv = (XTextView) findViewById(R.id.activity_joke_content_xtv);
        mTitle = (XTextView) findViewById(R.id.activity_history_title);
        mTime = (XTextView) findViewById(R.id.activity_history_time);
        mHasDataRl = (XRelativeLayout) findViewById(R.id.activity_joke_has_data_xrl);
        mNoDataRl = (XRelativeLayout) findViewById(R.id.activity_joke_no_data_xrl);

        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);


        // Shows the data panel before the first reply, so the no-data panel appears only after a
        // failure.
        showDataView(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click brings no key-up, so the normal image is restored right after the step.
            case R.id.activity_joke_left_xiv:
                left();
                mLeftIv.setBackgroundResource(R.drawable.icon_left_nor);
                break;

            case R.id.activity_joke_right_xiv:
                right();
                mRightIv.setBackgroundResource(R.drawable.icon_right_nor);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detial);
        // initIntent must run before getData, which reads mIds and mPosition. initView must also
        // come first, since the reply writes to the views.
        initIntent();
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending reply from reaching this activity's views after destroy.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


    public void getData() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        RetrofitHelper.getInstance(6)
                .create(ICalendarService.class)
                .getHistoryDetial(mIds.get(mPosition))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryDetialBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(HistoryDetialBean bean) {
                        if (bean.status) {
                            showDataView(true);
                            List<HistoryDetialBean.CodeBean.ResultBean> result1 = bean.code.result;
                            // Only the first element of the result is shown.
                            HistoryDetialBean.CodeBean.ResultBean resultBean = result1.get(0);
                            mhistoryDetailContentTv.setText(resultBean.content);
                            mTitle.setText(resultBean.title);
                            // year is turned into a string here, while month and day are passed as
                            // they are to the same format resource the list rows use.
                            mTime.setText(getResources().getString(R.string.calendar_history_time,resultBean.year+"",resultBean.month,resultBean.day));
                        } else {
                            // A false status or an error shows the no-data panel; the arrows stay
                            // enabled, so the next or previous event can still be asked for.
                            showDataView(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mPosition keeps the new index, so the next step moves on from the failed
                        // event.
                        showDataView(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // A disabled arrow blocks the D-pad here too.
                if (mLeftIv.isEnabled()){
                    left();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mRightIv.isEnabled()){
                    right();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Restores the normal arrow images that left and right set on key down.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mLeftIv.setBackgroundResource(R.drawable.icon_left_nor);
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mRightIv.setBackgroundResource(R.drawable.icon_right_nor);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode needs API 19; the flags are reapplied each time focus returns,
        // since the system can clear them while the window lacks focus.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    /**
     * The pressed image is set before the end check, so it shows even when the step is refused. At
     * the last index, e.g. index 4 of 5 ids, a toast is shown and no request is sent.
     */
    public void right() {
        StatisticsUtils.clickNextPageHistory(this);
        mRightIv.setBackgroundResource(R.drawable.icon_right_sel);
        if(mPosition==mIds.size()-1){
            ToastUtils.show(this, "到头啦");
            return;
        }

        mPosition++;
        getData();
    }

    /**
     * Same as right in the other direction. Index 0 shows a toast and sends no request; otherwise
     * mPosition drops by one and that event is fetched.
     */
    public void left() {
        StatisticsUtils.clickPrePageHistory(this);
        mLeftIv.setBackgroundResource(R.drawable.icon_left_sel);
        if(mPosition==0){
            ToastUtils.show(this, "到头啦");
            return;
        }

        mPosition--;
        getData();
    }


    /**
     * The arrows are enabled with either panel, so that a failed event can be stepped past.
     * INVISIBLE keeps each hidden panel's layout space.
     */
    public void showDataView(boolean hasData) {
        if (hasData) {
            mLeftIv.setEnabled(true);
            mRightIv.setEnabled(true);
            mHasDataRl.setVisibility(View.VISIBLE);
            mNoDataRl.setVisibility(View.INVISIBLE);
        } else {
            mLeftIv.setEnabled(true);
            mRightIv.setEnabled(true);
            mHasDataRl.setVisibility(View.INVISIBLE);
            mNoDataRl.setVisibility(View.VISIBLE);
        }
    }
}
