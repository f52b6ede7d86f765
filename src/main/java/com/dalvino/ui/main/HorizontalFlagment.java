/*
 * Hosts one home-screen tab as a horizontal RecyclerView of items, draws its own focus frame with
 * a FocusPaintView, and handles remote-control keys. On changed(true) it registers a global focus
 * listener, fills the adapter once from a JSON cache file, and requests fresh data from the
 * server, which then overwrites that file. Focus changes, scroll events and key handlers all go
 * through drawFocus. drawFocus uses the shared hasFocus and first flags to choose whether to show,
 * move or scroll the frame over the focused view. Each way out of the row, by Up, Back, Left or
 * Right, clears hasFocus, sets first and hides the frame.
 */
package com.dalvino.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import base.nview.FocusView;
import base.utils.track.EventTracker;

import com.dalsaria.calendar.R;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.palaemon.config.PalaemonConfig;
import com.dalsaria.palaemon.delegate.PalaemonRecyclerDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.view.FocusPaintView;
import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.focus.res.FocusBgProvider;
import com.dalvino.api.HttpManager;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.MainTabDataResponse;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalsaria.calendar.control.view.XHorizontalRecyclerView;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.jingpin.JinPinItemView2;
import com.dalvino.provider.dal.net.http.response.CommonJinPinResponse;
import com.dalvino.screen.HomeScreen;
import com.dalvino.statistic.HomeStatistic;
import com.dalvino.view.BaseButton;
import com.dalvino.view.TabView;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

