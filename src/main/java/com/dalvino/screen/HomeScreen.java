package com.dalvino.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import base.nview.HomeTabHorizontalScrollView;
import base.nview.NHorizontalScrollView;
import base.nview.NViewPager;
import base.nview.FlagmentPagerAdapter;
import base.nview.TabScrollContainer;
import base.screen.BaseScreen;
import base.utils.FocusUtil;
import base.utils.MessageStatus;
import base.utils.PackageUtils;
import base.utils.SpUtils;
import base.utils.ToastUtil;
import base.utils.LogUtil;
import base.utils.track.EventTracker;

import com.dalsaria.calendar.R;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.activity.PageOpener;
import com.dalvino.activity.AppActivity;
import com.dalvino.api.HttpManager;
import com.dalvino.base.router.RouterHelper;
import com.dalsaria.flames.ui.base.router.RouterInfo;
import com.dalvino.base.utils.config.AppConfig;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalvino.bean.BootRecommendResponse;
import com.dalvino.bean.MainTabDataResponse;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalvino.bean.UpdateAppBean;
import com.dalvino.dialog.RecommendCache;
import com.dalvino.download.me.database.MessageHistoryEntity;
import com.dalvino.download.me.database.MessageHistoryDao;
import com.dalvino.flagment.GuanliFlagment;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.helper.SharePreferenceSaveHelper;
import com.dalvino.helper.AppListHelper;
import com.dalvino.helper.MemoryHelper;
import com.dalvino.helper.MessagePoller;
import com.dalvino.helper.DateUtil;
import com.dalvino.helper.TaskExecutor;
import com.dalvino.helper.UserManager;
import com.dalvino.helper.ui.image.ImageLoader;
import com.dalvino.infra.ui.track.PageTracker;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.jingpin.JingPinFlagment;
import com.dalvino.jingpin.GradientBackgroundDrawable;
import com.dalvino.overlay.OverlayLayout;
import com.dalvino.provider.base.util.StringUtil;
import com.dalvino.provider.base.util.collection.DataCacheChecker;
import com.dalvino.provider.dal.db.model.User;
import com.dalvino.widget.dialog.QuitDialog;
import com.dalvino.statistic.HomeStatistic;
import com.dalvino.ui.main.HorizontalFlagment;
import com.dalvino.ui.main.discover.RecyclerFlagment;
import com.dalvino.ui.main.SearchBarView;
import com.dalvino.ui.main.MessageView;
import com.dalvino.ui.main.fuli.CanteenFlagment;
import com.dalvino.ui.main.fuli.popup.SignInDialog;
import com.dalvino.ui.main.mine.MyFragment;
import com.dalvino.view.TipPopup;
import com.dalvino.view.MenuTipSpan;
import com.dalvino.view.TabView2;


import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Most callbacks dereference viewPager, pagerAdapter and tabs, which only initView assigns, so
 * initView has to run before any key, lifecycle or window-visibility callback reaches this screen.
 */
public class HomeScreen extends BaseScreen {

    private ImageView backgroundView;
    private TextView clockView;
    private TabScrollContainer tabContainer;
    private NViewPager viewPager;
    private FlagmentPagerAdapter pagerAdapter;
    private ImageView shadeView;
    /**
     * onNestedScroll sets edgeState to 1 or 2 at the right or left edge after some scrolling, 3 or
     * 4 at those edges with no scrolling yet, and 0 in between; onPageSelected sets both fields
     * back to 0.
     */
    private int edgeState, lastPageState;
    /**
     * Sum of the absolute horizontal scroll changes across nested pages; nothing in this class
     * lowers it, so after any movement edgeState can reach only 1 or 2 at an edge.
     */
    private int scrollDistance;
    private TextView menuText;
    private ImageView menuIcon;
    /**
     * Read once in initView; on the type 2 page it decides between the press-back-twice exit and
     * the quit dialog.
     */
    private boolean canExitDirectly;
    /**
     * Time of the last back press that showed the exit toast; a second press less than 2000 ms
     * later quits.
     */
    private long lastBackTime;
    /**
     * Set when onBack shows the dialog and cleared by releaseDialog; refreshAll hides the overlay
     * only while this is null.
     */
    private QuitDialog quitDialog;
    /**
     * hideOverlay hides it and drops the reference, so later hideOverlay calls do nothing until it
     * is set again.
     */
    private OverlayLayout overlayLayout;
    /**
     * Set by onStart unless the "menu_change_tip" preference is "false"; onResume clears it and
     * shows the tip the first time a type 2 to 6 page is current.
     */
    private boolean menuTipPending = false; // 菜单引导等待显示
    /**
     * The row is chosen by AppConfig.languageIndex. Column 0 is the exit toast and column 1 the menu hint
     * passed to setMenuText, so column 1 must contain "_".
     */
    private String[][] menuTexts = {
            {"再点一次退出程序", "按 菜单键 _ 换一换",
                    "按菜单键替换快捷方式", "菜单键", "按 菜单键 _ 管理已安装应用"},
            {"再點一次退出程序", "按 菜單鍵 _ 換一換",
                    "按選單鍵替換快捷方式", "選單鍵", "按 菜單鍵 _ 管理已安裝應用"}
    };
    /**
     * Handed to every HorizontalFlagment page (tab types 3 to 6) so those pages share one pool of
     * recycled item views.
     */
    private RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();
    /**
     * Non-null only while the one-time search tip overlay is attached; dismissSearchTip removes it
     * and sets it back to null.
     */
    private RelativeLayout searchTipLayout;
    private SearchBarView searchView;
    private MessageView messageView;
    /**
     * Written on the UI thread by requestMessages and on a TaskExecutor thread by
     * checkUnreadMessages, and read back on the UI thread for the badge.
     */
    private boolean hasUnreadMessage = false;
    /**
     * Changed only by requestMessages; checkUnreadMessages copies it before handing the copy to a
     * worker thread.
     */
    private List<MessageData> messages = new ArrayList<>();
    /**
     * The same list object as AppConfig.TABS, assigned in initView; its order defines pager
     * positions.
     */
    private List<MainTabDataResponse.MainTabEntity.TabData> tabs;
    /**
     * Tab id to the page's FocusLayout; for pages wrapped in a scroll view this holds the inner
     * layout, not the wrapper the pager shows.
     */
    private Map<Integer, FocusLayout> flagmentMap = new HashMap<>();
    /**
     * Stays true until a type 2 page is selected; until then onPageSelected skips both trackPage
     * and trackTabSwitch.
     */
    private boolean firstTabSelect = true;
    /**
     * The view of the last type 7 tab in tabs, because the build loop overwrites it; refreshDot
     * and onAppRemoved use it.
     */
    private TabView2 guanliTab;
    /**
     * Makes setBg act only on its first call.
     */
    private boolean bgLoaded;

    //Rect visibleRect判断view是否显示
    Rect rect1 = new Rect();

    /**
     * Focusable so the screen itself can hold key focus when no child view has it; initView sets
     * this again.
     */
    public HomeScreen(Context context) {
        super(context);
        setFocusable(true);
    }

