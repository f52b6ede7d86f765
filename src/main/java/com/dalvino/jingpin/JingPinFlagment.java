/*
 * A home-tab page that stacks a PageLayout header, a rank list and an "other" list in a vertical
 * recycler view, and draws a painted focus frame over whichever child holds focus. Showing the tab
 * (changed(true)) registers a global focus listener and starts several loads: cached page data
 * read off the main thread, network page data, the rank list and the extra list. Loading and
 * success flags keep these from being requested again while one is in flight or after one has
 * succeeded. Focus changes, scroll callbacks and update() all end in drawFocus, which turns the
 * focused view's screen position into paint-view coordinates and then shows, moves or
 * scroll-shifts the frame. The shared flags hasFocus, first and scrolling decide whether the frame
 * is hidden, snapped or animated, and goToUpTab gives focus back to the HomeScreen and resets
 * them. onKey and onBack choose between returning to the tab bar, jumping to the top row and
 * clicking the focused view.
 */
package com.dalvino.jingpin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.config.PalaemonConfig;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;
import com.dalsaria.palaemon.view.FocusPaintView;
import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.PageOpener;
import com.dalvino.activity.focus.res.FocusBgProvider;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.AppRankBean;
import com.dalvino.bean.EventBean;
import com.dalvino.bean.MainTabDataResponse;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.helper.decor.DecorViewHelper;
import com.dalvino.provider.dal.net.http.response.CommonJinPinResponse;
import com.dalvino.provider.dal.net.http.response.CustomResponse;
import com.dalvino.provider.dal.net.http.response.DataJinPinBean;
import com.dalvino.screen.HomeScreen;
import com.dalvino.ui.main.JsonCache;
import com.dalvino.ui.main.OnStateChangeListener;
import com.dalvino.ui.main.presenter.RankPresenter;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.view.TabView;
import base.nview.FocusView;
import base.utils.track.EventTracker;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements its own listener interfaces, so the adapter, both presenters, the page layout and the
 * view tree observer all call back into this one instance.
 */
public class JingPinFlagment extends FocusLayout implements ChildScrollListener, RankPresenter.PageDownListener, RankView, ViewTreeObserver.OnGlobalFocusChangeListener, BottomBarListener {

    /**
     * Views tagged with this prefix count as part of the page's own focus area; the focus, update
     * and key logic build tags such as "jinpin_viewUpdate" from it and compare them.
     */
    public final static String TAG_PREFIX = "jinpin_";

    /**
     * Scratch objects that drawFocus reuses on every call, so a redraw during scrolling allocates
     * nothing.
     */
    private Rect rect = new Rect();
    private int[] locationDraw = new int[2];
    private int[] locationFocus = new int[2];
    private JinPinAdapter mAdapter;
    /**
     * The bitmap resource that drawFocus hands to the paint view each time it makes the frame
     * visible.
     */
    private FocusedBgResource defaultFocusBgRes = FocusBgProvider.getDefaultFocusBg();

    XVerticalRecyclerView recyclerView;
    PageLayout pageLayout;

    private FocusPaintView mDalsariaFocusPaintView;
    /**
     * True while the recycler is settling; focus changes are ignored in this state, and the change
     * from true to false triggers a redraw in onChildScroll.
     */
    private boolean scrolling = false;
    /**
     * Whether this page currently owns focus; changeFocus sets it and goToUpTab clears it, and
     * drawFocus hides the frame while it is false.
     */
    private boolean hasFocus = false;
    /**
     * Becomes true once a network page response has passed through setData, and from then on it
     * blocks later loadData calls and cached results.
     */
    private boolean isLoadingFromNetFinish = false;
    private boolean isSetDataFromCache;
    /**
     * True only while row 0 is selected; it gates the menu switch and the scroll-down hint.
     */
    private boolean showMenu = true;
    private OnStateChangeListener scrollShadeListener;

    /**
     * The last prefixed view that lost focus to a view outside the page; update and
     * onGlobalFocusChanged give it focus again when focus comes back with no old view.
     */
    private View cacheFocus;

    private int lastPosition = 0;
    private RankPresenter presenter;
    private RankPresenterImpl rankListPresenter;