public class HorizontalFlagment extends FocusLayout implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Scratch objects reused by drawFocus for the frame bounds and the on-screen positions of the
     * paint view and the focused view.
     */
    private Rect rect = new Rect();
    private int[] locationDraw = new int[2];
    private int[] locationFocus = new int[2];
    private FocusedBgResource defaultFocusBgRes = FocusBgProvider.getDefaultFocusBg();
    /**
     * Set true when the list starts settling and false when it goes idle; onChildScroll redraws
     * the frame when it drops back to false.
     */
    private boolean scrolling = false;
    /**
     * When true, the next drawFocus shows the frame in place instead of animating it. Every path
     * that takes focus away from the row sets it back to true.
     */
    private boolean first = true;
    /**
     * Holds the left, top, width and height of the current frame, which are passed to
     * startScanLight; the fifth slot is not set by this class.
     */
    private final int[] scans = {
            0, 0, 0, 0, 0
    };

    private HorizontalAdapter mAdapter;
    private RecyclerView.RecycledViewPool horizontalPool;
    /**
     * hasLoad marks a server response that carried data, and loading blocks overlapping requests;
     * loadData checks both.
     */
    private boolean hasLoad = false;
    private boolean loading = false;
    private XHorizontalRecyclerView recyclerView;
    private String tabName;
    private int type;
    private FocusPaintView mDalsariaFocusPaintView;
    /**
     * True while this row owns focus. It gates frame drawing and the list key listener, and it is
     * cleared on every path that hands focus away.
     */
    private boolean hasFocus = false;
    /**
     * Set once the cache read finishes, whether or not data was found, so changed(true) reads the
     * cache only once.
     */
    private boolean isFirstFromCache;



    /**
     * The pool is kept here and attached to the list in initViews.
     */
    public HorizontalFlagment(Context context, RecyclerView.RecycledViewPool pool) {
        super(context);
        horizontalPool = pool;
        setFocusable(false);
        fv = new FocusView(context);
        addView(fv);
        fv.setVisibility(GONE);
        tile = new BaseButton(context);
        tile.setFocusable(false);
        tile.setTag("horizontal");
        tile.setPos(new int[]{-1000, 0, 0, 0});
        tile.setVisibility(VISIBLE);
        addView(tile);
    }

    /**
     * Places the frame over view, shifted by dx and dy, in the paint view's own coordinates. Both
     * positions come from getLocationOnScreen, so subtracting them works at any nesting depth. For
     * example, a view at screen x 300 inside a paint view at x 100, with dx -20, gives a left edge
     * of 180.
     */
    private void drawFocus(View view, int dx, int dy) {
        if (view == null) {
            return;
        }
        // Without focus the frame is only hidden, and the scan-light state is left as it was.
        if (!hasFocus) {
            mDalsariaFocusPaintView.setVisibility(GONE);
        } else {
            mDalsariaFocusPaintView.setVisibility(VISIBLE);
            mDalsariaFocusPaintView.setCurbmp(defaultFocusBgRes);
            mDalsariaFocusPaintView.getLocationOnScreen(locationDraw);
            view.getLocationOnScreen(locationFocus);
            rect.left = locationFocus[0] - locationDraw[0] + dx;
            rect.top = locationFocus[1] - locationDraw[1] + dy;
            rect.bottom = rect.top + view.getHeight();
            rect.right = rect.left + view.getWidth();

            // The first draw shows the frame in place, a redraw without offset moves it, and a
            // scroll offset scrolls it along with the list content.
            if (first) {
                mDalsariaFocusPaintView.showFocus(rect, rect);
            } else if (dx == 0 && dy == 0) {
                mDalsariaFocusPaintView.moveFocus(rect);
            } else {
                mDalsariaFocusPaintView.scrollFocus(null, rect, 2);
            }
            first = false;
            // The scan light runs only on a frame drawn with no offset; during scrolling it is
            // stopped.
            if (dx == 0 && dy == 0 && hasFocus) {
                this.scans[0] = rect.left;
                this.scans[1] = rect.top;
                this.scans[2] = view.getWidth();
                this.scans[3] = view.getHeight();
                startScanLight(this.scans);
            } else {
                stopScanLight();
            }
            if (!hasFocus) {
                first = true;
            }
        }
    }

    /**
     * Maps the tab type to the page name sent with the request and the statistics. Types other
     * than 3 to 6 give an empty string, which also disables the show report in loadData.
     */
    private String getHomePage() {
        switch (type) {
            case 3:
                return "yingyin";
            case 4:
                return "jiaoyu";
            case 5:
                return "youxi";
            case 6:
                return "yingyong";
            default:
                return "";
        }
    }

    /**
     * 返回指定tab
     */
    private void goToUpTab() {
        // The flags are reset before focus moves to the HomeScreen, so focus callbacks do not
        // redraw the frame. Any failure, such as the current screen not being a HomeScreen, is
        // only logged.
        try {
            hasFocus = false;
            first = true;
            HomeScreen homeScreen = (HomeScreen) AppActivity.getInstance().getCurScr();
            homeScreen.setCurTab(homeScreen.getCurTabId());
            homeScreen.setFocusable(true);
            super.setHide(true);
            homeScreen.requestFocus();
            // Returns the list to its start, so the row shows its first items the next time it
            // gets focus.
            recyclerView.scrollTo(0, 0);
            mDalsariaFocusPaintView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the tab's items unless a request is already running or an earlier response has
     * filled the adapter. The title and type are read from AppConfig only if initViews did not
     * find them.
     */
    private void loadData() {
        if (loading) {
            return;
        }
        // If hasLoad is set but the adapter is empty, a new request is still made.
        if (hasLoad && mAdapter.getDataCount() > 0) {
            return;
        }
        loading = true;
        if (TextUtils.isEmpty(tabName)) {
            MainTabDataResponse.MainTabEntity.TabData tabData = AppConfig.getTabData(getTabId());
            if (tabData != null) {
                tabName = tabData.getTitle();
                type = tabData.getType();
            }
        }
        final String homePage = getHomePage();
        HttpManager.requestALLHomeJingPingList(getTabId(), tabName, type, homePage, new ResultCallback<CommonJinPinResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                loading = false;
                // Clearing hasLoad on error lets the next activation retry.
                hasLoad = false;
            }

            @Override
            public void onResponse(String response) {
                loading = false;
            }

            @Override
            public void onSuccess(CommonJinPinResponse commonJinPinResponse) {
                if (commonJinPinResponse != null && commonJinPinResponse.getData() != null) {
                    HorizontalFlagment.this.hasLoad = true;
                    mAdapter.setData(commonJinPinResponse.getData(), true);
                }
                // The response is written to the tab's cache file whatever it contains, and
                // setDataFromCache reads that file on a later activation.
                JsonCache.save(getContext(), "horizontal_" + getTabId() + ".json", new Gson().toJson(commonJinPinResponse));
                // The show statistic is reported only for types 3 to 6, the types that have a page
                // name.
                if (!TextUtils.isEmpty(homePage)) {
                    HomeStatistic.getInstance().report(homePage, null, "show", 2);
                }
            }
        });
    }

    /**
     * Refreshes the times shown by the visible items, logs a type-specific event for types 3 to 6,
     * and tracks a click labelled with the tab name.
     */
    private void menuChange() {
        changeTimes();
        switch (this.type) {
            case 3:
                AppActivity.onEvent("change_ys");
                break;
            case 4:
                AppActivity.onEvent("change_jy");
                break;
            case 5:
                AppActivity.onEvent("change_yx");
                break;
            case 6:
                AppActivity.onEvent("change_yy");
                break;
        }
        EventTracker.track("dbsc_home_top","click",System.currentTimeMillis(),EventTracker.label(tabName));
    }

    @SuppressLint("CheckResult")
    private void setDataFromCache() {
        Observable.create(new ObservableOnSubscribe<CommonJinPinResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommonJinPinResponse> e) throws Exception {
                String content = JsonCache.load(getContext(), "horizontal_" + getTabId() + ".json");
                if (!TextUtils.isEmpty(content)) {
                    try {
                        CommonJinPinResponse entity = GsonUtil.fromJson(content, CommonJinPinResponse.class);
                        if (null != entity) {
                            e.onNext(entity);
                            return;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                e.onError(new Exception("no cache"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonJinPinResponse>() {
                    @Override
                    public void accept(CommonJinPinResponse commonJinPinResponse) throws Exception {
                        isFirstFromCache = true;
                        // If the server response has already filled the adapter, the older cached
                        // data must not replace it.
                        if (hasLoad && mAdapter.getDataCount() > 0) {
                            return;
                        }
                        if (null != commonJinPinResponse && commonJinPinResponse.getData() != null) {
                            // The second argument of setData is false for cached data here and
                            // true for server data in loadData.
                            mAdapter.setData(commonJinPinResponse.getData(), false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isFirstFromCache = true;
                    }
                });
    }

    /**
     * Takes focus into the row at its first item, tagged "h-0", after making the HomeScreen
     * unfocusable. If that item is already focused, requesting focus would not change anything, so
     * the frame is drawn directly. Otherwise requestFocus leads to onGlobalFocusChanged, which
     * draws the frame. It returns true even when the item is missing or an exception is logged.
     */
    public boolean changeFocus() {
        try {
            HomeScreen homeScreen = (HomeScreen) AppActivity.getInstance().getCurScr();
            homeScreen.setFocusable(false);
            hasFocus = true;
            TabView tabView = (TabView) findViewWithTag("h-0");
            if (tabView != null) {
                recyclerView.setSelectedPosition(0);
                mDalsariaFocusPaintView.setVisibility(VISIBLE);
                if (tabView.isFocused()) {
                    drawFocus(tabView, 0, 0);
                } else {
                    tabView.requestFocus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Calls refreshTime on each attached JinPinItemView2 child and skips any other kind of child.
     */
    public void changeTimes() {
        try {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                final View itemView = recyclerView.getChildAt(i);
                if (itemView instanceof JinPinItemView2) {
                    ((JinPinItemView2) itemView).refreshTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changed(boolean isChange) {
        super.changed(isChange);
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (isChange) {
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalFocusChangeListener(this);
            }
            if (!isFirstFromCache) {
                setDataFromCache();
            }
            loadData();
        } else {
            hasFocus = false;
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalFocusChangeListener(this);
            }
        }
    }

    @Override
    public void hideFocus() {
        try {
            hasFocus = false;
            first = true;
            HomeScreen homeScreen = (HomeScreen) AppActivity.getInstance().getCurScr();
            homeScreen.requestFocus();
            recyclerView.scrollTo(0, 0);
            mDalsariaFocusPaintView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        MainTabDataResponse.MainTabEntity.TabData tabData = AppConfig.getTabData(getTabId());
        if (tabData != null) {
            tabName = tabData.getTitle();
            type = tabData.getType();
        }
        recyclerView = new XHorizontalRecyclerView(getContext());
        recyclerView.setGonPaddingLeft(ScaleUtil.scaleX(121));
        // Uses the pool passed to the constructor, so item views can be reused by every list that
        // shares it.
        recyclerView.setRecycledViewPool(horizontalPool);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScaleUtil.scaleY(797));
        layoutParams.bottomMargin = ScaleUtil.scaleY(55);
        addView(recyclerView, layoutParams);
        mAdapter = new HorizontalAdapter(getContext(), type, tabName);
        recyclerView.setAdapter(mAdapter);
        mDalsariaFocusPaintView = new FocusPaintView(getContext());
        mDalsariaFocusPaintView.setVisibility(GONE);
        mDalsariaFocusPaintView.setClickable(false);
        // Changes settings on the PalaemonConfig singleton, so they apply to every user of that
        // singleton.
        PalaemonConfig.getInstance().setFocusMode(1).setFocusDuration(50);
        // The decoded bitmap is copied into a mutable ARGB_8888 bitmap. If decoding fails, the
        // exception is ignored and no frame bitmap is set.
        try {
            Bitmap focusBmp = BitmapFactory.decodeResource(getResources(), R.drawable.focus);
            mDalsariaFocusPaintView.setBitmapRect(focusBmp.copy(Bitmap.Config.ARGB_8888, true));
        } catch (Exception e) {

        }
        // Added after the list, so it is drawn on top of the list.
        addView(mDalsariaFocusPaintView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Settling sets the scrolling flag, and going idle lets onChildScroll redraw the
                // frame at the item's final place. Dragging leaves the flag as it is.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onChildScroll(true);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onChildScroll(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onChildScrollDistance(dx, dy);
            }
        });
        recyclerView.setOnRecyclerViewPalaomenListener(new PalaemonRecyclerDelegate.OnRecyclerKeyListener() {
            @Override
            public boolean onKey(int keyCode) {
                // Keys are left to default handling while the row does not own focus.
                if (!hasFocus) {
                    return false;
                }
                // Left and Right leave the row: the frame is reset, the list returns to its start,
                // and the tab is switched with selectLeftTab or selectRightTab.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    hasFocus = false;
                    first = true;
                    recyclerView.scrollTo(0, 0);
                    mDalsariaFocusPaintView.setVisibility(GONE);
                    selectLeftTab(getTabId());
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    hasFocus = false;
                    first = true;
                    recyclerView.scrollTo(0, 0);
                    mDalsariaFocusPaintView.setVisibility(GONE);
                    selectRightTab(getTabId());
                    return true;
                }
                return false;
            }
        });
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    /**
     * At position 0, Back from the first item leaves the row through goToUpTab and is consumed.
     * Back from any other view at that position refocuses the first item but still returns false.
     * Further along the list, the list jumps to the start, and changeFocus is posted so it runs
     * after the jump, once the first item can be found.
     */
    public boolean onBack() {
        if (hasFocus) {
            if (recyclerView.getSelectedPosition() == 0) {
                TabView homeTabView = (TabView) findViewWithTag("h-0");
                //橫屏列表返回键
                if (findFocus() == homeTabView) {
                    //焦点在第一位，跳转对应的tab
                    goToUpTab();
                    return true;
                } else {
                    changeFocus();
                }
            } else {
                recyclerView.scrollToPosition(0);
                recyclerView.post(this::changeFocus);
            }
        }
        return false;
    }

    /**
     * Redraws only when scrolling changes to not scrolling. For example, SETTLING followed by IDLE
     * draws once, while repeated IDLE states draw nothing.
     */
    public void onChildScroll(boolean isScrolling) {
        View view = findFocus();
        if (scrolling) {
            if (!isScrolling) {
                drawFocus(view, 0, 0);
            }
        }
        scrolling = isScrolling;
    }

    /**
     * Passes the negated scroll delta, so dx 30 becomes an offset of -30. Because that offset is
     * non-zero, drawFocus scrolls the frame and stops the scan light.
     */
    public void onChildScrollDistance(int dx, int dy) {
        if (Math.abs(dx) >= 1 || Math.abs(dy) >= 1) {
            View view = findFocus();
            drawFocus(view, -dx, -dy);
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        try {
            if (hasFocus && recyclerView.findFocus() != null) {
                drawFocus(newFocus, 0, 0);
            } else {
                mDalsariaFocusPaintView.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Up from a first-row tag returns to the tab bar. Menu runs menuChange. Enter-like keys click
     * the focused view and return true; the others return false. A focused view's tag must be a
     * String or null, or the cast throws.
     */
    public boolean onKey(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            View focusView = findFocus();
            if (focusView != null) {
                // Only these four tags count as the top row. Up returns false in every case, even
                // after goToUpTab runs.
                String tagParent = (String) focusView.getTag();
                if ("h-0".equals(tagParent)
                        || "jinpin_JinPinTop".equals(tagParent)
                        || "jinpin_JinpinOne".equals(tagParent)
                        || "jinpin_One".equals(tagParent)) {
                    goToUpTab();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu runs menuChange but still returns false, so the key is not consumed.
            this.menuChange();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE
                || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            View focus = findFocus();
            if (focus != null) {
                focus.performClick();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean selfSwitch(String content) {
        try {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                final View itemView = recyclerView.getChildAt(i);
                if (itemView instanceof JinPinItemView2) {
                    if (((JinPinItemView2) itemView).selfSwitch(content)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the item alignment to an offset of 0 and the window alignment to 121 scaled by
     * GonScreenAdapter, with both percents at -1. initViews uses the same 121, scaled by
     * ScaleUtil, for the list's left padding.
     */
    public void setItemOffset() {
        recyclerView.setItemAlignmentOffset(0);
        recyclerView.setItemAlignmentOffsetPercent(-1);
        recyclerView.setItemAlignmentOffsetWithPadding(true);
        recyclerView.setWindowAlignmentOffset(GonScreenAdapter.getInstance().scaleX(121));
        recyclerView.setWindowAlignmentOffsetPercent(-1);
    }

    @Override
    public void toEnd(boolean isDown) {
        if (changeFocus()) {
            restoreCur(getTabId());
        }
    }
}
