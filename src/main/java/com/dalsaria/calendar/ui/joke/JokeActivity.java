/*
 * Shows jokes one at a time, with left and right arrows that respond to D-pad keys or clicks. At
 * startup it reads a saved id from SpUtil and uses it as the request id for a page of jokes. The
 * page is fetched on an IO thread, and the results are appended to mData on the main thread while
 * maxSize grows by the same amount. index marks the joke on screen, and right() asks for the next
 * page using the id of the last loaded joke. onPause saves the id of the joke on screen so the
 * next launch requests from there, and onDestroy disposes the latest subscription.
 */
package com.dalsaria.calendar.ui.joke;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.JokeBeanV2;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.ui.base.BaseFocusActivity;
import com.dalsaria.calendar.ui.weather.copy.SpUtil;
import com.dalsaria.calendar.util.StatisticsUtils;
import com.dalsaria.calendar.util.ToastUtils;

import com.bumptech.glide.Glide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：笑话的activity
 */
public class JokeActivity extends BaseFocusActivity  implements View.OnClickListener {

    private static final String TAG = "JokeActivity";
    private XImageView mLeftIv;
    private XImageView mRightIv;
    private XTextView mJokeContentTv;
    /**
     * Jokes loaded so far, in arrival order; each page is appended and the shown code never clears
     * the list.
     */
    private List<JokeBeanV2.CodeBean> mData;
    /**
     * Position in mData of the joke on screen; left() and right() keep it between 0 and maxSize -
     * 1.
     */
    private int index;
    private XRelativeLayout mHasDataRl;
    private XRelativeLayout mNoDataRl;
    /**
     * Count of loaded jokes; it grows by the same page size as mData, so it matches mData.size().
     */
    private int maxSize;
    private int pageIndex;
    /**
     * True until the first non-empty page has been displayed.
     */
    private boolean isFirst = true;
    private XImageView mJokeBg;
    /**
     * False after a page comes back empty, which stops right() from asking for more.
     */
    private boolean hasMore = false;
    /**
     * Set while a request is in flight so right() does not start a second one.
     */
    private boolean isLoading = false;
    /**
     * Each requestData() call overwrites this, so onDestroy() disposes only the most recent
     * request.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_joke);
        // Views are bound before the request starts because its callbacks write to them.
        initView();
        initData();

    }

    private void initData() {
        mData = new ArrayList<>();
        index = 0;
        // Defaults to 0 when no id has been saved yet.
        pageIndex = SpUtil.getInt(SpUtil.SpName.DATA,"requestId",0);
        requestData(pageIndex);

    }

    private void initView() {
        mLeftIv = (XImageView) findViewById(R.id.activity_joke_left_xiv);
        mJokeBg = (XImageView) findViewById(R.id.activity_joke_bg);
        mRightIv = (XImageView) findViewById(R.id.activity_joke_right_xiv);
        mJokeContentTv = (XTextView) findViewById(R.id.activity_joke_content_xtv);
        mHasDataRl = (XRelativeLayout) findViewById(R.id.activity_joke_has_data_xrl);
        mNoDataRl = (XRelativeLayout) findViewById(R.id.activity_joke_no_data_xrl);
        Glide.with(this).load(Integer.valueOf(R.drawable.xiaohua_bg)).into(mJokeBg);

        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        // Starts on the content panel with both arrows enabled; onError() switches to the empty
        // panel only if nothing has loaded.
        showDataView(true);


    }


    /**
     * 获取网络数据
     */
    private void requestData(int requestId) {
        isLoading = true;
        // The network call runs on the IO scheduler and the callbacks run on the main thread, so
        // onNext() can update views directly.
        RetrofitHelper.getInstance(6).create(ICalendarService.class).getJoke(String.valueOf(requestId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JokeBeanV2>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(JokeBeanV2 jokeBeanV2) {
                        // Cleared before anything else so that right() may page again.
                        isLoading = false;
                        showDataView(true);
                        // An empty page ends paging; a later right() at a multiple of ten then
                        // makes no request.
                        hasMore = jokeBeanV2.code.size()!=0;
                        mData.addAll(jokeBeanV2.code);
                        // For example, pages of 10 and then 10 give maxSize 20, so right() stops
                        // at index 19.
                        maxSize = maxSize + jokeBeanV2.code.size();
                        //第一次拿到数据的时候展示内容
                        if (isFirst && !mData.isEmpty()){

                            // index is still 0 here, because right() cannot advance while maxSize
                            // is 0.
                            mJokeContentTv.setText(getResources().getString(R.string.joke_content, mData.get(index).content));
                            isFirst = false;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag lets the next qualifying right() retry the request.
                        isLoading = false;
                        // With nothing loaded, hides the content and disables both arrows, so
                        // onKeyDown() then ignores the D-pad.
                        if (mData.isEmpty()) {
                            showDataView(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // A click has no key-up, so the normal icon is restored right after the step.
        switch (v.getId()) {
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

    public void left() {
        // Shows the pressed icon; onKeyUp(), or onClick() for a click, switches it back to the
        // normal one.
        mLeftIv.setBackgroundResource(R.drawable.icon_left_sel);
        // At the first joke the screen only shows a toast; index stays at 0.
        if (index == 0) {
            ToastUtils.show(this,"到头啦");
        } else {
            // Statistics are counted only when the joke actually changes.
            StatisticsUtils.clickJokeNum(this);
            StatisticsUtils.clickPreJoke(this);
            index--;
            mJokeContentTv.setText(getResources().getString(R.string.joke_content, mData.get(index).content));

        }

    }

    public void right() {
        mRightIv.setBackgroundResource(R.drawable.icon_right_sel);
        // For example, with maxSize 10 this blocks at index 9 until onNext() adds more jokes.
        if (index >= maxSize -1) {
            ToastUtils.show(this,"到头啦");
        } else {
            StatisticsUtils.clickJokeNum(this);
            StatisticsUtils.clickNextJoke(this);
            //每隔十条且还有更多时，继续请求下一页的数据。
            if (index%10 == 0&& hasMore && !isLoading){
                // The id is parsed from the last loaded joke. The check runs before index++, so it
                // fires when leaving index 0, 10, 20 and so on, while the current page is still
                // being read.
                requestData(Integer.parseInt(mData.get(mData.size()-1).id));
            }
            index++;
            mJokeContentTv.setText(getResources().getString(R.string.joke_content, mData.get(index).content));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // showDataView(false) disables the arrows, so the D-pad does nothing when no jokes
                // have loaded.
                if (mLeftIv.isEnabled()) {
                    left();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mRightIv.isEnabled()) {
                    right();
                }
                break;
        }
        // Every key still reaches the base class, including the arrows.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Pairs with left() and right(), which set the pressed icon on key-down.
                mLeftIv.setBackgroundResource(R.drawable.icon_left_nor);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mRightIv.setBackgroundResource(R.drawable.icon_right_nor);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the callbacks of the latest request from touching views after destruction.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // Saves the id of the joke on screen, which initData() reads back as the next request id.
        if (mData!=null&&mData.size()>0){
            SpUtil.putInt(SpUtil.SpName.DATA,"requestId", Integer.parseInt(mData.get(index).id));
        }
    }

    /**
     * 沉浸式状态栏
     **/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied every time focus returns; the check is for API 19, which added
        // IMMERSIVE_STICKY.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    /**
     * 展示数据
     *
     * @param hasData true 有数据 false 无数据
     */
    public void showDataView(boolean hasData) {

        // INVISIBLE rather than GONE keeps both panels' layout space, so switching does not shift
        // the screen.
        if (hasData) {
            mLeftIv.setEnabled(true);
            mRightIv.setEnabled(true);
            mHasDataRl.setVisibility(View.VISIBLE);
            mNoDataRl.setVisibility(View.INVISIBLE);
        } else {
            mLeftIv.setEnabled(false);
            mRightIv.setEnabled(false);
            mHasDataRl.setVisibility(View.INVISIBLE);
            mNoDataRl.setVisibility(View.VISIBLE);

        }
    }

}
