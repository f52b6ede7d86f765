/*
 * Shows the historical events for one month and day, starting from today's date. The user steps
 * the date back or forward one day with the on-screen arrows or the D-pad left and right keys.
 * Each step changes mMonth and mDay, then initData asks ICalendarService for that day on an io
 * thread and hands the result to HistoryAdapter on the main thread. Only one request is live at a
 * time: mDisposable holds it, and each new request or onDestroy disposes it. The arrows show a
 * pressed image while held and return to the normal image on key up or after a click.
 */
package com.dalsaria.calendar.ui.history;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.HistoryBean;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.ui.base.BaseFocusActivity;
import com.dalsaria.calendar.util.CalendarUtils;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.StatisticsUtils;
import com.dalsaria.calendar.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseFocusActivity implements View.OnClickListener {

    private static final String TAG = "HistoryActivity";
    private HistoryAdapter mHistoryAdapter;
    private XVerticalRecyclerView mHistoryContent;
    private XImageView mLeftIv;
    private XImageView mRightIv;
    private XTextView mTitle;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The current list request. It is replaced in onSubscribe and disposed before each new request
     * and in onDestroy, so a late reply for an older date cannot overwrite a newer one.
     */
    private Disposable mDisposable;

    /**
     * Created in initDate, which onCreate runs after initView, so the adapter is built while this
     * field is still null. The adapter counts null as empty, and setData later swaps in the
     * fetched list.
     */
    private List<HistoryBean.CodeBean.ResultBean> mList;

    private synchronized void initData() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Only month and day are sent, as strings; the year is not part of the query.
        RetrofitHelper.getInstance(6)
                .create(ICalendarService.class)
                .getHistoryList(mMonth+"", mDay+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(HistoryBean bean) {
                        if (bean.status) {
                            List<HistoryBean.CodeBean.ResultBean> result = bean.code.result;
                            // The title reads mMonth and mDay when the reply arrives; older
                            // requests are disposed, so these still match the query.
                            mTitle.setText(getResources().getString(R.string.calendar_history_date,mMonth+"",mDay+""));
                            mHistoryAdapter.setData(result);
                            mHistoryAdapter.notifyDataSetChanged();
                            // Delayed by 50 ms so the selection runs after the list has had a
                            // chance to lay out its new rows.
                            mHistoryContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHistoryContent.setSelectedPosition(0);
                                }
                            },50);
                        }
                    }

                    // A failed request leaves the title and list showing the previous date.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initDate() {
        mYear = DateUtils.getYear();
        mMonth = DateUtils.getMonth();
        mDay = DateUtils.getDay();

        mList = new ArrayList<>();
    }

    private void initView() {
        mLeftIv = (XImageView) findViewById(R.id.activity_joke_left_xiv);
        mRightIv = (XImageView) findViewById(R.id.activity_joke_right_xiv);
        mTitle = (XTextView) findViewById(R.id.activity_history_title);
        mHistoryContent = (XVerticalRecyclerView) findViewById(R.id.activity_history_content);
        mHistoryContent.setNumColumns(1);
        mHistoryAdapter = new HistoryAdapter(mList);
        mHistoryContent.setAdapter(mHistoryAdapter);
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
    }


    /**
     * Steps back one day within mYear, treating months as 1 to 12. On March 1, for example, mMonth
     * becomes 2 and mDay becomes CalendarUtils.getdataCount(mYear, 2). On January 1 it shows a
     * toast and keeps the date, though the same day is requested again.
     */
    public void left() {
        StatisticsUtils.clickPreDayHistory(this);
        if(mDay==1&&mMonth==1){
            ToastUtils.show(this, "到头啦");
        }else {
            if (mDay == 1) {
                mMonth--;
                mDay = CalendarUtils.getdataCount(mYear,mMonth);
            }else {
                mDay--;
            }
        }
        initData();
        // Pressed image. onKeyUp, or onClick for a click, restores the normal one.
        mLeftIv.setBackgroundResource(R.drawable.icon_left_sel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_joke_left_xiv:
                left();
                mLeftIv.setBackgroundResource(R.drawable.icon_left_nor);
                break;
            case R.id.activity_joke_right_xiv:
                right();
                mRightIv.setBackgroundResource(R.drawable.icon_right_nor);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, since the reply writes to mTitle and the adapter.
        // initDate must also run before it, so the query has today's month and day.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
        initDate();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a pending reply from updating views of a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The step runs on key down, and its pressed image stays until onKeyUp; super still
        // receives every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mLeftIv.isEnabled()){
                    left();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mRightIv.isEnabled()){
                    right();
                }
                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mLeftIv.setBackgroundResource(R.drawable.icon_left_nor);
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mRightIv.setBackgroundResource(R.drawable.icon_right_nor);
                break;

            default:
                break;
        }

        return super.onKeyUp(keyCode, event);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode needs API 19; the flags are set again whenever focus returns,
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
     * Mirror of left. When mDay equals CalendarUtils.getdataCount for the month it rolls to day 1
     * of the next month, e.g. 31 January becomes 1 February. On 31 December it shows a toast and
     * keeps the date.
     */
    public void right() {
        StatisticsUtils.clickNextDayHistory(this);
        if(mDay==31&&mMonth==12){
            ToastUtils.show(this, "到头啦");
        }else {
            int dataCount = CalendarUtils.getdataCount(mYear,mMonth);
            if (mDay == dataCount) {
                mDay = 1;
                mMonth++;
            }else {
                mDay++;
            }
        }
        initData();
        mRightIv.setBackgroundResource(R.drawable.icon_right_sel);

    }
}
