/*
 * A RelativeLayout base for D-pad pages that paints a sliced frame bitmap around the focused tile
 * and animates it between tiles. moveto and jumpTo set the current tag and copy that tile's box
 * into pos. While a move target is pending, a background thread started from drawFocus steps pos
 * toward the target and then commits it as cur. drawFocus scales pos to screen pixels, draws the
 * frame in eight pieces, and after the frame stops moving posts a delayed message that starts a
 * ScanView sweep over the same box. A second thread eases the page's own scroll offset ox through
 * the pending distance dx, and tab-level moves go through the activity's current HomeScreen.
 */
package com.dalvino.flagment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import base.nview.NHorizontalScrollView;
import base.nview.ScrollContainer;
import base.nview.FocusView;
import base.utils.LogUtil;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.screen.HomeScreen;
import com.dalvino.ui.main.HorizontalFlagment;
import com.dalvino.ui.main.discover.RecyclerFlagment;
import com.dalvino.ui.main.mine.MyFragment;
import com.dalvino.uploadfile.tool.BitmapLoader;
import com.dalvino.view.BaseButton;
import com.dalvino.view.SwitchView;
import com.dalvino.view.ScanView;

/**
 * 带焦点的view
 */
public class FocusLayout extends RelativeLayout {

    /**
     * Null means nothing is focused yet, so the next moveto places the frame directly instead of
     * animating; reset sets it back to null.
     */
    protected String cur;//当前焦点
    /**
     * Reused by every frame draw so drawing allocates no Rects.
     */
    private Rect src = new Rect();
    private Rect dst = new Rect();
    /**
     * Repainting this view redraws the frame; setHide toggles its visibility, and the animation
     * thread runs only while it is shown.
     */
    protected FocusView fv;
    /**
     * Focus animation thread, null when none runs; the thread clears it on exit so the next
     * drawFocus starts a fresh one.
     */
    private Thread scroller;
    private Thread fscroller;
    /**
     * Percent of the tile-to-tile difference added on each 20 ms tick; they sum to 100, so five
     * ticks cover a move, e.g. 200 px as 20+50+60+50+20.
     */
    private final int[] scrollSteps = {10, 25, 30, 25, 10};
    /**
     * Written under the lock on this in moveto and handed over to cur by the animation thread
     * under the same lock.
     */
    private String target;//目标焦点
    /**
     * Frame box in unscaled x, y, w, h; an x of -1000 is the "no position" value that reset
     * restores.
     */
    private int[] pos = new int[]{-1000, 0, 0, 0};

    public FocusLayout(Context context) {
        super(context);
    }

    /**
     * Hook run by initFirstTag after tabId and FIRST_NUM are set.
     */
    public void initViews() {
    }

    /**
     * Content width; startScroller uses it to stop scrolling right, and 0 here allows no rightward
     * scroll past ox 0.
     */
    public int getMw() {
        return 0;
    }

    public int getMh() {
        return 0;
    }

    /**
     * Key hooks, empty here, so a page that does not override them ignores that key.
     */
    public void up() {
    }

    public void down() {
    }

    public void left() {
    }

    public void right() {
    }

    public void ok() {
    }

    public void menu() {
    }

    /**
     * Sum of every offset applied through scroll or scrollY, updated on the UI thread; volatile
     * because the scroller thread reads it.
     */
    protected volatile int ox;//自身滚动记录
    /**
     * Distance startScroller still has to scroll, positive to the right and negative to the left.
     */
    protected volatile int dx;//待滚动距离

    public void selfSwitch() {
    }

    public void picSwitch() {
    }

    /**
     * Takes rightStr or LeftStr by direction; when a BaseButton with that tag exists the activity
     * is asked to focus it, otherwise focus goes up to the tab strip.
     */
    public void toEndOpe(boolean isRight, String rightStr, String LeftStr) {
        if (isRight) {
            BaseButton btn = (BaseButton) findViewWithTag(rightStr);
            if (btn == null) {
                setUpFocusTab();
            } else {
                AppActivity.getInstance().waitFocus(rightStr);
            }
        } else {
            BaseButton btn1 = (BaseButton) findViewWithTag(LeftStr);
            if (btn1 == null) {
                setUpFocusTab();
            } else {
                AppActivity.getInstance().waitFocus(LeftStr);
            }
        }
    }