    /**
     * Main-looper handler for the short delayed redraws that wait for focus or layout to settle.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TextView downPage;

    /**
     * Server flag for the scroll-down hint; only "1" lets it show, and loadMore replaces the
     * value.
     */
    private String downShow = "1";

    private String tabName = "";

    private int tabType;

    public JingPinFlagment(Context context) {
        super(context);
        // The container itself never takes focus, so key navigation lands on its children.
        setFocusable(false);
        presenter = new RankPresenter(this);
        rankListPresenter = new RankPresenterImpl();
        // Attaching registers this page as the view that receives renderData and loadError.
        rankListPresenter.attach(this, context);
        fv = new FocusView(context);
        addView(fv);
        fv.setVisibility(GONE);

        recyclerView = new XVerticalRecyclerView(context);
        recyclerView.setFocusable(false);
        recyclerView.setClipChildren(false);
        recyclerView.setExtraLayoutSpace(ScaleUtil.scaleY(300));
        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // The menu is available only on the first row; any other selected position turns
                // it off.
                showMenu = position == 0;

                // The HomeScreen menu is refreshed only when the current screen really is a
                // HomeScreen.
                if (AppActivity.getInstance() != null && AppActivity.getInstance().getCurScr() instanceof HomeScreen) {
                    ((HomeScreen) AppActivity.getInstance().getCurScr()).updateJingPinMenu();
                }

                // The hint needs all three conditions: position 0, more than one adapter item and
                // downShow "1". For example, position 0 with 3 items shows it, and selecting
                // position 1 hides it.
                if (showMenu && mAdapter.getItemCount() > 1 && "1".equals(downShow)) {
                    downPage.setVisibility(VISIBLE);
                } else {
                    downPage.setVisibility(GONE);
                }
                lastPosition = position;
                if (scrollShadeListener != null) {
                    // The shade listener receives true for any row past the first and false back
                    // on row 0.
                    if (position != 0) {
                        scrollShadeListener.onStateChange(true);
                    } else {
                        scrollShadeListener.onStateChange(false);
                    }
                }
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);

            }
        });


        addView(recyclerView, new RelativeLayout.LayoutParams(-1, -1));

        pageLayout = new PageLayout(context);
        pageLayout.setOnChildScrollListener(this);
        // The adapter gets the page layout and this instance twice, once for each of the listener
        // roles this class implements.
        mAdapter = new JinPinAdapter(context, pageLayout, this, this);
        recyclerView.setAdapter(mAdapter);

        mDalsariaFocusPaintView = new FocusPaintView(getContext());
        mDalsariaFocusPaintView.setVisibility(GONE);
        mDalsariaFocusPaintView.setClickable(false);
        // This configures the shared PalaemonConfig instance, so every construction of this page
        // sets the same focus mode and duration for all its users.
        PalaemonConfig.getInstance().setFocusMode(1).setFocusDuration(50);
        try {
            // A mutable ARGB_8888 copy of the decoded frame image is handed to the paint view; if
            // decoding returns null, the exception from copy is swallowed and the frame just has
            // no bitmap.
            mDalsariaFocusPaintView.setBitmapRect(BitmapFactory.decodeResource(getResources(), R.drawable.focus)
                    .copy(Bitmap.Config.ARGB_8888, true));
        } catch (Exception e) {
        }
        // Added after the recycler, so the focus frame draws on top of the list.
        addView(mDalsariaFocusPaintView, new RelativeLayout.LayoutParams(-1, -1));


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING marks the start of a scroll and IDLE its end; DRAGGING changes nothing
                // here.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onChildScroll(true);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onChildScroll(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step redraws the frame, and drawFocus picks scrollFocus because the
                // offset is not zero.
                onChildScrollDistance(dx, dy);
            }
        });

        downPage = new TextView(context);
        downPage.setTextColor(0xffFFFFFF);
        downPage.setTextSize(ScaleUtil.scaleTextSize(28));
        downPage.setGravity(Gravity.CENTER);
        downPage.setText("向下查看更多");
        Drawable drawable = getResources().getDrawable(R.drawable.jingpin_icon_down);
        // setCompoundDrawables uses the bounds exactly as given, so the icon's intrinsic minimum
        // size is scaled here to match the screen scale.
        drawable.setBounds(0, 0, ScaleUtil.scale(drawable.getMinimumWidth()), ScaleUtil.scale(drawable.getMinimumHeight()));
        downPage.setCompoundDrawablePadding(ScaleUtil.scaleX(11));
        downPage.setCompoundDrawables(drawable, null, null, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.bottomMargin = ScaleUtil.scaleY(23);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        super.addView(downPage, lp);
    }

    @Override
    public int getMw() {
        return ScaleUtil.getScreenWidth();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The tab title and type are later passed to loadData and event tracking; they stay "" and
        // 0 when no tab data is configured.
        MainTabDataResponse.MainTabEntity.TabData tabData = AppConfig.getTabData(getTabId());
        if (tabData != null) {
            tabName = tabData.getTitle();
            tabType = tabData.getType();
        }
    }

    /**
     * Reused buffer of left, top, width and height for startScanLight; the fifth slot is never
     * written here.
     */
    private final int[] scans = new int[]{0, 0, 0, 0, 0};

    /**
     * While true, the next visible draw snaps the frame into place with showFocus instead of
     * animating it.
     */
    private boolean first = true;

    /**
     * x and y are the scroll offset still to apply; update and focus-change paths pass 0,0, and
     * scroll callbacks pass the negated delta.
     */
    private void drawFocus(View currentFocus, int x, int y) {
        if (currentFocus == null) {
            return;
        }
        // Back-button tags never get a frame, and nothing is drawn while the page does not own
        // focus.
        if (currentFocus.getTag() != null && (currentFocus.getTag().equals(TAG_PREFIX + "back") || currentFocus.getTag().equals(TAG_PREFIX + "back_s")) || !hasFocus) {
            mDalsariaFocusPaintView.setVisibility(GONE);
        } else {
            mDalsariaFocusPaintView.setCurbmp(defaultFocusBgRes);
            mDalsariaFocusPaintView.getLocationOnScreen(locationDraw);
            currentFocus.getLocationOnScreen(locationFocus);

            // The focused view's screen position is made relative to the paint view. For example,
            // focus at screen (400,300), paint view at (0,120) and y = -10 give left 400 and top
            // 170.
            rect.left = locationFocus[0] - locationDraw[0] + x;
            rect.top = locationFocus[1] - locationDraw[1] + y;
            rect.bottom = rect.top + currentFocus.getHeight();
            rect.right = rect.left + currentFocus.getWidth();

            // The first draw snaps the frame; later draws move it with animation when stationary,
            // or shift it with scrollFocus while the list is scrolling.
            if (first) {
                mDalsariaFocusPaintView.showFocus(rect, rect);
            } else {
                if (x == 0 && y == 0) {
                    mDalsariaFocusPaintView.moveFocus(rect);
                } else {
                    mDalsariaFocusPaintView.scrollFocus(null, rect, 2);
                }
            }
            first = false;
            // The scan light starts only on a stationary draw, with the frame's rect and size; any
            // scroll offset stops it.
            if (x == 0 && y == 0 && hasFocus) {
                scans[0] = rect.left;
                scans[1] = rect.top;
                scans[2] = currentFocus.getWidth();
                scans[3] = currentFocus.getHeight();
                startScanLight(scans);
            } else {
                stopScanLight();
            }

            if (!hasFocus) {
                first = true;
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching can happen again, so the check avoids registering twice; because the
        // subscriber is sticky, the last EventBean is delivered as soon as it registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean selfSwitch(String chid) {
        // pageLayout handles the switch only while it is attached to a parent; otherwise the call
        // reports false.
        if (pageLayout.getParent() != null) {
            return pageLayout.selfSwitch(chid);
        }
        return false;
    }


    public void setItemOffset() {
        recyclerView.setItemAlignmentOffset(0);
        recyclerView.setItemAlignmentOffsetPercent(-1);
        recyclerView.setItemAlignmentOffsetWithPadding(true);
        recyclerView.setWindowAlignmentOffsetPercent(-1);
    }


    private boolean isFirstFromCache;

    @Override
    public void changed(boolean flag) {
        super.changed(flag);
        if ("2".equals(DecorViewHelper.getMode())) {
            if (flag) {
                // 显示
                DecorViewHelper.onShow(AppActivity.getInstance().getWindow().getDecorView());
            } else {
                DecorViewHelper.onHide(AppActivity.getInstance().getWindow().getDecorView());
            }
        }
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        if (flag) {
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalFocusChangeListener(this);
            }
            // setDataFromCache sets isFirstFromCache on both success and error, so after one
            // completed read the cache is skipped; repeated shows before the read finishes can
            // start another read.
            if (!isFirstFromCache) {
                setDataFromCache();
            }
            // Network page data is requested on each show until a response has gone through
            // setData.
            if (!isLoadingFromNetFinish) {
                presenter.loadData(getTabId(), tabName, tabType);
            }
            if (isSetDataFromCache) {
                isSetDataFromCache = false;
            }
            // The rank, update-count and extra-list loads each guard themselves, so calling them
            // on every show is harmless.
            loadRank();
            updateNeedUpdateNum();

            loadOther();
        } else {
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalFocusChangeListener(this);
            }
        }
    }


    private boolean rankLoading;
    private int mLoadFromNetCount;
    private boolean mLoadDefault = true;

    /**
     * After a success no request is sent again, and while a request is in flight no second one
     * starts; loadError clears both flags, so the next show retries.
     */
    private void loadRank() {
        if (rankSuccess) {
            return;
        }

        if (rankLoading) {
            return;
        }
        rankLoading = true;
        rankListPresenter.loadData();
    }

    private boolean rankSuccess = false;

    @Override
    public void renderData(List<AppRankBean> beans) {
        // Success is kept permanently, so later loadRank calls return immediately.
        rankSuccess = true;
        rankLoading = false;
        mAdapter.setRankList(beans);
    }

    @Override
    public void loadError(String msg) {
        rankSuccess = false;
        rankLoading = false;
    }

    private boolean moreSuccess = false;

    private boolean moreLoading = false;

    /**
     * Same guard pattern as loadRank, with success and in-flight flags, applied to the extra list.
     */
    private void loadOther() {
        if (moreSuccess) {
            return;
        }

        if (moreLoading) {
            return;
        }

        moreLoading = true;
        presenter.loadOther("精品", "" + getTabId());
    }

    @Override
    public void loadDataSuccess(CommonJinPinResponse response) {
        try {
            // Network data passes through setData with isFromNet true; exceptions from the
            // response or the layout are printed and not rethrown.
            setData(response.getData(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMore(CustomResponse customResponse) {
        // The in-flight flag is cleared before any early return; a null response, null data or
        // null list leaves moreSuccess false, so the next show asks again.
        moreLoading = false;

        if (customResponse == null || customResponse.getData() == null) {
            return;
        }

        // downShow is updated even when the list is missing, so the hint rule below uses the
        // newest server value.
        downShow = customResponse.getData().getDown_show();

        if (customResponse.getData().getList() == null) {
            return;
        }

        moreSuccess = true;

        mAdapter.setMoreList(customResponse.getData().getList());


        // The hint is re-evaluated here with the same rule as the selection listener, because the
        // item count has just changed.
        if (showMenu && mAdapter.getItemCount() > 1 && "1".equals(downShow)) {
            downPage.setVisibility(VISIBLE);
        } else {
            downPage.setVisibility(GONE);
        }
    }

    @Override
    public void loadMoreError() {
        moreSuccess = false;
        moreLoading = false;
    }

    /**
     * Only the first network result reaches pageLayout. The first net call clears mLoadDefault for
     * good and sets the count to 1, so it passes; a second net call makes the count 2 and is
     * dropped.
     */
    private void setData(List<DataJinPinBean> data, boolean isFromNet) {
        if (isFromNet) {
            mLoadDefault = false;
            mLoadFromNetCount++;
            isLoadingFromNetFinish = true;
        }
        // Until any network data arrives, the counter and finish flag stay reset, so cached data
        // always passes.
        if (mLoadDefault) {
            mLoadFromNetCount = 0;
            isLoadingFromNetFinish = false;
        }
        if (mLoadFromNetCount > 1) {
            return;
        }

        pageLayout.setData(data, isFromNet);
    }

    // Loads the cached page data from jp-new.json unless the network data has already arrived.
    @SuppressLint("CheckResult")
    private void setDataFromCache() {
        // The file is read and parsed on the io scheduler, and the result is delivered on the main
        // thread, where it touches views.
        Observable.create(new ObservableOnSubscribe<CommonJinPinResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommonJinPinResponse> e) {
                // A missing or empty file, a parse exception or a null result all end in onError,
                // which only marks the cache attempt as done.
                String data = JsonCache.load(getContext(), "jp-new.json");
                if (!TextUtils.isEmpty(data)) {
                    try {
                        CommonJinPinResponse response = GsonUtil.fromJson(data, CommonJinPinResponse.class);
                        if (response != null) {
                            e.onNext(response);
                            return;
                        }
                    } catch (Throwable throwable) {

                    }
                }
                e.onError(new Exception("no cache"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommonJinPinResponse>() {
            @Override
            public void accept(CommonJinPinResponse commonJinPinResponse) throws Exception {
                // When network data won the race the cached result is discarded; this return also
                // skips setting the flags below, so a later show reads the cache again.
                if (isLoadingFromNetFinish) {
                    return;
                }
                if (commonJinPinResponse != null) {
                    try {
                        setData(commonJinPinResponse.getData(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                isSetDataFromCache = true;
                isFirstFromCache = true;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                isSetDataFromCache = true;
                isFirstFromCache = true;
            }
        });
    }

    @Override
    public void update() {
        updateNeedUpdateNum();
        if (hasFocus) {
            // Ignore updates within one second of the previous one
            if (System.currentTimeMillis() - lastTime < 1000L) {
                return;
            }
            lastTime = System.currentTimeMillis();
            final View currentFocus = findFocus();
            // If focus is missing or already inside the page, the decision waits a short delay so
            // pending focus changes can land first.
            if (currentFocus == null || (currentFocus.getTag() != null && currentFocus.getTag().toString().startsWith(TAG_PREFIX))) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View currentFocus = findFocus();
                        // If focus is still missing, the remembered view is made focusable again
                        // and asked to take focus.
                        if (currentFocus == null && cacheFocus != null) {
                            cacheFocus.setFocusable(true);
                            cacheFocus.setFocusableInTouchMode(true);
                            cacheFocus.requestFocus();
                        } else if (currentFocus == null || (currentFocus.getTag() != null && currentFocus.getTag().toString().startsWith(TAG_PREFIX))) {
                            drawFocus(currentFocus, 0, 0);
                        } else {
                            // Focus has moved outside the page by now, so the list returns to row
                            // 0 and focus goes back to the header views.
                            recyclerView.scrollToPosition(0);
                            recyclerView.setSelectedPosition(0);
                            changeFocus();
                        }
                    }
                }, 13);
            } else {
                // Focus is outside the page, so the list jumps to the top and the frame is redrawn
                // at once on the newly focused header view.
                recyclerView.scrollToPosition(0);
                recyclerView.setSelectedPosition(0);
                changeFocus();
                drawFocus(findFocus(), 0, 0);
            }
        }
    }

    public void updateNeedUpdateNum() {
        pageLayout.updateNeedUpdateNum();
    }

    private long lastTime;

    @Override
    public void down() {
    }

    /**
     * Returns false when this page handled the key by moving selection or focus, and true when
     * focus is already on the top entry view or the page does not own focus.
     */
    public boolean onBack() {
        if (!(recyclerView.getSelectedPosition() == 0)) {
            recyclerView.setSelectedPosition(0);
            recyclerView.scrollToPosition(0);
            recyclerView.scrollTo(0, 0);
            // Focus and the frame are updated 30 ms later, so they use the positions after the
            // jump to row 0.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeFocus();
                    drawFocus(findFocus(), 0, 0);
                }
            }, 30);
            return false;

        } else {
            if (hasFocus) {
                TabView viewUpdate = findViewWithTag(TAG_PREFIX + "viewUpdate");
                TabView viewLatest = findViewWithTag(TAG_PREFIX + "viewLatest");
                if (findFocus() == viewUpdate) {
                    return true;
                } else if (viewUpdate != null && viewUpdate.getVisibility() != VISIBLE) {
                    if (findFocus() == viewLatest) {
                        return true;
                    } else {
                        changeFocus();
                        return false;
                    }
                } else {
                    changeFocus();
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public void toEnd(boolean endscorll) {
        // Any toEnd callback sends focus back to the header views, whatever endscorll says.
        changeFocus();
    }

    public void changeFocus() {
        // hasFocus is set even if neither tagged view exists, in which case nothing requests
        // focus.
        hasFocus = true;
        TabView viewUpdate = findViewWithTag(TAG_PREFIX + "viewUpdate");
        TabView viewLatest = findViewWithTag(TAG_PREFIX + "viewLatest");
        // viewUpdate is preferred when it is visible; otherwise viewLatest takes focus and the
        // frame is shown.
        if (viewUpdate != null && viewUpdate.getVisibility() == VISIBLE) {
            viewUpdate.requestFocus();
            mDalsariaFocusPaintView.setVisibility(VISIBLE);
        } else if (viewLatest != null) {
            mDalsariaFocusPaintView.setVisibility(VISIBLE);
            viewLatest.requestFocus();
        }
    }

    public boolean onKey(int keyCode, KeyEvent event) {
        // OK clicks the focused view and is consumed; every other key path returns false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // UP leaves the page only from the top-row views: viewUpdate, viewLatest when
            // viewUpdate is GONE (INVISIBLE does not count), JinPinTop or JinpinOne; all other UP
            // presses fall through and return false.
            View focus = findFocus();
            if (focus != null) {
                String currentTag = (String) focus.getTag();
                TabView viewUpdate = findViewWithTag(TAG_PREFIX + "viewUpdate");
                if ((TAG_PREFIX + "viewUpdate").equals(currentTag)
                        || ((TAG_PREFIX + "viewLatest").equals(currentTag)
                        && (viewUpdate != null && viewUpdate.getVisibility() == GONE))
                        || (TAG_PREFIX + "JinPinTop").equals(currentTag)
                        || (TAG_PREFIX + "JinpinOne").equals(currentTag)
                        ) {

                    // 返回Tab
                    goToUpTab();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu toggle is attempted, but the key is still reported as not consumed.
            menuChange();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_SPACE) {
            View view = findFocus();
            if (view != null) {
                view.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing hasFocus and first means the next entry into the page snaps the frame; the
     * HomeScreen cast and calls are wrapped, so a failure only prints a trace.
     */
    private void goToUpTab() {
        try {
            hasFocus = false;
            first = true;
            pageLayout.resetFocus();
            HomeScreen curScr = (HomeScreen) AppActivity.getInstance().getCurScr();
            curScr.setCurTab(curScr.getCurTabId());
            curScr.setFocusable(true);
            super.setHide(true);
            curScr.requestFocus();
            mDalsariaFocusPaintView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void menuChange() {
        // Switching happens only on the first row, and each switch is logged and tracked with the
        // tab name.
        if (showMenu) {
            pageLayout.switchMenu();
            AppActivity.onEvent("change_jp");
            EventTracker.track("dbsc_home_top", "click", System.currentTimeMillis(), EventTracker.buildExtra(tabName));
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        try {
            // While the page does not own focus, the frame stays hidden and first is reset, so the
            // next entry draws without animation.
            if (!hasFocus) {
                TabView viewUpdate = findViewWithTag(TAG_PREFIX + "viewUpdate");
                TabView viewLatest = findViewWithTag(TAG_PREFIX + "viewLatest");
                if (viewUpdate != null && viewUpdate.getVisibility() == VISIBLE) {
                    drawFocus(viewUpdate, 0, 0);
                } else if (viewLatest != null) {
                    drawFocus(viewLatest, 0, 0);
                }
                first = true;
                mDalsariaFocusPaintView.setVisibility(GONE);
            } else {
                if (newFocus != null && newFocus.getTag() != null && (newFocus.getTag().equals(TAG_PREFIX + "back") || newFocus.getTag().equals(TAG_PREFIX + "back_s"))) {
                    mDalsariaFocusPaintView.setVisibility(GONE);
                    return;
                }

                // Focus moves during a settling scroll are skipped, because onChildScroll redraws
                // when the scroll ends.
                if (!scrolling) {
                    // A move from a hidden viewUpdate to viewLatest is redrawn after 50 ms and the
                    // frame is forced visible.
                    if (oldFocus != null && oldFocus.getVisibility() !=  VISIBLE && "jinpin_viewUpdate".equals(oldFocus.getTag()) &&
                            "jinpin_viewLatest".equals(newFocus.getTag())) {
                        final View finalNewFocus = newFocus;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawFocus(finalNewFocus, 0, 0);
                                mDalsariaFocusPaintView.setVisibility(View.VISIBLE);
                            }
                        }, 50);

                        return;
                    }

                    // Old focus outside the page: if the new focus is also outside, the header
                    // takes focus; if it is inside, the frame is redrawn after a delay.
                    if (oldFocus != null && (oldFocus.getTag() == null || !oldFocus.getTag().toString().startsWith(TAG_PREFIX))) {
                        if (newFocus != null && (newFocus.getTag() == null || !newFocus.getTag().toString().startsWith(TAG_PREFIX))) {
                            changeFocus();
                        } else {
                            final View finalNewFocus = newFocus;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    drawFocus(finalNewFocus, 0, 0);
                                }
                            }, 50);
                        }
                    } else if (oldFocus != null && (newFocus == null || (newFocus.getTag() != null && !newFocus.getTag().toString().startsWith(TAG_PREFIX))) && (oldFocus.getTag() != null && oldFocus.getTag().toString().startsWith(TAG_PREFIX))) {
                        cacheFocus = oldFocus;
                    } else if (oldFocus == null && (newFocus != null && (newFocus.getTag() == null || !newFocus.getTag().toString().startsWith(TAG_PREFIX)))) {
                        if (cacheFocus != null) {
                            cacheFocus.requestFocus();
                        }
                    } else {
                        // Any other move with a new focus target forgets the remembered view; a
                        // prefixed target is framed, and an outside target sends focus to the
                        // header.
                        if (newFocus != null) {
                            cacheFocus = null;
                        }
                        if (newFocus == null || (newFocus.getTag() != null && newFocus.getTag().toString().startsWith(TAG_PREFIX))) {
                            drawFocus(newFocus, 0, 0);
                            mDalsariaFocusPaintView.setVisibility(VISIBLE);
                        } else {
                            changeFocus();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    @Override
    public void onBottomSearchClick() {
        // Opens search with the fixed arguments shown; the page's own state is not changed.
        PageOpener.openSearch(true, false, "2");
    }

    @Override
    public void onBottomBackClick() {
        // The bottom bar's back button runs the same logic as the back key, and its result is
        // dropped.
        onBack();
    }

    @Override
    public void onChildScroll(boolean scrolling) {
        // The frame is redrawn only on the change from scrolling to stopped, not on every IDLE
        // report.
        if (this.scrolling && !scrolling) {
            //滚动结束，重新绘制焦点
            drawFocus(findFocus(), 0, 0);
        }
        this.scrolling = scrolling;
    }

    @Override
    public void onChildScrollDistance(int dx, int dy) {
        // Any non-zero movement redraws the frame, passing the negated delta to drawFocus as its
        // offset.
        if (Math.abs(dx) >= 1 || Math.abs(dy) >= 1) {
            drawFocus(findFocus(), -dx, -dy);
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onEventForIsFirstOpen(final EventBean event) {
        if (event.getEvent() == 1) {
            updateNeedUpdateNum();
        }
    }

    /**
     * The listener gets true whenever a row past the first is selected and false on row 0.
     */
    public void setScrollShadeStatuListener(OnStateChangeListener scrollShadeListener) {
        this.scrollShadeListener = scrollShadeListener;
    }

    public boolean isShowMenu() {
        return showMenu;
    }
}