    /**
     * Widens the protected ViewGroup method to public and only calls through.
     */
    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    /**
     * Widens the protected ViewGroup method to public and only calls through.
     */
    @Override
    public void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
    }

    /**
     * A page is either a FocusLayout added directly or an NHorizontalScrollView with the
     * FocusLayout as child 0 (see registerNestedFlagment); any other page would fail the cast
     * below.
     */
    public FocusLayout getCurFlagment() {
        ViewGroup frag = (ViewGroup) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (frag instanceof FocusLayout) {
            return (FocusLayout) frag;
        }
        // Reached for nested pages, whose scroll view holds exactly the one page layout.
        return (FocusLayout) frag.getChildAt(0);
    }

    /**
     * Works because pager position and index in tabs are the same; throws if the pager position is
     * outside tabs.
     */
    public MainTabDataResponse.MainTabEntity.TabData getCurNavEntity() {
        return tabs.get(viewPager.getCurrentItem());
    }

    public int getCurTabId() {
        return tabs.get(viewPager.getCurrentItem()).getId();
    }

    public int getCurTabType() {
        return tabs.get(viewPager.getCurrentItem()).getType();
    }

    public TabView2 getGuanli() {
        return guanliTab;
    }

    /**
     * On a tab, LEFT moves to the previous tab and wraps from the first to the last one. In the
     * top bar it shakes the search bar or moves from messages to search, and in the content area
     * it goes to the page.
     */
    @Override
    public void onLeft() {
        String cur = getCur();
        FocusLayout frag = getCurFlagment();

        // Runs before the tab changes; selectTab calls it again for the new page when the tab does
        // move.
        updateMenuVisibility();

        // Example: with tabs of ids 5, 8 and 12, focus "na-8" is at index 1, so the strip steps
        // back one tab and tab 5 becomes current; from "na-5" at index 0 the strip jumps to its
        // end and tab 12 becomes current.
        if (cur.startsWith("na-")) {
            TabView2 tv = (TabView2) super.findViewWithTag(cur);
            tv.setHighLight(false);
            tv.invalidate();
            setFocusable(true);
            requestFocus();

            // The id after "na-"; tags built in initView always have this form.
            int gsno = Integer.parseInt(cur.split("-")[1]);
            int cpos = AppConfig.indexOfTab(gsno);
            // An id indexOfTab cannot find also takes the wrap branch and lands on the last tab.
            if (cpos > 0) {
                scrollTabBackward(cpos);
                setCurTab(tabs.get(cpos - 1).getId());
            } else {
                scrollTabsToEnd();
                setCurTab(tabs.get(tabs.size() - 1).getId());
            }
            // frag is the page that was current before the move, while getCurFlagment() now
            // returns the page the pager moved to; both are hidden while focus stays on the strip.
            frag.setHide(true);
            getCurFlagment().setHide(true);
            return;
        }

        // The search bar is the leftmost top-bar item, so it shakes instead of moving; the message
        // view sits to its right.
        if ("top-search".equals(cur)) {
            FocusUtil.shakeHorizontal(searchView);
        } else if ("top-message".equals(cur)) {
            AppActivity.getInstance().setFocus("top-search");
        } else {
            frag.left();
        }

    }

    /**
     * 24-hour "HH:mm" from the device clock; initView calls it once, so the text changes only when
     * this is called again.
     */
    public void updateTimeText() {
        if (clockView != null) {
            // 系统时间
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINESE);
            clockView.setText(formatter.format(Calendar.getInstance().getTime()));
        }
    }

    /**
     * OK in the content area (empty tag) hands the key to the page. OK on the top bar opens search
     * or the message list, and OK on a tab launches that tab's jump target.
     */
    @Override
    public void onOk() {
        String cur = getCur();
        int curNavId = viewPager.getCurrentItem();
        // Guards against a pager position outside the adapter before the page is looked up by that
        // position.
        if (curNavId < 0 || curNavId >= pagerAdapter.getCount()) {
            return;
        }
        ViewGroup frag0 = (ViewGroup) pagerAdapter.getItem(curNavId);
        FocusLayout frag;
        if (frag0 instanceof FocusLayout) {
            frag = (FocusLayout) frag0;
        } else {
            frag = (FocusLayout) frag0.getChildAt(0);
        }
        // Scrolls the strip from the current pager position toward the focused tab before acting,
        // so the tab the user pressed is visible.
        if (cur != null) {
            if (cur.startsWith("na-")) { // 滑动
                int gsno = Integer.parseInt(cur.split("-")[1]);
                int cpos = AppConfig.indexOfTab(gsno);
                scrollTabsBetween(curNavId, cpos);
            }
        }

        // The page is un-hidden before ok(), since tab navigation leaves it hidden.
        if (TextUtils.isEmpty(cur)) { // 内容区
            if (frag != null) {
                frag.setHide(false);
                frag.ok();
            }
            return;
        } else if (cur.equals("top-search")) { // 搜索按钮
            AppActivity.onEvent("search_2");
            PageOpener.openSearch(true, false, "5");
            EventTracker.track("dbsc_home_top", "click", System.currentTimeMillis(), EventTracker.buildParams("search")); // 搜索
            return;
        } else if (cur.equals("top-message")) {
            messageView.open();
            return;
        }

        MainTabDataResponse.MainTabEntity.TabData nav = tabs.get(curNavId);
        // The search tab opens search with source "4" instead of the top bar's "5", but only when
        // the pager itself is on a type 9 tab; otherwise handling falls through to the tab branch.
        if (cur.equals("na-9")) { // 搜索按钮
            if (nav.getType() == 9) {
                AppActivity.onEvent("search_2");
                PageOpener.openSearch(true, false, "4");
                EventTracker.track("dbsc_home_top", "click", System.currentTimeMillis(), EventTracker.buildParams("search")); // 搜索
                return;
            }
        }
        // The jump config comes from nav, the tab at the pager's current position, not from the
        // tab the focus tag names. The tab is highlighted and the page hidden before routing, and
        // a null config stops here.
        if (cur.startsWith("na-")) { // 分类标签

            TabView2 tv = (TabView2) super.findViewWithTag(cur);
            tv.setHighLight(true);
            tv.invalidate();

            if (frag != null) {
                frag.setHide(true);
            }
            RouterInfo routerInfo = nav.getJumpConfig();
            if (routerInfo == null) return;
            // Jump type 0 routes without an install check and logs an app open only when the
            // target package is not this app. Any other jump type needs a non-empty package that
            // is installed; otherwise nothing happens.
            int jumpType = nav.getJumpType();
            if (jumpType == 0) {
                RouterHelper.route(AppActivity.getInstance(), routerInfo);
                if (getContext() != null) {
                    if (!getContext().getPackageName().equals(routerInfo.getPackageName())) {
                        EventTracker.track("dbsc_app_action", "open", System.currentTimeMillis(), EventTracker.buildAppParams(routerInfo.getPackageName(), "", "", "0", "13")); // 来自标签启动应用
                    }
                }
            } else {
                String packName = routerInfo.getPackageName();
                if (TextUtils.isEmpty(packName)) return;
                if (PackageUtils.isInstalled(getContext(), packName)) {
                    RouterHelper.route(AppActivity.getInstance(), routerInfo);
                    EventTracker.track("dbsc_app_action", "open", System.currentTimeMillis(), EventTracker.buildAppParams(packName, "", "", "0", "13")); // 来自标签启动应用
                }
            }
        } else { // 中区

            if (frag != null) {
                frag.setHide(false);
                frag.ok();
            }
        }
    }

    /**
     * DOWN from a tab or from "sa-0" moves focus into the current page. From the top bar it
     * returns focus to the current tab, and inside the content it is passed to the page.
     */
    @Override
    public void onDown() {
        final String cur = getCur();
        int curTabId = getCurTabId();
        FocusLayout flagment = getCurFlagment();
        LogUtil.debug("test_down", flagment.getClass().getSimpleName() + "----------------" + cur);
        // "sa-0" re-highlights the current tab, shows the page and lets the page restore its saved
        // focus for this tab id.
        if (cur.equals("sa-0")) {
            TabView2 tv = (TabView2) super.findViewWithTag("na-" + curTabId);
            tv.setHighLight(true);
            tv.invalidate();
            flagment.setHide(false);
            flagment.restoreCur(curTabId);
            return;
        }
        // Each page type takes the focus its own way through changeFocus; pages of other classes
        // are simply shown before restoreCur.
        if (cur.startsWith("na-")) {
            TabView2 tv = (TabView2) super.findViewWithTag(cur);
            tv.setHighLight(true);
            tv.invalidate();
            if (flagment instanceof JingPinFlagment) {
                flagment.setHide(true);
                ((JingPinFlagment) flagment).changeFocus();
            } else if (flagment instanceof RecyclerFlagment) {
                flagment.setHide(true);
                // When the recycler page reports it could not take focus, restoreCur is skipped
                // and focus stays where it is.
                if (!((RecyclerFlagment) flagment).changeFocus()) {
                    return;
                }
            } else if (flagment instanceof HorizontalFlagment) {
                flagment.setHide(true);
                ((HorizontalFlagment) flagment).changeFocus();
            } else if (flagment instanceof MyFragment) {
                flagment.setHide(true);
                ((MyFragment) flagment).changeFocus();
            } else {
                // Pages without a changeFocus of their own are shown right away instead of staying
                // hidden.
                flagment.setHide(false);
            }
            flagment.restoreCur(curTabId);
        } else if ("top-search".equals(cur)) { // 搜索
            setCurTab(curTabId);
            return;
        } else if ("top-message".equals(cur)) {
            setCurTab(curTabId);
        } else { // 内容区

            // The content area already has focus, so the page moves within itself.
            flagment.down();
        }
    }

    /**
     * The dialog is dismissed before the base stop so it does not stay open over a stopped screen.
     */
    @Override
    public void onStop() {
        if (quitDialog != null)
            quitDialog.dismiss();
        super.onStop();
    }

    /**
     * Mirror of onLeft: on a tab, RIGHT moves to the next tab and wraps from the last to the first
     * one. From search it moves to messages when they are shown, and in the content it goes to the
     * page.
     */
    @Override
    public void onRight() {
        String cur = getCur();
        final int crt = viewPager.getCurrentItem();
        ViewGroup vgroup = (ViewGroup) pagerAdapter.getItem(crt);
        final FocusLayout flagment;
        if (vgroup instanceof FocusLayout) {
            flagment = (FocusLayout) vgroup;
        } else {
            flagment = (FocusLayout) vgroup.getChildAt(0);
        }

        updateMenuVisibility();
        // Example with 6 tabs: focus on index 5 wraps to tabs[0] and scrolls the strip back to its
        // start; focus on index 2 steps to index 3. An id that indexOfTab cannot find (-1) also
        // leads to tabs[0].
        if (cur.startsWith("na-")) {
            TabView2 tv = (TabView2) super.findViewWithTag(cur);
            tv.setHighLight(false);
            tv.invalidate();

            int cno = Integer.parseInt(cur.split("-")[1]);
            int pos = AppConfig.indexOfTab(cno);
            if (pos < tabs.size() - 1) {
                final MainTabDataResponse.MainTabEntity.TabData nt = tabs.get(pos + 1);
                int gsno = nt.getId();
                scrollTabForward(tabs.indexOf(nt));
                setCurTab(gsno);
            } else {
                scrollTabsToStart();
                setCurTab(tabs.get(0).getId());
            }
            flagment.setHide(true);
            // The pager may have moved, so the page is looked up again by the new position and
            // hidden as well as the old one.
            ViewGroup grp = (ViewGroup) pagerAdapter.getItem(viewPager.getCurrentItem());
            FocusLayout lay = null;
            if (grp instanceof FocusLayout) {
                lay = (FocusLayout) grp;
            } else {
                lay = (FocusLayout) grp.getChildAt(0);
            }

            lay.setHide(true);
            // Keeps key focus on the screen itself while a tab is the logical focus.
            requestFocus();
        } else if ("top-search".equals(cur)) { // 搜索按钮
            // The message view is GONE when there are no messages or pushes are off, so search is
            // the rightmost item then.
            if (messageView.getVisibility() == View.VISIBLE) {
                AppActivity.getInstance().setFocus("top-message");
            } else {
                FocusUtil.shakeHorizontal(searchView);
            }
        } else if ("top-message".equals(cur)) {
            FocusUtil.shakeHorizontal(messageView);
        } else {
            flagment.right();
        }
    }

    /**
     * UP inside a page goes to the page and UP from a tab goes to the search bar; the top bar is
     * the top row, so UP there only shakes.
     */
    @Override
    public void onUp() {
        final int crt = viewPager.getCurrentItem();
        ViewGroup vgroup = (ViewGroup) pagerAdapter.getItem(crt);
        String cur = getCur();
        // Nothing lies above the top bar, so the item shakes instead of moving.
        if ("top-search".equals(cur)) { // 搜索按钮
            FocusUtil.shakeVertical(searchView);
            return;
        } else if ("top-message".equals(cur)) {
            FocusUtil.shakeVertical(messageView);
            return;
        }
        // Exceptions from the page's up() are printed and swallowed, so a failing page leaves
        // focus where it was.
        if (!cur.startsWith("na-")) {
            try {
                FocusLayout flagment = null;
                if (vgroup instanceof FocusLayout) {
                    flagment = (FocusLayout) vgroup;
                } else {
                    flagment = (FocusLayout) vgroup.getChildAt(0);
                }
                flagment.up();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cur.startsWith("na-")) {
            // The tab keeps its highlight as the current tab but loses its focus mark, while focus
            // goes to the search bar.
            TabView2 tv = (TabView2) super.findViewWithTag(cur);
            tv.setHighLight(true);
            tv.setFocusMark(false);
            tv.invalidate();
            setCur("top-search");
            AppActivity.getInstance().setFocus("top-search");
        }

    }

    /**
     * AppConfig.showGuanliDot forces the dot on. Otherwise the update count from MessagePoller
     * decides, and the dot shows for any answer other than "0".
     */
    private void refreshDot() {
        if (AppConfig.showGuanliDot) {
            guanliTab.setShowDot(true);
        } else {
            MessagePoller.getInstance().queryUpdateCount(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    guanliTab.setShowDot(!"0".equals(s));
                }
            });
        }
    }

    /**
     * A last tab whose local visible rect is narrower than the view is cut off at the right.
     * Exceptions, such as a missing child, are swallowed, so the strip then stays put.
     */
    private void scrollTabsToEnd() {
        try {
            View v = tabContainer.getChildAt(tabs.size() - 1);
            v.getLocalVisibleRect(rect1);
            if (rect1.right != v.getWidth()) {
                // Example: 9 tabs gives 228 * (9 / 2) = 228 * 4 = 912, using integer division.
                int offset = 228 * (tabs.size() / 2);
                tabContainer.scrollByOffset(offset);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Scrolls 228 per tab step between the current pager position and the target index, but only
     * when the strip can still move that way.
     */
    private void scrollTabsBetween(int curNavId, int cpos) {
        try {
            // Moving left scrolls only for targets at index tabs.size()-4 or lower and only while
            // the first tab is clipped at the left; example with 10 tabs, from 7 to 3 gives -228 *
            // 4 = -912.
            if (cpos < curNavId) {
                if (cpos <= tabs.size() - 4) {
                    int offset = -228 * (curNavId - cpos);
                    tabContainer.getChildAt(0).getLocalVisibleRect(rect1);
                    if (rect1.left != 0) {
                        tabContainer.scrollByOffset(offset);
                    }
                }
            } else if (cpos > curNavId) {
                // Moving right scrolls only for targets past index 4 and only while the last tab
                // is clipped; example from 2 to 6 gives 228 * 4 = 912.
                if (cpos > 4) {
                    int offset = 228 * (cpos - curNavId);
                    View v = tabContainer.getChildAt(tabs.size() - 1);
                    v.getLocalVisibleRect(rect1);
                    if (rect1.right != v.getWidth()) {
                        tabContainer.scrollByOffset(offset);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Takes the index being moved to and scrolls one 228 step right when it is past 4, the last
     * tab is cut off and the index is not the last one.
     */
    private void scrollTabForward(int crt) {
        if (crt > 4) {
            try {
                View v = tabContainer.getChildAt(tabs.size() - 1);
                v.getLocalVisibleRect(rect1);
                if (rect1.right != v.getWidth()) {
                    int offset = 228;
                    if (crt + 1 < tabs.size())
                        tabContainer.scrollByOffset(offset);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Jumps to the strip's start only when the first tab is clipped at the left edge.
     */
    private void scrollTabsToStart() {
        try {
            View v = tabContainer.getChildAt(0);
            v.getLocalVisibleRect(rect1);
            if (rect1.left != 0)
                tabContainer.scrollToStart();
        } catch (Exception e) {

        }
    }

    /**
     * One 228 step to the left when crt is no later than tabs.size()-4 and the first tab is
     * clipped at the left.
     */
    private void scrollTabBackward(int crt) {
        if (crt <= tabs.size() - 4) {
            try {
                tabContainer.getChildAt(0).getLocalVisibleRect(rect1);
                if (rect1.left != 0) {
                    int offset = -228;
                    if (crt - 1 >= 0 || crt == 0)
                        tabContainer.scrollByOffset(offset);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds the whole view tree in drawing order: background, top bar, tab strip, pager, shade,
     * menu hint and, on first use, the search tip overlay. It ends with the first message request.
     */
    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        super.setNoSKin(true);
        super.setNewBg(false);
        super.initView();
        final Context cx = getContext();
        setFocusable(true);
        requestFocus();

        // Added first, so the background it holds is drawn under everything added later.
        RelativeLayout topLayout = new RelativeLayout(cx);

        // topLayout fills the whole screen and holds only the background image.
        super.addView(topLayout, LayoutUtil.createParams(0, 0, AppConfig.screenWidth, AppConfig.screenHeight, false));

        backgroundView = new ImageView(getContext());
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        topLayout.addView(backgroundView, LayoutUtil.createParams(0, 0, -2, -2, false));

        //---------------------- 添加图标和时间
        ImageView logo_dalsaria = new ImageView(cx);
        // The ids are set because the RelativeLayout LEFT_OF rules below refer to them: the logo
        // sits at the top right, the divider left of the logo and the clock left of the divider.
        logo_dalsaria.setId(R.id.main_screen_logo);
        ImageLoader.loadResource(logo_dalsaria, R.drawable.logo_dalsaria);
        RelativeLayout.LayoutParams currentparams = new RelativeLayout.LayoutParams(ScaleUtil.scaleX(329), ScaleUtil.scaleY(39));
        currentparams.rightMargin = ScaleUtil.scaleX(44);
        currentparams.topMargin = ScaleUtil.scaleY(44);
        currentparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        currentparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(logo_dalsaria, currentparams);

        View main_screen_divide_line = new View(cx);
        main_screen_divide_line.setId(R.id.main_screen_divide_line);
        main_screen_divide_line.setBackgroundColor(0x2effffff);
        currentparams = new RelativeLayout.LayoutParams(ScaleUtil.scaleX(1), ScaleUtil.scaleY(37));
        currentparams.rightMargin = ScaleUtil.scaleX(14);
        currentparams.topMargin = ScaleUtil.scaleY(44);
        currentparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        currentparams.addRule(RelativeLayout.LEFT_OF, logo_dalsaria.getId());
        addView(main_screen_divide_line, currentparams);

        clockView = new TextView(cx);
        clockView.setTextColor(0x8affffff);
        clockView.setTextSize(ScaleUtil.scaleTextSize(36));
        currentparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        currentparams.rightMargin = ScaleUtil.scaleX(12);
        currentparams.topMargin = ScaleUtil.scaleY(35);
        currentparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        currentparams.addRule(RelativeLayout.LEFT_OF, main_screen_divide_line.getId());
        addView(clockView, currentparams);
        // Fills the clock at once so it is not blank until the next update.
        updateTimeText();

        searchView = new SearchBarView(cx);
        searchView.setTag("top-search");
        searchView.setId(R.id.main_search_view);
        // dismissSearchTip runs on every touch event, so in a normal tap the DOWN removes the tip
        // and the following UP still opens search. An UP is swallowed only when the tip is removed
        // by that UP itself.
        searchView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dismissSearchTip()) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        return true;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AppActivity.onEvent("search_2");
                    PageOpener.openSearch(true, false, "5");
                    EventTracker.track("dbsc_home_top", "click", System.currentTimeMillis(), EventTracker.buildParams("search")); // 搜索
                }
                return true;
            }

        });
        super.addView(searchView, LayoutUtil.createParams(86, 0,
                355, 135, false));

        // A failure while creating the message view is printed and the rest of the screen still
        // builds; the update* helpers further down check messageView for null.
        try {
            messageView = new MessageView(getContext());
            messageView.setVisibility(GONE);
            messageView.setTag("top-message");
            messageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dismissSearchTip()) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            return true;
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        messageView.open();
                    }
                    return true;
                }
            });
            // Placed with RIGHT_OF the search bar, which is why the search bar got an id.
            currentparams = LayoutUtil.createParams(-ScaleUtil.scaleX(25), 0, -1, 135, false);
            currentparams.addRule(RelativeLayout.RIGHT_OF, searchView.getId());
            super.addView(messageView, currentparams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        menuIcon = new ImageView(cx);
        menuIcon.setImageResource(R.drawable.cd_icon_menu);
        menuIcon.setFocusable(false);
        startMenuAnimation(menuIcon);
        menuText = new TextView(cx);
        menuText.setTextColor(0xffffffff);
        menuText.setTextSize(ScaleUtil.scaleTextSize(28));
        menuText.setFocusable(false);

        // In touch mode a click on the icon or text calls onMenu; otherwise the two views only
        // show the hint.
        if (!isInTouchMode()) {
            menuIcon.setFocusable(false);
            menuText.setFocusable(false);
        } else {
            View.OnClickListener ocl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenu();
                }
            };
            menuIcon.setOnClickListener(ocl);
            menuText.setOnClickListener(ocl);
        }
        // Column 1 of the language row carries the "_" that setMenuText turns into the key icon.
        setMenuText(menuTexts[AppConfig.languageIndex][1]);
        // Tabs are set up here if still empty, so the loops below have data; tabs then shares the
        // list with AppConfig.TABS.
        if (DataCacheChecker.isEmpty(AppConfig.TABS)) {
            LogUtil.warn("lei_tab", "导航数据未初始化，有问题");
            AppConfig.initTabs();
        }
        tabs = AppConfig.TABS;
        LayoutInflater inflater = (LayoutInflater) cx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HorizontalScrollView tabScrollView = null;
        try {
            tabScrollView = new HomeTabHorizontalScrollView(cx);
        } catch (Exception ex) {
            tabScrollView = new HomeTabHorizontalScrollView(cx);
        }
        // The tab strip area, in the units LayoutUtil.createParams uses.
        super.addView(tabScrollView, LayoutUtil.createParams(90, 95, 1740, 153, false));
        tabContainer = new TabScrollContainer(cx);
        // Right padding adds 31 scaled px after the last tab; with clipping off, children may draw
        // outside their own bounds and over that padding.
        tabContainer.setClipChildren(false);
        tabContainer.setPadding(0, 0, ScaleUtil.scaleX(31), 0);
        tabContainer.setClipToPadding(false);
        tabScrollView.addView(tabContainer);
        // Running x position of the next tab, in the same units as createParams.
        int crtx = 31; // 当前所在位置
        int cntr = 0;
        // Each tab gets exactly one view in tabContainer, so child i is the tab at index i in
        // tabs. The view is tagged "na-<id>" for findViewWithTag and given the tab id as its view
        // id.
        for (MainTabDataResponse.MainTabEntity.TabData entity : tabs) {
            TabView2 tv = new TabView2(cx);
            tv.setFocusable(false);
            tv.setTag("na-" + entity.getId());
            bindTabId(entity.getId(), tv);
            tv.setName(entity.getTitle());
            tv.setTabType(entity.getType());
            // guanliTab keeps the last type 7 tab, since later matches overwrite earlier ones.
            if (entity.getType() == 7) {
                guanliTab = tv;
            }
            if (cntr != 0) {
                crtx += 0;
            }
            cntr++;
            if (entity.getType() == 10) {
                tv.setTabImages(entity.getFocus(), entity.getUnfocus(), entity.getSelectPic());
            }
            tv.setHighLight(false);

            // Widths: type 8 takes 250, type 10 with a focus image takes 259, and every other tab
            // takes 100 plus 49 per title character; example, a 4-character title gives 100 + 196
            // = 296, so the next tab starts 296 further right.
            if (entity.getType() == 8) {
                RelativeLayout.LayoutParams params = LayoutUtil.createParams(crtx, 0, 250, 153, false);
                tabContainer.addView(tv, params);
                crtx += 250;
            } else if (entity.getType() == 10) {
                if (!TextUtils.isEmpty(entity.getFocus())) {
                    RelativeLayout.LayoutParams params = LayoutUtil.createParams(crtx, 0, 259, 153, false);
                    tabContainer.addView(tv, params);
                    crtx += 259;
                    continue;
                }
                // A type 10 tab with neither a focus image nor a title still gets its view, 100
                // wide, so the tabContainer children keep their positions in tabs.
                int txLen = TextUtils.isEmpty(entity.getTitle()) ? 0 : entity.getTitle().length();
                int vw = 100 + txLen * 49;
                RelativeLayout.LayoutParams params = LayoutUtil.createParams(crtx, 0, vw, 153, false);
                tabContainer.addView(tv, params);
                crtx += vw;
            } else {
                // Tabs of any type other than 8 or 10 need a non-null title here.
                int txLen = entity.getTitle().length();
                int vw = 100 + txLen * 49;
                RelativeLayout.LayoutParams params = LayoutUtil.createParams(crtx, 0, vw, 153, false);
                tabContainer.addView(tv, params);
                crtx += vw;
            }
        }
        // The pager starts below the strip at y 195 and takes the full screen width.
        viewPager = new NViewPager(cx);
        viewPager.setFocusable(false);
        // A limit equal to the tab count keeps every page attached, so pages keep their state
        // across tab switches.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Each selection hides the scroll shade, resets the edge state, sends an analytics
            // event named from the tab's type and index, and loads that tab's background.
            @Override
            public void onPageSelected(int idx) {
                if (!firstTabSelect) {
                    EventTracker.trackPage("mainScreen_onPageSelected");
                }
                // Guarded because the listener is set before shadeView is created further down.
                if (shadeView != null)
                    shadeView.setVisibility(View.GONE);
                edgeState = 0;
                lastPageState = 0;

                // Event names: type 1 sends "tab_9" and type 4 sends "tab_8". Types 0, 2, 3, 7 and
                // 8 send "tab_" + (idx - 1), and every other type sends idx - 2; example, a type 5
                // tab at index 6 sends "tab_4".
                MainTabDataResponse.MainTabEntity.TabData td = tabs.get(idx);
                int type = td.getType();
                if (type == 1) {
                    AppActivity.onEvent("tab_9");
                } else if (type == 2) {
                    AppActivity.onEvent("tab_" + (idx - 1));
                    // Only a type 2 selection clears firstTabSelect, so the first selection of
                    // that page is not counted as a tab switch.
                    if(!firstTabSelect) {
                        EventTracker.trackTabSwitch();
                    }else{
                        firstTabSelect = false;
                    }
                } else if (type == 4) {
                    AppActivity.onEvent("tab_8");
                } else if (type == 0 || type == 3 || type == 7 || type == 8) {
                    AppActivity.onEvent("tab_" + (idx - 1));
                } else {
                    AppActivity.onEvent("tab_" + (idx - 2));
                }

                // loadBackground takes the tab id, not the pager index.
                int gsno = tabs.get(idx).getId();
                loadBackground(gsno, cx);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Fills the screen below the tab strip.
        super.addView(viewPager, LayoutUtil.createParams(0, 195,
                AppConfig.screenWidth, -1, false));
        pagerAdapter = new FlagmentPagerAdapter();

        // The shade overlays the top 100 units of the pager and stays hidden until a page reports
        // it has scrolled.
        if (shadeView == null) {
            super.addView(shadeView = new ImageView(getContext()),
                    LayoutUtil.createParams(0, 195, 1920, 100, false));
            // Alpha runs from opaque at the top through half and near-clear to transparent at the
            // bottom, so content fades out under the tab strip.
            GradientBackgroundDrawable d = new GradientBackgroundDrawable(new float[]{0.0F, 0.1F,
                    0.3F, 0.9F, 1.0F}, new int[]{0xff000619, 0xff000619, 0x80000619,
                    0x10000619, 0x00000619});
            d.setBounds(new Rect(0, 0, ScaleUtil.scaleX(1920),
                    ScaleUtil.scaleY(100)));
            shadeView.setImageDrawable(d);
            shadeView.setVisibility(View.GONE);
            // Keeps the tab strip drawn above the shade, which was added after it.
            tabScrollView.bringToFront();
        }

        MainTabDataResponse.MainTabEntity.TabData dt;
        int gsno;
        // Pages are added in tab order, one for each tab, so a pager position equals the tab's
        // index in tabs. A type without a page of its own (9, the search tab) gets an empty page.
        for (int jdx = 0; jdx < tabs.size(); jdx++) {
            dt = tabs.get(jdx);
            gsno = dt.getId();

            switch (dt.getType()) {
                case 0: {// 我的
                    final MyFragment vs = new MyFragment(cx);
                    registerFlagment(cx, inflater, gsno, vs);

                    // The shade callback acts only while this page is the current one, so a page
                    // scrolling off-screen cannot toggle the shade.
                    vs.setScrollShadeStatuListener(show -> {
                        if (getCurFlagment() == vs)
                            shadeView.setVisibility(show ? View.VISIBLE : View.GONE);
                    });
                }
                break;
                case 1:
                case 10: {
                    final RecyclerFlagment vs = new RecyclerFlagment(cx);
                    registerFlagment(cx, inflater, gsno, vs);

                    vs.setScrollShadeStatuListener(show -> {
                        if (getCurFlagment() == vs)
                            shadeView.setVisibility(show ? View.VISIBLE : View.GONE);
                    });
                }
                break;
                case 2: {
                    final JingPinFlagment vs = new JingPinFlagment(cx);
                    registerJingPinFlagment(cx, inflater, gsno, vs);

                    // Unlike the other page types, this listener changes the shade without
                    // checking that its page is current.
                    vs.setScrollShadeStatuListener(show -> shadeView.setVisibility(show ? View.VISIBLE : View.GONE));
                }
                break;
                case 3:
                case 4:
                case 5:
                case 6:
                    // Types 3 to 6 all build a HorizontalFlagment over the shared recycledPool.
                    registerFlagment(cx, inflater, gsno, new HorizontalFlagment(
                            cx, recycledPool));
                    break;
                case 7: {
                    // Management and canteen pages go inside a horizontal scroll view (see
                    // registerNestedFlagment) and are found through child 0 of that view.
                    registerNestedFlagment(cx, inflater, gsno, new GuanliFlagment(cx));
                    // The cached app list is cleared after the GuanliFlagment is built, so its
                    // constructor still sees the cached list.
                    if(!DataCacheChecker.isEmpty(AppListHelper.getInstance().getList())){
                        AppListHelper.getInstance().getList().clear();
                        AppListHelper.getInstance().setList(null);
                    }
                    break;
                }
                case 8: // 食堂
                    registerNestedFlagment(cx, inflater, gsno, new CanteenFlagment(cx));
                    break;
                default:
                    // Any other type, including the type 9 search tab, gets an empty FocusLayout
                    // so pager positions stay in step with tabs.
                    registerFlagment(cx, inflater, gsno, new FocusLayout(cx));
                    break;
            }
        }
        // The adapter is attached only after every page has been added.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagerAdapter(pagerAdapter);
        // The menu icon and text sit at the bottom right and are added after the pager, so they
        // draw above it.
        super.addView(menuIcon, LayoutUtil.createParams(1506, 1020, 33,
                33, false));
        super.addView(menuText, LayoutUtil.createParams(1554, 1018, 600,
                55, false));
        // The search tip shows only while the stored counter is below 1 and the stored date is not
        // today. The counter is then written as 1, so after the first showing the tip does not
        // come back.
        int time = (int) SpUtils.get("MAIN_SEARCH_TIP", 0);
        String day = (String) SpUtils.get("MAIN_SEARCH_TIP_DATE", "");
        if (time < 1) {
            String currentDay = DateUtil.formatDay(System.currentTimeMillis());
            if (!day.equals(currentDay)) {
                searchTipLayout = new RelativeLayout(cx);
                SearchBarView searchBar = new SearchBarView(cx);
                searchTipLayout.addView(searchBar, LayoutUtil.createParams(86, 0,
                        355, 135, false));
                ImageView iv = new ImageView(cx);
                iv.setBackgroundResource(R.drawable.main_search_tip);
                searchTipLayout.addView(iv, LayoutUtil.createParams(64, 0,
                        590, 281, false));
                searchTipLayout.setBackgroundColor(0xcc000000);

                // A dimmed full-screen overlay with its own copy of the search bar at the same
                // position, so the bar appears lit above the dim.
                super.addView(searchTipLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                SpUtils.put("MAIN_SEARCH_TIP", time + 1);
                SpUtils.put("MAIN_SEARCH_TIP_DATE", currentDay);
                searchTipLayout.bringToFront();
            }
        }

        // Read once; onBack uses it to choose between the exit toast and the quit dialog.
        canExitDirectly = PackageUtils.supportsDirectExit();
        // Runs last, when messageView already exists for the results.
        requestMessages();
    }

    /**
     * The order of calls fixes the pager position of each page, and the map entry lets events
     * reach the page by tab id.
     */
    @SuppressLint("InflateParams")
    private void registerFlagment(Context cx, LayoutInflater inflater,
                                  int gsno, FocusLayout obj) {
        flagmentMap.put(gsno, obj);
        obj.initFirstTag(gsno);
        pagerAdapter.addPage(obj);
    }

    /**
     * clearAnimation first, so calling this again restarts the animation instead of stacking a
     * second set on the view.
     */
    public void startMenuAnimation(View view) {
        view.clearAnimation();
        // Scale runs 1 to 1.3 about the centre over 800 ms and reverses forever after a 500 ms
        // delay. Rotation runs 0 to 180 degrees over 1600 ms and repeats forever after 1000 ms.
        // Both share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setStartOffset(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1600);
        rotateAnimation.setStartOffset(1000);

        set.setFillAfter(true);
        set.addAnimation(rotateAnimation);
        set.addAnimation(scaleAnimation);
        view.startAnimation(set);
    }

    /**
     * Replaces the "_" with the menu-key image and colours characters 2 to 4. Text without "_"
     * makes indexOf return -1, and setSpan then throws.
     */
    private void setMenuText(String text) {
        SpannableString ss = new SpannableString(text);
        Drawable drawable = getResources().getDrawable(R.drawable.cd_icon_menu_tip);
        drawable.setBounds(0, 0, ScaleUtil.scaleX(drawable.getMinimumWidth()), ScaleUtil.scaleY(drawable.getMinimumHeight()));
        // Example: "按 菜单键 _ 换一换" has "_" at index 6, so the image span covers 6..7 and the colour
        // span covers "菜单键" at 2..5.
        int pos = text.indexOf("_");
        MenuTipSpan span = new MenuTipSpan(drawable);
        ss.setSpan(span, pos, pos + 1, 1);
        ForegroundColorSpan sp = new ForegroundColorSpan(Color.parseColor("#ffc833"));
        ss.setSpan(sp, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuText.setText(ss);
    }

    /**
     * Types 3 to 6 always show the hint, type 2 leaves the choice to the JingPin page, and every
     * other type hides it. translationX is reset each time.
     */
    private void updateMenuVisibility() {
        int position = viewPager.getCurrentItem();
        if (position < 0 || position >= AppConfig.TABS.size()) {
            return;
        }
        MainTabDataResponse.MainTabEntity.TabData d = AppConfig.TABS.get(position);
        int type = d.getType();
        menuText.setTranslationX(0);
        // The animation and text are set only when one of the two views is hidden, so repeated
        // calls do not restart the animation.
        switch (type) {
            case 2:
                updateJingPinMenu();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                if (menuText.getVisibility() != VISIBLE || menuIcon.getVisibility() != VISIBLE) {
                    menuIcon.setVisibility(VISIBLE);
                    startMenuAnimation(menuIcon);
                    menuText.setVisibility(VISIBLE);
                    setMenuText(menuTexts[AppConfig.languageIndex][1]);
                }
                break;
            default:
                menuIcon.clearAnimation();
                menuIcon.setVisibility(GONE);
                menuText.setVisibility(GONE);
        }
    }

    /**
     * Acts only when the current page is a JingPinFlagment; isShowMenu decides whether the hint is
     * shown or hidden.
     */
    public void updateJingPinMenu() {
        int position = viewPager.getCurrentItem();
        ViewGroup vgroup = (ViewGroup) pagerAdapter.getItem(position);
        FocusLayout flagment = null;
        if (vgroup instanceof FocusLayout) {
            flagment = (FocusLayout) vgroup;
        } else {
            flagment = (FocusLayout) vgroup.getChildAt(0);
        }
        if (flagment instanceof JingPinFlagment) {
            boolean showMenu = ((JingPinFlagment) flagment).isShowMenu();
            if (showMenu) {
                if (menuText.getVisibility() != VISIBLE || menuIcon.getVisibility() != VISIBLE) {
                    menuIcon.setVisibility(VISIBLE);
                    startMenuAnimation(menuIcon);
                    menuText.setVisibility(VISIBLE);
                    setMenuText(menuTexts[AppConfig.languageIndex][1]);
                }
            } else {
                menuIcon.clearAnimation();
                menuIcon.setVisibility(GONE);
                menuText.setVisibility(GONE);
            }
        }
    }

    /**
     * Focus moves to the tab's tag before the lookup, so it moves even for an id indexOfTab cannot
     * find. For any other id the pager moves only when the position changes.
     */
    public void setCurTab(int gsno) {
        AppActivity.getInstance().clearTags();
        String ft = "na-" + gsno;
        AppActivity.getInstance().setFocus(ft);

        int crt = viewPager.getCurrentItem();
        // After a real move, pages of types 1, 2, 7, 8 and 10 are reset for this tab id; the other
        // types keep their state.
        int pos = AppConfig.indexOfTab(gsno);
        if (pos < 0 || pos >= tabs.size())
            return;
        int type = tabs.get(pos).getType();
        if (pos != crt) {
            selectTab(gsno);
            switch (type) {
                case 2:
                case 7:
                case 8:
                case 1:
                case 10: {
                    ViewGroup vgroup = (ViewGroup) pagerAdapter.getItem(pos);
                    FocusLayout f2 = null;
                    if (vgroup instanceof FocusLayout) {
                        f2 = (FocusLayout) vgroup;
                    } else {
                        f2 = (FocusLayout) vgroup.getChildAt(0);
                    }
                    f2.reset(gsno);
                }
                break;
            }
        }
    }

    /**
     * BACK steps out of the top bar or back to the first type 2 tab. On a type 2 page it starts
     * the exit, either through a second press or through the quit dialog.
     */
    @Override
    public void onBack() {
        String cur = getCur();
        int curTabId = getCurTabId();
        // From the top bar, BACK returns focus to the current tab.
        if ("top-search".equals(cur)) {
            setCurTab(curTabId);
            return;
        } else if ("top-message".equals(cur)) {
            setCurTab(curTabId);
            return;
        }

        int currentIdx = viewPager.getCurrentItem();
        int type = tabs.get(currentIdx).getType();
        // Content focus on a type 0, 1 or 10 page ends BACK here; onKeyEvent gives those pages
        // their own back handling first.
        if ((type == 1 || type == 10 || type == 0) && !TextUtils.isEmpty(cur)
                && !cur.startsWith("na-")) {
            return;
        }

        // Any page other than type 2 returns to the first type 2 tab. findTabIdByType gives -1
        // when there is none, and then the target reset below is skipped.
        if (type != 2) { // 精品
            int gsno = findTabIdByType(2);

            selectTab(gsno);
            ViewGroup vgroup = (ViewGroup) pagerAdapter.getItem(currentIdx);
            FocusLayout flagment = null;
            if (vgroup instanceof FocusLayout) {
                flagment = (FocusLayout) vgroup;
            } else {
                flagment = (FocusLayout) vgroup.getChildAt(0);
            }
            // Only when leaving a type 1, 10 or 9 page is the target type 2 page reset as well;
            // the page being left is always reset and hidden.
            if ((type == 1 || type == 10 || type == 9) && gsno != -1) {
                FocusLayout cr = (FocusLayout) pagerAdapter
                        .getItem(AppConfig.indexOfTab(gsno));
                cr.reset(gsno);
            }
            flagment.reset(tabs.get(currentIdx).getId());
            flagment.setHide(true);
            // curFocus comes from BaseScreen. With a tab focused, focus moves to the type 2 tab at
            // once; otherwise the activity waits to set it.
            if (curFocus != null && curFocus.startsWith("na-")) {
                setCurTab(gsno);
            } else {
                AppActivity.getInstance().waitFocus("na-" + gsno);
            }
            // The type 2 tab is reached by scrolling the strip to its start.
            tabContainer.scrollToStart();
        } else { // 精品"大厅"
            // Example: a press at time t shows the toast. A second press at t + 1500 quits, while
            // one at t + 2500 shows the toast again and starts a new 2000 ms window; since
            // lastBackTime starts at 0, the first press always shows the toast.
            if (canExitDirectly) {
                // 两秒内再次按返回键才退出
                long currentMillis = System.currentTimeMillis();
                if (currentMillis - lastBackTime >= 2000) {
                    lastBackTime = currentMillis;
                    ToastUtil.show(DalsaRiaStoreApplication.getInstance(), menuTexts[AppConfig.languageIndex][0]);

                    return;
                }
                AppActivity.onEvent("tuichu_4"); // 退出

                // Closes any open quit dialog before the activity quits.
                if (quitDialog != null)
                    quitDialog.dismiss();
                AppActivity.getInstance().quit();
            } else {
                // The dialog is created only while the activity exists and is not finishing; any
                // failure is printed and BACK is still counted for statistics.
                try {
                    if (AppActivity.getInstance() != null && !AppActivity.getInstance().isFinishing()) {
                        quitDialog = new QuitDialog(AppActivity.getInstance());
                        // Closing the quit dialog also hides the overlay.
                        quitDialog.setOnDismissListener(dialog -> {
                            hideOverlay();
                        });
                        quitDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HomeStatistic.getInstance().setNeedReport(true);
            }
        }
    }

    /**
     * Safe to call repeatedly; after the first call overlayLayout is null and nothing happens.
     */
    public void hideOverlay() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(GONE);
            overlayLayout = null;
        }
    }

    /**
     * Canteen pages are told after the base class has run its own destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // forEachFlagment finds every type 8 page, one for each canteen tab.
        forEachFlagment(8, new FlagmentConsumer() {
            @Override
            public void accept2(FocusLayout flagment) {
                if (flagment instanceof CanteenFlagment) {
                    ((CanteenFlagment) flagment).onDestory();
                }
            }
        });
    }

    /**
     * Messages start disabled here and are enabled again by updateMessageVisibility in onResume
     * when there are messages to show.
     */
    @Override
    public void onStart() {
        super.onStart();
        viewPager.getCurrentItem();
        updateMessageEnabled(false);
        String openTip = SharePreferenceSaveHelper.getValue(AppActivity.getInstance(), "menu_change_tip");
        if (openTip != null && openTip.equals("false")) {
            return;
        }
        // The tip is only marked pending here; onResume shows it once a tab of a suitable type is
        // current.
        menuTipPending = true;
    }

    /**
     * Runs after onStart, so the message state and the pending menu tip set there are applied
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Shows or hides the message view from the current list and the push preference.
        updateMessageVisibility();
        int position = viewPager.getCurrentItem();
        final int type = tabs.get(position).getType();
        FocusLayout f1 = flagmentMap.get(tabs.get(position).getId());

        // Only the current canteen page is resumed; canteen pages on other tabs are not.
        if (type == 8 && f1 instanceof CanteenFlagment) {
            final CanteenFlagment rf = (CanteenFlagment) f1;
            rf.onResume();
        }
        // The tip appears only on type 2 to 6 pages, which are the pages showing the menu hint; on
        // other pages it stays pending.
        if (menuTipPending && (type == 2 || type == 3
                || type == 4 || type == 5 || type == 6)) {
            menuTipPending = false;
            TipPopup.showMenuTip();
        }
    }

    /**
     * postInvalidate may be called from any thread, so a refresh can be requested from off the UI
     * thread.
     */
    public void refreshAll() {
        // The overlay is hidden only while no quit dialog is open, since the dialog's dismiss
        // listener hides it anyway.
        if (quitDialog == null) {
            hideOverlay();
        }
        // Every tab in tabs is redrawn; findViewWithTag on each "na-" tag must find a view, so
        // this needs initView to have run.
        for (MainTabDataResponse.MainTabEntity.TabData mtb : tabs) {
            TabView2 tv = (TabView2) super.findViewWithTag("na-" + mtb.getId());
            tv.postInvalidate();
        }

        postInvalidate();
    }

    /**
     * Each time the window becomes visible, the current page and the page at position 0 refresh,
     * which can be the same page twice. The menu hint, the management dot and the unread badge are
     * then checked again.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            getCurFlagment().update();
            ViewGroup vgroup = (ViewGroup) pagerAdapter.getItem(0);
            FocusLayout flagment = null;
            if (vgroup instanceof FocusLayout) {
                flagment = (FocusLayout) vgroup;
            } else {
                flagment = (FocusLayout) vgroup.getChildAt(0);
            }
            flagment.update();
            updateMenuVisibility();
            refreshDot();
            checkUnreadMessages();
        } else {
            // When the window is hidden, a page view for "main" is logged.
            PageTracker.track("main", this);
        }
    }

    /**
     * Can only clear hasUnreadMessage, never set it. The badge is refreshed on the UI thread
     * afterwards.
     */
    private void checkUnreadMessages() {
        // A copy, so the worker thread does not read the list while requestMessages changes it on
        // the UI thread.
        final List<MessageData> messageSnapshot = new ArrayList<>(messages);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int isReadCount = 0;
                List<MessageHistoryEntity> messageHistoryEntities = MessageHistoryDao.getInstance().queryAll();
                if (messageHistoryEntities != null) {
                    // Counts pairs whose openid string equals a history row's id. The flag is
                    // cleared only when the count equals the message count exactly, and an empty
                    // list gives 0 == 0 and clears it.
                    for (int i = 0; i < messageSnapshot.size(); i++) {
                        for (int j = 0; j < messageHistoryEntities.size(); j++) {
                            if (messageSnapshot.get(i).getOpenid().equals("" + messageHistoryEntities.get(j).getId())) {
                                isReadCount++;
                            }
                        }
                    }
                }
                if (isReadCount == messageSnapshot.size()) {
                    hasUnreadMessage = false;
                }
                // Nothing is posted if the activity is gone, so the badge keeps its old state.
                if (AppActivity.getInstance() != null) {
                    AppActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMessageBadge(hasUnreadMessage);
                        }
                    });
                }
            }
        });

    }

    /**
     * Returns every installed package name followed by a comma, for example "a,b,"; it returns ""
     * when there are none or any step throws.
     */
    public static String getAllInstallApps() {
        try {
            HashSet<String> attach = new HashSet<String>();
            attach.add("PackageName");
            // A non-empty "fitter_system_packages" preference switches on the filtered listing and
            // passes the preference value along.
            String tag = SharePreferenceSaveHelper.getString(DalsaRiaStoreApplication.getInstance(),
                    "fitter_system_packages", "");
            List<HashMap<String, String>> apks =
                    PackageUtils.getInstance().getInstalledApps(DalsaRiaStoreApplication.getInstance(), false, !TextUtils.isEmpty(tag), attach, null, -1,
                            tag);
            StringBuffer sbpk = new StringBuffer();
            if (apks != null && !apks.isEmpty()) {
                for (int i = 0; i < apks.size(); i++) {
                    sbpk.append(apks.get(i).get("PackageName"));
                    sbpk.append(",");
                }
            }
            return sbpk.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each subscription runs getAllInstallApps on an IO-scheduler thread and emits one result.
     * Failures inside it become "" instead of reaching onError.
     */
    public static Observable<String> getAllInstallAppsObservable() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                e.onNext(getAllInstallApps());
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The map keeps the inner page, but the pager gets the scroll view around it, which is why
     * page lookups fall back to child 0.
     */
    @SuppressLint("InflateParams")
    private void registerNestedFlagment(Context cx, LayoutInflater inflater, int gkey, final FocusLayout flagment) {
        flagmentMap.put(gkey, flagment);
        flagment.initFirstTag(gkey);
        // The layout resource is tried first, with a plain NHorizontalScrollView if inflation
        // fails.
        NHorizontalScrollView sv;
        try {
            sv = (NHorizontalScrollView) inflater.inflate(R.layout.hsv, null);
        } catch (Exception ex) {
            sv = new NHorizontalScrollView(cx);
        }

        // Every nested page reports its scrolling to onNestedScroll, which updates the shared edge
        // state.
        sv.setScrolled(this::onNestedScroll);
        sv.addView(flagment);
        pagerAdapter.addPage(sv);
    }

    /**
     * Only the current page's scroll counts toward edgeState, and only when that page is nested;
     * scrollDistance grows from every nested page.
     */
    private void onNestedScroll(int scrollfor, int maxscrollfor, int oldl, int oldt) {
        scrollDistance += Math.abs(scrollfor - oldl);
        int crt = viewPager.getCurrentItem();
        ViewGroup grp5 = (ViewGroup) pagerAdapter.getItem(crt);
        // The page is read back from the adapter by pager position, so any nested page's scroll
        // event judges the current page.
        if (grp5 instanceof NHorizontalScrollView) {
            FocusLayout lay5 = (FocusLayout) (((NHorizontalScrollView) pagerAdapter.getItem(crt)).getChildAt(0));
            // Right edge: less than one screen plus 10 units left to scroll; example, width 3000
            // at scroll 1075 gives 3000 - 1075 - 10 = 1915, which is at most a 1920 screen.
            if (lay5.getMw() - scrollfor - 10 <= ScaleUtil.getScreenWidth()) { //滚动到底部右边
                // A state of 3 or 4 is kept at either edge and is cleared only in the middle range
                // or by a page change.
                if (edgeState < 3) {
                    if (scrollDistance == 0) {
                        edgeState = 3;
                    } else
                        edgeState = 1;
                }
            } else if (scrollfor <= 10) {
                // Left edge: scroll position within 10 of the start.
                if (edgeState < 3) {
                    if (scrollDistance == 0) {
                        edgeState = 4;
                    } else
                        edgeState = 2;
                }
            } else {
                // The middle range clears any edge state, including 3 and 4.
                edgeState = 0;
            }
        }
    }

    /**
     * For each canteen page whose user is logged in, shows the gift dialogs for the current user.
     * With no user, nothing is shown.
     */
    public void checkLoginGift() {
        forEachFlagment(8, new FlagmentConsumer() {
            @Override
            public void accept2(FocusLayout flagment) {
                if (flagment instanceof CanteenFlagment) {
                    if (((CanteenFlagment) flagment).isUserLogin) {
                        User user = UserManager.getInstance().getUser();
                        if (user != null) {
                            showFirstLoginGift(user);
                        }
                    }
                }
            }
        });
    }

    /**
     * Callback for forEachFlagment.
     */
    private interface FlagmentConsumer {
        void accept2(FocusLayout flagment);
    }

    /**
     * Calls the consumer once for each tab of the given type, in tab order; it does nothing before
     * initView has filled tabs and flagmentMap.
     */
    private void forEachFlagment(int type, FlagmentConsumer consumer) {
        if (DataCacheChecker.isEmpty(tabs) || flagmentMap.size() == 0) {
            return;
        }
        for (MainTabDataResponse.MainTabEntity.TabData mainTabData : tabs) {
            if (mainTabData.getType() == type) {
                // After initView, every tab id has an entry, so the consumer gets the page that
                // was registered for it.
                consumer.accept2(flagmentMap.get(mainTabData.getId()));
            }
        }
    }

    /**
     * The view id equals the tab id.
     */
    private void bindTabId(int gsno, TabView2 tv) {
        tv.setId(gsno);
    }

    /**
     * Id of the first tab of this type in tab order, or -1 when none exists.
     */
    public int findTabIdByType(int type) {
        int gsno = -1;
        if (DataCacheChecker.isEmpty(tabs)) {
            return gsno;
        }
        for (MainTabDataResponse.MainTabEntity.TabData mainTabData : tabs) {
            if (mainTabData.getType() == type) {
                gsno = mainTabData.getId();
                break;
            }
        }

        return gsno;
    }

    /**
     * Observers are added only while AppListHelper holds a non-empty list.
     */
    public void bindCanteenObserver(final Context cx) {
        forEachFlagment(8, new FlagmentConsumer() {
            @Override
            public void accept2(FocusLayout flagment) {
                if (flagment instanceof CanteenFlagment) {
                    if (!DataCacheChecker.isEmpty(AppListHelper.getInstance().getList())) {
                        ((CanteenFlagment) flagment).addObserver(cx);
                    }
                }
            }
        });
    }

    /**
     * Shows the current page and moves it to one end. The strip follows: on the first tab it steps
     * back and, when reversed, jumps to the start; on other tabs it steps forward when reversed
     * and back otherwise.
     */
    public void moveToEnd(boolean reverse) {
        int currentItem = viewPager.getCurrentItem();
        ViewGroup vgroup = (ViewGroup) pagerAdapter.getItem(currentItem);
        FocusLayout flagment = null;
        if (vgroup instanceof FocusLayout) {
            flagment = (FocusLayout) vgroup;
        } else {
            flagment = (FocusLayout) vgroup.getChildAt(0);
        }
        flagment.setHide(false);
        flagment.toEnd(reverse);
        // scrollTabBackward and scrollTabForward test the index and the clipping themselves, so
        // these calls may leave the strip where it is.
        if (currentItem == 0) {
            scrollTabBackward(currentItem);
            if (reverse)  scrollTabsToStart();
        } else {
            if (reverse) scrollTabForward(currentItem);
            else scrollTabBackward(currentItem);
        }
    }

    /**
     * Only the current page hears of the install, and only if it is a RecyclerFlagment; it gets
     * true here, while onAppAdded gives false to every type 1 and 10 page.
     */
    public void notifyAppInstalled(String packageName) {
        if (viewPager == null) {
            return;
        }
        FocusLayout focus = getCurFlagment();
        // Other page types on the current tab ignore the install here.
        if(focus instanceof RecyclerFlagment){
            ((RecyclerFlagment) focus).appInstalled(packageName, true);
        }
    }

    /**
     * Opens the pending boot recommendation only while a type 2 tab is current and the newly
     * installed package matches it.
     */
    public void launchBootRecommend(String packageName) {
        if (viewPager == null) {
            return;
        }
        MainTabDataResponse.MainTabEntity.TabData curNavEntity = getCurNavEntity();
        BootRecommendResponse.BootRecommendDataRoot.RecommendData recommend = RecommendCache.pendingRecommend;
        // The pending recommendation must carry an app.
        if (curNavEntity != null && curNavEntity.getType() == 2 && recommend != null
                && recommend.getApp().getPackname().equals(packageName)) {
            RouterInfo routerInfo = recommend.getJumpConfig();
            if (routerInfo != null) {
                RouterHelper.route(AppActivity.getInstance(), routerInfo);
                // Cleared after routing, so one recommendation opens once.
                RecommendCache.pendingRecommend = null;
                EventTracker.track("dbsc_app_action", "open", System.currentTimeMillis(), EventTracker.buildAppParams(packageName, "", "", "0", "1"));
            }
        }
    }

    /**
     * After a removal, the dot can be cleared, My pages are updated, and the first page that
     * accepts the package is told to switch.
     */
    @Override
    public void onAppRemoved(String packageName) {
        MessagePoller.getInstance().queryUpdateCount(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // The dot is cleared only for a "0" count while it is not forced by
                // AppConfig.showGuanliDot.
                if ("0".equals(s)) {
                    if (!AppConfig.showGuanliDot) {
                        guanliTab.setShowDot(false);
                    }
                }
            }
        });

        // Type 0 tabs hold the MyFragment pages.
        forEachFlagment(0, new FlagmentConsumer() {
            @Override
            public void accept2(FocusLayout flagment) {
                if (flagment instanceof MyFragment) {
                    ((MyFragment) flagment).onAppChange(packageName, true);
                }
            }
        });
        // An empty package name skips the switch step.
        if(!TextUtils.isEmpty(packageName)){
            dispatchSelfSwitch(packageName);
        }
    }

    /**
     * Tries the first tab of each type 2, 3, 4, 5 and 6, in that order, and stops at the first
     * page whose selfSwitch returns true.
     */
    public void dispatchSelfSwitch(String packageName) {
        int[] tabTypes = {2, 3, 4, 5, 6};
        for(int type : tabTypes){
            // A type with no tab gives id -1, which finds no entry unless some tab uses id -1, so
            // that type is skipped.
            FocusLayout flagment = flagmentMap.get(findTabIdByType(type));
            if(flagment == null){
                continue;
            }
            // A true result stops the loop, so at most one page switches.
            if(flagment.selfSwitch(packageName)){
                break;
            }
        }
    }

    /**
     * An empty package name or a screen not yet built is ignored. Otherwise every type 1 and 10
     * recycler page and every My page is told.
     */
    @Override
    public void onAppAdded(String packageName) {
        super.onAppAdded(packageName);
        if (!TextUtils.isEmpty(packageName)) {
            // viewPager is null until initView runs, and then no pages exist to notify.
            if (viewPager == null) {
                return;
            }
            // Types 1 and 10 are both built as RecyclerFlagment pages in initView.
            forEachFlagment(1, new FlagmentConsumer() {
                @Override
                public void accept2(FocusLayout flagment) {
                    if(flagment instanceof RecyclerFlagment){
                        ((RecyclerFlagment) flagment).appInstalled(packageName, false);
                    }
                }
            });
            forEachFlagment(10, new FlagmentConsumer() {
                @Override
                public void accept2(FocusLayout flagment) {
                    if(flagment instanceof RecyclerFlagment){
                        ((RecyclerFlagment) flagment).appInstalled(packageName, false);
                    }
                }
            });

            forEachFlagment(0, new FlagmentConsumer() {
                @Override
                public void accept2(FocusLayout flagment) {
                    if (flagment instanceof MyFragment) {
                        ((MyFragment) flagment).onAppChange(packageName, false);
                    }
                }
            });
        }
    }

    /**
     * Refreshes the update count on JingPin pages and the state of management pages.
     */
    @Override
    public void onAppUpdated(String packageName) {
        super.onAppUpdated(packageName);
        forEachFlagment(2, new FlagmentConsumer() {
            @Override
            public void accept2(FocusLayout flagment) {
                if (flagment instanceof JingPinFlagment) {
                    ((JingPinFlagment) flagment).updateNeedUpdateNum();
                }
            }
        });
        forEachFlagment(7, new FlagmentConsumer() {
            @Override
            public void accept2(FocusLayout flagment) {
                if (flagment instanceof GuanliFlagment) {
                    ((GuanliFlagment) flagment).updateState();
                }
            }
        });
    }

    /**
     * A first login with points shows the points dialog, and if the user also signed in, the
     * sign-in dialog follows when it closes. Without a first login, only the sign-in dialog can
     * show.
     */
    public static void showFirstLoginGift(User user) {
        // Both fields are compared as the string "1".
        if ("1".equals(user.getIsfirst()) && !TextUtils.isEmpty(user.getLgnrpoints())) {
            SpannableString string = new SpannableString("首次登录加 " + user.getLgnrpoints() + " 积分");
            // "首次登录加 " is 6 characters, so the points start at 6; example, points "20" are
            // coloured and enlarged over 6..8.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF662A")), 6, 6 +
                    String.valueOf(user.getLgnrpoints()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(ScaleUtil.scaleSize(40)), 6, 6 +
                    String.valueOf(user.getLgnrpoints()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Shown when the activity exists and either is not destroyed (checked from API 17) or
            // is not finishing.
            if (AppActivity.getInstance() != null && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !AppActivity.getInstance().isDestroyed()) ||
                    (!AppActivity.getInstance().isFinishing()))) {
                SignInDialog dialog = new SignInDialog(AppActivity.getInstance().getLayoutInflater(), R.drawable.pup_signin_bg, 510);
                dialog.setText(string);
                // The sign-in dialog is chained to the first one's dismiss so the two do not
                // overlap.
                if ("1".equals(user.getIssignin())) {
                    dialog.setOnDismissListener(() -> showSignInGift(user));
                }
                dialog.showAt(AppActivity.getInstance().getWindow().getDecorView());
            }
        } else if ("1".equals(user.getIssignin())) {
            // A returning user who signed in sees only the sign-in dialog.
            showSignInGift(user);
        }
    }

    /**
     * Colours and enlarges the two point values inside "签到加 X 积分,明日可领 Y 积分".
     */
    public static void showSignInGift(User user) {
        SpannableString string = new SpannableString("签到加 " + user.getGift() + " 积分,明日可领 " + user.getNextgift() + " 积分");
        // "签到加 " is 4 characters, so X starts at 4; the 9 characters " 积分,明日可领 " separate the end
        // of X from the start of Y.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF662A")), 4, 4 +
                String.valueOf(user.getGift()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: gift "5" and next gift "10" give spans 4..5 and 5 + 9 = 14 to 16.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF662A")), 4 + String.valueOf(user.getGift()).length()
                        + 9, 4 + String.valueOf(user.getGift()).length() + 9 + String.valueOf(user.getNextgift()).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(ScaleUtil.scaleSize(40)), 4, 4 +
                String.valueOf(user.getGift()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(ScaleUtil.scaleSize(40)), 4 + String.valueOf(user.getGift()).length()
                        + 9, 4 + String.valueOf(user.getGift()).length() + 9 + String.valueOf(user.getNextgift()).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Same activity check as in showFirstLoginGift.
        if (AppActivity.getInstance() != null && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !AppActivity.getInstance().isDestroyed()) ||
                (!AppActivity.getInstance().isFinishing()))) {
            SignInDialog dialog = new SignInDialog(AppActivity.getInstance().getLayoutInflater());
            dialog.setText(string);
            dialog.showAt(AppActivity.getInstance().getWindow().getDecorView());
        }
    }

    /**
     * Tags of the form "ft-<n>" are accepted only when n / 1000 equals the current tab id, and
     * other tags pass straight through. Example: "ft-12003" is accepted on tab 12 and ignored on
     * every other tab, without reaching super.setCur.
     */
    @Override
    public void setCur(String c) {
        MainTabDataResponse.MainTabEntity.TabData nav = getCurNavEntity();
        int pk = nav.getId();

        FocusLayout flagment = getCurFlagment();
        // The canteen page gets the tag for its marquee before the page moves its own focus.
        if (c.startsWith("ft-")) {
            int kno = Integer.parseInt(c.split("-")[1]);
            if (pk == kno / 1000) {
                if (flagment instanceof CanteenFlagment) {
                    ((CanteenFlagment) flagment).setMarquee(c);
                }
                flagment.moveto(c);
                super.setCur(c);
            }
        } else {
            super.setCur(c);
        }
    }

    @Override
    public String getDefaultFocus() {
        // Focus tag of the first type 2 (JingPin) tab.
        return "na-" + findTabIdByType(2);
    }

    /**
     * Menu clicks from the touch listeners in initView end here and do nothing at this level.
     */
    @Override
    public void onMenu() {
    }

    /**
     * Clears the reference, so refreshAll will hide the overlay again.
     */
    @Override
    public void releaseDialog() {
        quitDialog = null;
    }

    @Override
    public void handleAction(String action) {
        super.handleAction(action);
    }

    /**
     * Takes a tab id, clears the old background and any pending image request, then loads the
     * tab's image with a placeholder. Every failure, out-of-memory included, falls back to the
     * default skin.
     */
    private void loadBackground(int lpos, Context context) {
        final MainTabDataResponse.MainTabEntity.TabData navEntity = AppConfig.getTabData(lpos);
        // Cleared first so a background set by setBg does not show behind the new image.
        backgroundView.setBackgroundDrawable(null);
        if (navEntity == null) {
            backgroundView.setImageResource(R.drawable.skin);
            return;
        }
        // 食堂设置背景
        String background = navEntity.getBg();
        try {
            // Clearing earlier requests on the view keeps a slow earlier load from replacing the
            // new image.
            RequestManager imageRequestManager = Glide.with(getContext());
            imageRequestManager.clear(backgroundView);
            int placeholder = R.drawable.skin;
            // Canteen tabs without a background of their own use the URL saved under
            // "canteenbgurl" and a canteen placeholder.
            if (navEntity.getType() == 8) {
                if (StringUtil.isEmpty(background)) {
                    background = (String) SpUtils.get("canteenbgurl", "", context);
                }
                placeholder = R.drawable.flagment_canteen_bg;
            }
            // With no URL at all, the placeholder is shown as the background.
            if (TextUtils.isEmpty(background)) {
                backgroundView.setImageResource(placeholder);
            } else {
                // The last argument is true below API 26.
                ImageLoader.loadUrl(background, backgroundView, placeholder, ScaleUtil.scaleX(1920), ScaleUtil.scaleX(1080), Build.VERSION.SDK_INT < 26);
            }
        } catch (OutOfMemoryError e) {
            // Frees memory before falling back to the default skin, which uses less memory than
            // the failed image.
            MemoryHelper.clearMemory();
            backgroundView.setImageResource(R.drawable.skin);
        } catch (Exception e) {
            backgroundView.setImageResource(R.drawable.skin);
        }
    }

    /**
     * An index outside tabs falls back to index 2, so tabs needs at least 3 entries for that case.
     */
    public void selectTabAt(int position) {
        if (position < 0 || position > (tabs.size() - 1)) {
            position = 2;
        }
        MainTabDataResponse.MainTabEntity.TabData tab = tabs.get(position);
        int tabType = tab.getType();
        int tabId = tab.getId();
        // Selecting a type 2 tab also restarts the message poll. Its state and update-list
        // callbacks refresh the management and JingPin pages on the UI thread.
        if (tabType == 2) { // 精品页
            selectTab(tabId);
            AppActivity.getInstance().waitFocus("na-" + tabId, 300);
            // The poller is reset before the check is queued, so the check starts from fresh
            // state.
            MessagePoller.getInstance().reset();
            // The check runs on a TaskExecutor thread, and its callbacks post back to the UI
            // thread before touching any page.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    MessagePoller.getInstance().check(AppActivity.getInstance(), new MessagePoller.MessagePollListener() {
                        @Override
                        public void onUpdateApp(UpdateAppBean bean) {

                        }

                        @Override
                        public void onStateChanged() {
                            // Updates are dropped while the activity is missing or finishing.
                            if (AppActivity.getInstance() != null && !AppActivity.getInstance().isFinishing()) {
                                AppActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        forEachFlagment(7, new FlagmentConsumer() {
                                            @Override
                                            public void accept2(FocusLayout flagment) {
                                                if (flagment instanceof GuanliFlagment) {
                                                    ((GuanliFlagment) flagment).updateState();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        // A changed update list refreshes the JingPin update counts and the
                        // management state together.
                        @Override
                        public void onUpdateListChanged() {
                            if (AppActivity.getInstance() != null && !AppActivity.getInstance().isFinishing()) {
                                AppActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        forEachFlagment(2, new FlagmentConsumer() {
                                            @Override
                                            public void accept2(FocusLayout flagment) {
                                                if (flagment instanceof JingPinFlagment) {
                                                    ((JingPinFlagment) flagment).updateNeedUpdateNum();
                                                }
                                            }
                                        });
                                        forEachFlagment(7, new FlagmentConsumer() {
                                            @Override
                                            public void accept2(FocusLayout flagment) {
                                                if (flagment instanceof GuanliFlagment) {
                                                    ((GuanliFlagment) flagment).updateState();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            });

        } else {
            selectTab(tabId);
            AppActivity.getInstance().waitFocus("na-" + tabId, 300);
        }
    }

    /**
     * Moves the pager to the tab with this id, tells the new and old pages about the change and
     * moves the highlight. For an id not in tabs, the pager gets the raw index while the page and
     * highlight lookups use a clamped one.
     */
    public void selectTab(int tabId) {
        // The report flag is set even when tabs is empty and nothing else happens.
        HomeStatistic.getInstance().setNeedReport(true);
        if (DataCacheChecker.isEmpty(tabs)) {
            LogUtil.error("lei_tab", "setCurFlag_error");
            return;
        }
        // Read before setCurrentItem so the page being left is still known.
        int lastIdx = viewPager.getCurrentItem();
        int position = AppConfig.indexOfTab(tabId);

        // Clamping for an out-of-range index happens only after this call. Example with 5 pages:
        // an index of -1 reaches setCurrentItem as -1, while the lookups below use 0.
        viewPager.setCurrentItem(position);

        // Lookups use the last page for an index past the end and the first page for -1.
        if (pagerAdapter.getCount() > 0 && position >= pagerAdapter.getCount()) {
            position = pagerAdapter.getCount() - 1;
        } else if (position == -1 && pagerAdapter.getCount() > 0) {
            position = 0;
        }

        // Only possible when the adapter is empty.
        if (position == -1 || position >= pagerAdapter.getCount()) {
            return;
        }
        // Pages hear about the change only when the index really differs.
        if (position != lastIdx ) {
                ViewGroup vgroup = (ViewGroup) pagerAdapter.getItem(position);
                FocusLayout flagment = null;
                if (vgroup instanceof FocusLayout) {
                    flagment = (FocusLayout) vgroup;
                } else {
                    flagment = (FocusLayout) vgroup.getChildAt(0);
                }
                // The new page is told first, then the page being left.
                flagment.changed(true);

                vgroup = (ViewGroup) pagerAdapter.getItem(lastIdx);
                if (vgroup instanceof FocusLayout) {
                    flagment = (FocusLayout) vgroup;
                } else {
                    flagment = (FocusLayout) vgroup.getChildAt(0);
                }
                flagment.changed(false);
        }


        //当前状态
        TabView2 tv = (TabView2) super.findViewWithTag("na-"
                + tabs.get(lastIdx).getId());
        // The highlight moves from the tab at lastIdx to the tab at the clamped position, even
        // when both are the same tab.
        tv.setHighLight(false);
        tv.invalidate();
        tv = (TabView2) super.findViewWithTag("na-" + tabs.get(position).getId());
        tv.setHighLight(true);
        tv.invalidate();
        updateMenuVisibility();
    }

    /**
     * Same as registerFlagment; the JingPin page goes straight into the pager with no scroll view
     * around it.
     */
    private void registerJingPinFlagment(Context cx, LayoutInflater inflater,
                                         int gkey, final FocusLayout flagment) {
        flagmentMap.put(gkey, flagment);
        flagment.initFirstTag(gkey);
        pagerAdapter.addPage(flagment);
    }

    /**
     * The current page gets the first chance at each key; the base class sees keys that no page
     * took.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent e) {

        // While the search tip is shown, the first key of any kind only removes it.
        if (dismissSearchTip()) {
            return true;
        }

        // Keys go to the page at the pager's current position.
        FocusLayout flagment = getCurFlagment();
        if (flagment instanceof JingPinFlagment) {
            // A key the focused fragment takes does not reach the base class; it returns what the
            // fragment's onKey returns (true for a JingPin or channel tile's OK, which it clicked). MENU
            // goes to JingPin, Horizontal and My pages even without focus, but RecyclerFlagment
            // gets it only when focused. Back on a JingPin page is offered regardless of focus,
            // and on the others only with focus. Back is consumed when onBack returns false and
            // otherwise falls through to the base class.
            if ((keyCode != KeyEvent.KEYCODE_BACK && ((JingPinFlagment) flagment).isHasFocus()) || keyCode == KeyEvent.KEYCODE_MENU) {
                return ((JingPinFlagment) flagment).onKey(keyCode, e);
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!((JingPinFlagment) flagment).onBack()) {
                    return true;
                }
            }
        } else if (flagment instanceof RecyclerFlagment) {
            if (keyCode != KeyEvent.KEYCODE_BACK && ((RecyclerFlagment) flagment).isHasFocus()) {
                ((RecyclerFlagment) flagment).onKey(keyCode, e);
                // The recycler page's own result is dropped and false is returned, so the base
                // class does not get the key while the caller sees it as not handled.
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_BACK && ((RecyclerFlagment) flagment).isHasFocus()) {
                if (!((RecyclerFlagment) flagment).onBack()) {
                    return true;
                }
            }
        } else if (flagment instanceof HorizontalFlagment) {
            if ((keyCode != KeyEvent.KEYCODE_BACK && ((HorizontalFlagment) flagment).isHasFocus()) || keyCode == KeyEvent.KEYCODE_MENU) {
                return ((HorizontalFlagment) flagment).onKey(keyCode, e);
            } else if (keyCode == KeyEvent.KEYCODE_BACK && ((HorizontalFlagment) flagment).isHasFocus()) {
                if (!((HorizontalFlagment) flagment).onBack()) {
                    return true;
                }
            }
        } else if (flagment instanceof MyFragment) {
            if ((keyCode != KeyEvent.KEYCODE_BACK && ((MyFragment) flagment).isHasFocus()) || keyCode == KeyEvent.KEYCODE_MENU) {
                ((MyFragment) flagment).onKey(keyCode, e);
                // Same as the recycler branch: the My page's result is dropped and false is
                // returned, for MENU as well.
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_BACK && ((MyFragment) flagment).isHasFocus()) {
                if (!((MyFragment) flagment).onBack()) {
                    return true;
                }
            }
        }

        // Reached by keys no page took, including BACK after a page's onBack returned true.
        return super.onKeyEvent(keyCode, e);
    }

    /**
     * The view is shown only while the push preference (default on) is set and messages is
     * non-empty. onShow runs only on the change from hidden to shown.
     */
    public void updateMessageVisibility() {
        if (messageView == null) {
            return;
        }
        // A message count of 0 hides and disables the view even with pushes on.
        boolean messagePush = (boolean) SpUtils.get("is_use_message_push", true);
        if (messagePush && messages.size() > 0) {
            if (messageView.getVisibility() != VISIBLE) {
                messageView.setVisibility(VISIBLE);
                messageView.onShow();
            }
            updateMessageEnabled(true);
        } else {
            messageView.setVisibility(GONE);
            updateMessageEnabled(false);
        }
    }

    @Override
    public void onProgress(String code, long count) {
        super.onProgress(code, count);
    }

    /**
     * Does nothing while messageView is null.
     */
    public void updateMessageBadge(boolean show) {
        if (messageView != null) {
            messageView.showBadge(show);
        }
    }

    public void updateMessageStatus(MessageStatus status) {
        if (status != null && messageView != null) {
            messageView.updateStatus(status);
        }
    }

    public void updateMessageList(List<MessageData> list, ALLMessagePageData data) {
        if (messageView != null) {
            messageView.setMessages(list, data);
        }
    }

    /**
     * Does nothing while messageView is null.
     */
    public void updateMessageEnabled(boolean enabled) {
        if (messageView != null) {
            messageView.setMessageEnabled(enabled);
        }
    }

    /**
     * Resets the unread flag at once, then fetches messages. Errors and raw responses are ignored,
     * leaving the current list and badge as they are.
     */
    public void requestMessages() {
        hasUnreadMessage = false;
        HttpManager.requestMessageData("requestmessage", new ResultCallback<ALLMessagePageData>() {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String data) {

            }

            @Override
            public void onSuccess(final ALLMessagePageData data) {
                // A null result keeps the old messages list and only recomputes visibility.
                if (data != null) {
                    // The list is emptied before the history lookup, so it stays empty until the
                    // UI-thread task refills it.
                    messages.clear();
                    // History is read on a TaskExecutor thread; the list, the flag and the views
                    // are changed only in the UI-thread task it posts.
                    TaskExecutor.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {
                            List<MessageHistoryEntity> messageHistoryEntities = MessageHistoryDao.getInstance().queryAll();
                            if (AppActivity.getInstance() != null) {
                                AppActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Missing or empty items leave messages empty.
                                        if (data.getItems() != null && data.getItems().size() > 0) {
                                            messages.addAll(data.getItems());
                                        }
                                        // When the history query returns null, the messages are
                                        // not marked and the badge and message list are not
                                        // updated; only visibility is.
                                        if (messageHistoryEntities != null) {
                                            for (int i = 0; i < messages.size(); i++) {
                                                for (int j = 0; j < messageHistoryEntities.size(); j++) {
                                                    if (messages.get(i).getOpenid().equals("" + messageHistoryEntities.get(j).getId())) {
                                                        messages.get(i).setIsSave(true);
                                                    }
                                                }
                                            }

                                            // One unsaved message is enough to set the flag, and
                                            // the loop stops there.
                                            for (int i = 0; i < messages.size(); i++) {
                                                if (!messages.get(i).getIsSave()) {
                                                    hasUnreadMessage = true;
                                                    break;
                                                }
                                            }
                                            updateMessageBadge(hasUnreadMessage);
                                            updateMessageList(messages, data);

                                        }
                                        // Visibility is recomputed whether or not history was
                                        // found.
                                        updateMessageVisibility();
                                    }
                                });
                            }

                        }
                    });
                } else {
                    // Visibility is recomputed for the kept list.
                    updateMessageVisibility();
                }
            }
        });
    }

    /**
     * Only the first call does anything; loadBackground on a later page change still replaces this
     * image.
     */
    public void setBg(String bg) {
        if(bgLoaded){
            return;
        }
        // Set before the empty check, so an empty first value also blocks every later call.
        bgLoaded = true;
        if (!TextUtils.isEmpty(bg)) {
            ImageLoader.loadUrl(bg, backgroundView, R.drawable.skin, ScaleUtil.scaleX(1920),
                    ScaleUtil.scaleX(1080), Build.VERSION.SDK_INT < 26);
        }
    }

    /**
     * Returns true only when this call removed the tip. While a popup is showing, the tip stays
     * and false is returned.
     */
    private boolean dismissSearchTip() {
        // getVisibility() != GONE and isPopupShowing come first, so a tip hidden by other code or
        // covered by a popup is left attached.
        if (searchTipLayout != null && searchTipLayout.getVisibility() != GONE && !isPopupShowing()) {
            searchTipLayout.setVisibility(GONE);
            removeView(searchTipLayout);
            searchTipLayout = null;
            return true;
        }
        return false;
    }
}