    public void toEnd(boolean isRight) {

    }

    /**
     * A D-pad key on the edge of a list page's list: UP goes to the tab strip, LEFT and RIGHT to the
     * next tab, after leave runs. False while the list takes the move itself, or for another key.
     */
    protected boolean leaveListEdge(android.view.ViewGroup list, View focused, int keyCode, Runnable leave) {
        // DOWN and any other key map to 0, so only UP, LEFT and RIGHT can leave the list.
        int dir = keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (dir == 0) {
            return false;
        }
        // Walks up from the view focusSearch picks; if list is among its ancestors the move stays
        // inside the list. A null search result never meets list, so it leaves.
        for (View p = list.focusSearch(focused, dir); p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == list) {
                return false;
            }
        }
        // leave runs first, so the caller's cleanup happens before focus moves to the tabs.
        leave.run();
        if (dir == View.FOCUS_UP) {
            setUpFocusTab();
        } else if (dir == View.FOCUS_LEFT) {
            selectLeftTab(getTabId());
        } else {
            selectRightTab(getTabId());
        }
        return true;
    }

    /**
     * Re-selects the current tab, gives HomeScreen focus and hides this frame; a
     * ClassCastException when the current screen is not a HomeScreen is printed and swallowed.
     */
    public void setUpFocusTab() {//聚焦TabView
        try {
            HomeScreen hs = (HomeScreen) AppActivity.getInstance()
                    .getCurScr();
            hs.setCurTab(hs.getCurTabId());
            hs.requestFocus();
            setHide(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换指定包名的开关视图
    public boolean selfSwitch(String tag) {
        // Only direct children are checked; the first SwitchView whose getPackageName equals tag
        // is toggled and redrawn. tag must not be null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwitchView) {
                SwitchView switchView = (SwitchView) child;
                if (tag.equals(switchView.getPackageName())) {
                    switchView.toggle();
                    child.postInvalidate();
                    return true;
                }
            }
        }
        return false;
    }

    //跳转出，重置
    public void reset(int tabId) {
        // Views types 1, 9 and 10 scroll back vertically, all others horizontally; the scroll is
        // posted to the UI thread, so ox reaches 0 only after it runs.
        if (ox >= 0) {
            int viewType = AppConfig.getViewType(tabId);
            if (viewType == 1 || viewType == 10 || viewType == 9) {
                scrollY(-ox);
            } else {
                scroll(-ox);
            }

            // With cur null the next moveto snaps the frame instead of animating from a stale
            // tile.
            cur = null;
            pos[0] = -1000;
            if (null != fv) {
                fv.invalidate();
            }
        }
        // The enclosing scroller, when it is one of these two types, is also returned to its
        // origin if it was scrolled.
        ViewParent vp = getParent();
        if (vp instanceof NHorizontalScrollView) {
            if (((NHorizontalScrollView) getParent()).getScrollX() > 0) {
                ((NHorizontalScrollView) getParent()).scrollTo(0, 0);
            }
        } else if (vp instanceof ScrollContainer) {
            if (((ScrollContainer) getParent()).getScrollY() > 0) {
                ((ScrollContainer) getParent()).scrollTo(0, 0);
            }
        }
    }

    /**
     * A same-tag call only redraws; any exception, e.g. no BaseButton with the tag, is printed.
     */
    public void moveto(String tag) {
        try {
            if (cur == null) {
                cur = tag;
                int[] ary = ((BaseButton) findViewWithTag(tag)).getPos();
                pos[0] = ary[0];
                pos[1] = ary[1];
                pos[2] = ary[2];
                pos[3] = ary[3];
                fv.postInvalidate();
            } else if (!cur.equals(tag)) {
                // Pairs with the animation thread's synchronized handoff of target to cur.
                synchronized (this) {
                    target = tag;
                }
            }
            fv.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the frame at once with no animation; if no tile has the tag, cur still changes while
     * pos keeps the old box.
     */
    public void jumpTo(String tag) {
        try {
            cur = tag;
            BaseButton btn = (BaseButton) findViewWithTag(tag);
            if (btn == null) {
                return;
            }
            int[] ary = btn.getPos();
            pos[0] = ary[0];
            pos[1] = ary[1];
            pos[2] = ary[2];
            pos[3] = ary[3];
            fv.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动扫描动画
     *
     * @param index 0:x;
     *              1:y;
     *              2:w;
     *              3:h;
     */
    public void startScanLight(int[] index) {
        // Needs x, y, w and h; a shorter array is ignored.
        if (index == null || index.length < 4 || getContext() == null)
            return;
        // The ScanView is created once and re-added whenever it has been removed from this layout.
        if (scanningView == null) {
            scanningView = new ScanView(getContext());
            super.addView(scanningView);
        }
        if (scanningView.getParent() == null) {
            super.addView(scanningView);
        }
        scanningView.setLayoutParams(LayoutUtil.createLayoutParams(index[0], index[1], index[2], index[3], false));
        scanningView.requestLayout();
        scanningView.startScan();
    }

    /*结束扫描动画*/
    public void stopScanLight() {
        // Stops only a ScanView that is still attached.
        if (scanningView != null && scanningView.getParent() != null) {
            scanningView.stopScan();
        }
    }

    private ScanView scanningView;

    public void update() {
        for (int i = 0; getChildCount() > i; i++) {
            getChildAt(i).invalidate();
        }
    }

    private boolean hide;

    /**
     * The flag is what drawFocus checks; fv's visibility is changed only when it differs, but fv
     * is always repainted.
     */
    public void setHide(boolean b) {
        hide = b;
        if (fv != null) {
            if (b) {
                if (fv.getVisibility() != INVISIBLE) {
                    fv.setVisibility(INVISIBLE);
                }
            } else {
                if (fv.getVisibility() != VISIBLE) {
                    fv.setVisibility(VISIBLE);
                }
            }
            fv.invalidate();
        }
    }

    public boolean isHide() {
        return hide;
    }

    public void hideFocus() {
    }

    private Bitmap focusBitmap;

    /**
     * At most one animation thread runs; it ticks every 20 ms until fv is no longer shown.
     */
    private void startScroll() {
        if (scroller == null) {
            scroller = new Thread(new Runnable() {

                int index = 0;

                @Override
                public void run() {
                    try {
                        while (fv.isShown()) {
                            if (target != null) {
                                // Each tick adds a percent of the difference between the target
                                // and cur tile boxes, not of what remains; cur x 100 to target x
                                // 300 gives 120, 170, 230, 280, 300.
                                if (index < scrollSteps.length) {
                                    int[] tp = ((BaseButton) findViewWithTag(target)).getPos();
                                    int[] cp = ((BaseButton) findViewWithTag(cur)).getPos();
                                    int tx = tp[0] - cp[0];
                                    int ty = tp[1] - cp[1];
                                    int tw = tp[2] - cp[2];
                                    int th = tp[3] - cp[3];
                                    pos[0] += tx * scrollSteps[index] / 100;
                                    pos[1] += ty * scrollSteps[index] / 100;
                                    pos[2] += tw * scrollSteps[index] / 100;
                                    pos[3] += th * scrollSteps[index] / 100;
                                    fv.postInvalidate();
                                    index++;
                                } else {
                                    // After the fifth step target becomes cur and pos snaps to its
                                    // exact box, removing integer rounding drift.
                                    if (index > 0) {
                                        index = 0;
                                        synchronized (FocusLayout.this) {
                                            cur = target;
                                            target = null;
                                        }
                                        int[] cp = ((BaseButton) findViewWithTag(cur)).getPos();
                                        pos[0] = cp[0];
                                        pos[1] = cp[1];
                                        pos[2] = cp[2];
                                        pos[3] = cp[3];
                                        fv.postInvalidate();
                                    }
                                }
                            }
                            Thread.sleep(20);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the loop ends with a move pending, the target is committed and snapped so
                    // focus is not left between two tiles.
                    if (target != null) {
                        synchronized (FocusLayout.this) {
                            cur = target;
                            target = null;
                        }
                        if (findViewWithTag(cur) != null && fv != null) {
                            int[] cp = ((BaseButton) findViewWithTag(cur)).getPos();
                            pos[0] = cp[0];
                            pos[1] = cp[1];
                            pos[2] = cp[2];
                            pos[3] = cp[3];
                            fv.postInvalidate();
                        }
                    }
                    // Cleared so the next drawFocus call can start a new thread.
                    scroller = null;
                }
            });
            scroller.start();
        }
    }

    /**
     * Every draw ensures the animation thread runs; the scaled box grows by one pixel on each
     * side, e.g. x-1 and w+2.
     */
    protected void drawFocus(Canvas canvas) {
        if (hide) {
            return;
        }
        startScroll();
        try {
            drawFocus(canvas, ScaleUtil.scaleX(pos[0]) - 1,
                    ScaleUtil.scaleY(pos[1]) - 1, ScaleUtil.scaleX(pos[2]) + 2, ScaleUtil.scaleY(pos[3]) + 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws at the given unscaled box, ignoring pos and the hide flag.
     */
    protected void drawFocusNow(Canvas canvas, int[] ary) {
        startScroll();
        try {
            drawFocus(canvas, ScaleUtil.scaleX(ary[0]) - 1, ScaleUtil.scaleY(ary[1]) - 1, ScaleUtil.scaleX(ary[2]) + 2,
                    ScaleUtil.scaleY(ary[3]) + 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 频道编号标记
     */
    private int tabId = -1;

    /**
     * FIRST_NUM becomes tabId times 1000, e.g. tab 3 gives 3000, before initViews runs.
     */
    public void initFirstTag(int id) {
        tabId = id;

        FIRST_NUM = tabId * 1000;
        initViews();
    }

    /**
     * 上次绘制焦点的位置
     */
    private String lastFocusPos = "";

    /**
     * The frame bitmap is loaded lazily and reloaded if recycled; if loading fails, fv is
     * repainted so the next draw tries again.
     */
    private void drawFocus(Canvas canvas, int left, int top, int w, int h) {

        if (focusBitmap == null || focusBitmap.isRecycled()) {
            focusBitmap = BitmapLoader.load(getContext(), R.drawable.frame_foc);
        }
        if (focusBitmap == null) {
            if (fv != null) {
                fv.invalidate();
            }
            return;
        }

        // Each piece is drawn 66 scaled px thick; the frame reaches 44 scaled px left and right of
        // the box and 45 above and below it.
        int FRAME_WIDTH = ScaleUtil.scale(66);
        int FRAME_WIDTH_2 = FRAME_WIDTH;

        //左上
        src.left = 0;
        src.top = 0;
        src.right = 66;
        src.bottom = 66;
        // Top-left corner: with scale 1 and left 100, dst spans x 56 to 122.
        dst.left = left - ScaleUtil.scaleX(44);
        dst.top = top - ScaleUtil.scaleY(45);
        dst.right = dst.left + FRAME_WIDTH;
        dst.bottom = dst.top + FRAME_WIDTH_2;
        canvas.drawBitmap(focusBitmap, src, dst, null);

        //右上
        src.left = 126;
        src.top = 0;
        src.right = 192;
        src.bottom = 66;
        // Right corners end 44 px past the box, so they start one frame width before that edge.
        dst.left = left + w + ScaleUtil.scaleX(44) - FRAME_WIDTH;
        dst.top = top - ScaleUtil.scaleY(45);
        dst.right = dst.left + FRAME_WIDTH;
        dst.bottom = dst.top + FRAME_WIDTH_2;
        canvas.drawBitmap(focusBitmap, src, dst, null);

        //左下
        src.left = 0;
        src.top = 126;
        src.right = 66;
        src.bottom = 192;
        dst.left = left - ScaleUtil.scaleX(44);
        dst.top = top + h + ScaleUtil.scaleY(45) - FRAME_WIDTH_2;
        dst.right = dst.left + FRAME_WIDTH;
        dst.bottom = dst.top + FRAME_WIDTH_2;
        canvas.drawBitmap(focusBitmap, src, dst, null);

        //右下
        src.left = 126;
        src.top = 126;
        src.right = 192;
        src.bottom = 192;
        dst.left = left + w + ScaleUtil.scaleX(44) - FRAME_WIDTH;
        dst.top = top + h + ScaleUtil.scaleY(45) - FRAME_WIDTH_2;
        dst.right = dst.left + FRAME_WIDTH;
        dst.bottom = dst.top + FRAME_WIDTH_2;
        canvas.drawBitmap(focusBitmap, src, dst, null);

        //上
        src.left = 66;
        src.top = 0;
        src.right = 126;
        src.bottom = 66;
        dst.left = left - ScaleUtil.scaleX(44) + FRAME_WIDTH;
        dst.top = top - ScaleUtil.scaleY(45);
        dst.right = left + w + ScaleUtil.scaleX(44) - FRAME_WIDTH;
        dst.bottom = dst.top + FRAME_WIDTH_2;
        canvas.drawBitmap(focusBitmap, src, dst, null);

        //下
        src.left = 66;
        src.top = 126;
        src.right = 126;
        src.bottom = 192;
        dst.left = left - ScaleUtil.scaleX(44) + FRAME_WIDTH;
        dst.top = top + h + ScaleUtil.scaleY(45) - FRAME_WIDTH_2;
        dst.right = left + w + ScaleUtil.scaleX(44) - FRAME_WIDTH;
        dst.bottom = dst.top + FRAME_WIDTH_2;

        canvas.drawBitmap(focusBitmap, src, dst, null);
        //左
        src.left = 0;
        src.top = 66;
        src.right = 66;
        src.bottom = 126;
        dst.left = left - ScaleUtil.scaleX(44);
        dst.top = top - ScaleUtil.scaleY(45) + FRAME_WIDTH_2;
        dst.right = dst.left + FRAME_WIDTH;
        dst.bottom = top + h + ScaleUtil.scaleY(45) - FRAME_WIDTH_2;
        canvas.drawBitmap(focusBitmap, src, dst, null);
        //右
        src.left = 126;
        src.top = 66;
        src.right = 192;
        src.bottom = 126;
        dst.left = left + w + ScaleUtil.scaleX(44) - FRAME_WIDTH;
        dst.top = top - ScaleUtil.scaleY(45) + FRAME_WIDTH_2;
        dst.right = dst.left + FRAME_WIDTH;
        dst.bottom = top + h + ScaleUtil.scaleY(45) - FRAME_WIDTH_2;
        canvas.drawBitmap(focusBitmap, src, dst, null);
        /**图片的切割完成.**/

        if (!lastFocusPos.equals(left + "," + top)) {//如果焦点发生了变化
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                Message msg = Message.obtain();
                msg.what = MSG_SCAN;
                msg.obj = new int[]{left, top, w, h};
                mHandler.sendMessageDelayed(msg, 200);
                lastFocusPos = left + "," + top;
            }
        }
    }

    /**
     * Repaints the frame when a tile's size changes; no-op before fv exists.
     */
    public void tileSizeChanged() {
        if (fv == null) {
            return;
        }

        fv.invalidate();
    }

    /**
     * Requires the parent to be a ScrollContainer; the cast throws otherwise.
     */
    public void discoverReset() {
        ((ScrollContainer) getParent()).scrollTo(0, 0);
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    private int imageIndex;

    public int getTabId() {
        return tabId;
    }

    /**
     * A tab's default focus tag is this prefix plus tabId times TAB_DIVIDER, e.g. "ft-3000" for
     * tab 3, matching FIRST_NUM.
     */
    public static final String FOCUS_TAG_PREFIX = "ft-";
    public static final int TAB_DIVIDER = 1000;

    public void restoreCur(int tabId) {
        // Clears the flag only; fv's visibility is left as setHide last set it.
        hide = false;
        LogUtil.log("restoreCur", "cur=" + cur);
        if (cur == null) {
            if (AppActivity.getInstance().getCurScr() instanceof HomeScreen) {
                HomeScreen hs = (HomeScreen) AppActivity.getInstance()
                        .getCurScr();
                if (hs != null) {
                    int cid = hs.getCurTabId();
                    int viewType = AppConfig.getViewType(cid);
                    // With no cur on a view type 2 page, the update view is preferred, then the
                    // latest view; list and mine pages return to tile; other pages use the tab's
                    // default tag.
                    if (viewType == 2 && findViewWithTag("jinpin_viewUpdate") != null && findViewWithTag("jinpin_viewUpdate").getVisibility() == VISIBLE) {
                        moveto("jinpin_viewUpdate");
                        AppActivity.getInstance().waitFocus("jinpin_viewUpdate");
                    } else if (viewType == 2 && findViewWithTag("jinpin_viewLatest") != null && findViewWithTag("jinpin_viewLatest").getVisibility() == VISIBLE) {
                        moveto("jinpin_viewLatest");
                        AppActivity.getInstance().waitFocus("jinpin_viewLatest");

                    } else if (this instanceof RecyclerFlagment || this instanceof HorizontalFlagment) {
                        if (tile != null && tile.getTag() != null) {
                            moveto(tile.getTag().toString());
                            AppActivity.getInstance().waitFocus(tile.getTag().toString());
                        }
                    } else if (this instanceof MyFragment) {
                        if (tile != null && tile.getTag() != null) {
                            moveto(tile.getTag().toString());
                            AppActivity.getInstance().waitFocus(tile.getTag().toString());
                        }
                    } else if (findViewWithTag(FOCUS_TAG_PREFIX + cid *
                            TAB_DIVIDER) != null) {

                        // The default tag is looked up with the current tab id, but the frame is
                        // placed only for view type 9, using this page's tabId.
                        if (viewType == 9) {
                            moveto(FOCUS_TAG_PREFIX + tabId * TAB_DIVIDER);
                        }

                        AppActivity.getInstance().waitFocus(FOCUS_TAG_PREFIX + cid *
                                TAB_DIVIDER);
                    }
                }
            }
        } else {
            int viewType = AppConfig.getViewType(tabId);
            // List and mine pages return to tile when it has a tag; otherwise they fall through to
            // focusing cur.
            if (this instanceof RecyclerFlagment || this instanceof HorizontalFlagment) {
                if (tile != null && tile.getTag() != null) {
                    moveto(tile.getTag().toString());
                    AppActivity.getInstance().waitFocus(tile.getTag().toString());
                    return;
                }
            } else if (this instanceof MyFragment) {
                if (tile != null && tile.getTag() != null) {
                    moveto(tile.getTag().toString());
                    AppActivity.getInstance().waitFocus(tile.getTag().toString());
                    return;
                }
            } else {
                // On type 2 pages a hidden update view hands focus to the latest view, and a
                // visible latest view always takes focus over another cur.
                if (viewType == 2) {
                    if (cur.equals("jinpin_viewUpdate") && findViewWithTag(cur).getVisibility() != VISIBLE) {
                        cur = "jinpin_viewLatest";
                        jumpTo("jinpin_viewLatest");
                    } else if (findViewWithTag("jinpin_viewLatest") != null && findViewWithTag("jinpin_viewLatest").getVisibility() == VISIBLE && !cur.equals("jinpin_viewLatest")) {
                        cur = "jinpin_viewLatest";
                        jumpTo("jinpin_viewLatest");
                    }
                }
            }
            // The activity is asked to focus whatever cur ends up being.
            AppActivity.getInstance().waitFocus(cur);
        }
    }

    /**
     * One thread drains dx while this layout is shown, with steps 20, 24, 28 and so on; dx 100
     * moves 20, 24, 28, 28. The step resets to 20 once dx reaches 0.
     */
    protected void startScroller() {
        if (fscroller == null) {
            fscroller = new Thread(new Runnable() {

                int step = 20;

                @Override
                public void run() {
                    try {
                        while (isShown()) {
                            if (dx > 0) {
                                int t = Math.min(dx, step);
                                dx -= t;
                                step += 4;
                                // Past getMw minus the screen width no scroll happens, but dx is
                                // still drained, so the rest of the distance is dropped.
                                if (ox <= getMw() - ScaleUtil.getScreenWidth()) {
                                    scroll(t);
                                    postInvalidate();
                                    fv.postInvalidate();
                                }

                            } else if (dx < 0) {
                                // t is the smaller of step and the remaining distance; it is
                                // clamped to -ox so ox never goes below 0, and dx is zeroed then.
                                int t = -step >= dx ? -step : dx;
                                if (-t > ox) {
                                    t = -ox;
                                    dx = 0;
                                } else {
                                    dx -= t;
                                }
                                step += 4;
                                if (ox >= 0) {
                                    scroll(t);

                                    postInvalidate();
                                    fv.postInvalidate();
                                } else if (ox < 0) {

                                    dx = 0;
                                    scroll(-ox);
                                    postInvalidate();
                                    fv.postInvalidate();
                                }

                            } else {
                                step = 20;
                            }
                            Thread.sleep(20);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fscroller = null;

                }
            });
            fscroller.start();
        }
    }

    /**
     * scrollBy and the ox update run together on the UI thread; vertical and horizontal offsets
     * share the same ox.
     */
    public void scrollY(final int offset) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                scrollBy(0, offset);
                ox += offset;
            }
        });
    }

    public void scroll(final int offset) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                scrollBy(offset, 0);
                ox += offset;
            }
        });
    }

    /**
     * Scrolls by the difference, so ox equals end once the posted scroll runs.
     */
    public void scrollToEnd(int end) {
        scroll(end - ox);
    }

    /**
     * Only calls with notify false are counted.
     */
    public void changed(boolean notify) {
        if (!notify)
            changeTime++;
    }

    /**
     * 首个号码
     */
    public int FIRST_NUM = 0;
    protected int changeTime = 0;

    /**
     * AppConfig gives the neighbour tab id, which HomeScreen selects and focuses; moveToEnd is
     * passed false here and true in selectRightTab. Exceptions are printed and swallowed.
     */
    public void selectLeftTab(int curTab) {
        HomeScreen hs;
        try {
            hs = (HomeScreen) AppActivity.getInstance()
                    .getCurScr();
            curTab = AppConfig.getLeftTab(curTab);
            hs.selectTab(curTab);
            hs.requestFocus();
            hs.moveToEnd(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectRightTab(int curTab) {
        HomeScreen hs;
        try {
            hs = (HomeScreen) AppActivity.getInstance()
                    .getCurScr();
            curTab = AppConfig.getRightTab(curTab);
            hs.selectTab(curTab);
            hs.requestFocus();
            hs.moveToEnd(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 无推荐数据时显示的提示文字
     */
    public static final String[][] NO_RECOMMEND_DATA = new String[][]{{"您的网络被外星人干扰了！"}, {"您的網絡被外星人幹擾了！"}};

    /**
     * Tile that restoreCur returns focus to on list and mine pages.
     */
    public BaseButton tile;


    /**
     * 扫描动画消息
     */
    private static final int MSG_SCAN = 100;
    /**
     * new Handler() binds to the looper of the thread building this view, so scans start on that
     * thread.
     */
    private ScanHandler mHandler = new ScanHandler();

    /**
     * Only MSG_SCAN carrying an int[] box starts the sweep; other messages are ignored.
     */
    class ScanHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCAN:
                    if (msg.obj instanceof int[]) {
                        startScanLight((int[]) msg.obj);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending scans are dropped and the handler nulled, so drawing after detach posts no more
        // scans.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
