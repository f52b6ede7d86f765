/*
 * Builds and drives one home tab made of a fixed left column and a horizontally scrolling run of
 * recommendation tiles. The fixed part is three navigation tiles, an optional update tile with a
 * count badge, a bottom-left banner and a message strip. The scrolling tiles are rebuilt by
 * setData from a list of blocks, and each block comes from the cached JSON string, from
 * placeholders or from the network callback loadDataSuccess. Every focusable tile carries a tag
 * "ft-<n>" with consecutive numbers. setData records each tile's layout kind in mSacType, its
 * column in mSacPosition and its rectangle in posList. The D-pad handlers up, down, left and right
 * read those three tables to choose the next focus tag and drive JinpinScrollController, which
 * calls back into jinpinScroll. ok() turns the focused tag into navigation and statistics reports.
 */
package com.dalvino.flagment;

import android.content.Context;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.nview.Painter;
import base.utils.AppUtils;
import base.utils.DeviceUtils;
import base.utils.EventBusHelper;
import base.utils.MessageEvent;
import base.utils.statistics.StatisticsUtils;

import com.dalsaria.gonzalez.TextStyler;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalsaria.xlog.Logger;
import com.dalvino.R;
import com.dalvino.activity.ActivityNavigator;
import com.dalvino.activity.MainActivity;
import com.dalvino.api.HttpManager;
import com.dalvino.api.URLs;
import com.dalvino.base.utils.config.Config;
import com.dalvino.base.utils.display.DimensUtils;
import com.dalvino.base.utils.display.LayoutParamsUtils;
import com.dalvino.base.utils.image.ImageLoader;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalvino.bean.EventBean;
import com.dalvino.bean.JingPingHomeItemBean;
import com.dalvino.bean.JingPingHomeListBean;
import com.dalvino.bean.JingPingHomeMainBean;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalvino.parser.JsonParser;
import com.dalvino.helper.SharePreferenceSaveHelper;
import com.dalvino.helper.ToastHelper;
import com.dalvino.helper.UpdateCountHelper;
import com.dalvino.screen.FocusFlags;
import com.dalvino.screen.MainScreen;
import com.dalvino.screen.SourceFlags;
import com.dalvino.statistic.Statistics;
import com.dalvino.ui.main.jingpin.JinpinPresenter;
import com.dalvino.ui.main.jingpin.JinpinScrollController;
import com.dalvino.ui.main.jingpin.MessageView;
import com.dalvino.ui.movietheme.MovieThemeListActivity;
import com.dalvino.view.AnimatedTileView;
import com.dalvino.view.FourItemTileView;
import com.dalvino.view.GridTileView;
import com.dalvino.view.LeftTileView;
import com.dalvino.view.PosView;
import com.dalvino.view.UpdateTextTile;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for three collaborators: MessageView, which asks for focus repaints through
 * reFreshMesage; JinpinPresenter, which delivers network data through loadDataSuccess; and
 * JinpinScrollController, which calls jinpinScroll for each scroll step. The current focus lives
 * in MainActivity as a tag string, not in this class, so every handler starts by reading
 * MainActivity.getInstance().getFocusTag().
 */
public class JinpinFlagment extends FocusLayout implements MessageView.MessageListener, JinpinPresenter.PresenterListener, JinpinScrollController.ScrollListener {
    /**
     * Tag of the update tile built in initViews. refreshUpdateView looks the tile up by this tag,
     * and up(), down(), left(), right() and ok() compare the focused tag against it.
     */
    public static final String UPDATE_VIEW_TAG = "updateTile";
    /**
     * Full-size rectangles of the three left navigation tiles as {x, y, width, height} in unscaled
     * layout units. The y values step by 257, which is a height of 233 plus a 24 gap.
     * refreshUpdateView restores these rectangles when the update count drops to zero.
     */
    private final int[][] pos = new int[][]{{124, 50, 290, 233}, {124, 307, 290, 233}, {124, 564, 290, 233}};
    /**
     * Rectangles of every numbered tile in tag order, so tag n sits at index n - FIRST_NUM.
     * Indexes 0 to 2 hold the left tiles added by initViews, and setData appends one entry per
     * data tile. The scroll math in down(), right() and left() relies on this index mapping.
     */
    private List<int[]> posList = new ArrayList();
    /**
     * Maps a tag number to one of the TILE_TYPE_* layout kinds. The kind tells the arrow handlers
     * where a tile sits inside its block, for example the upper or lower tile of a pair. Entries
     * are rebuilt by each setData that gets past its early returns.
     */
    private SparseArrayCompat mSacType = new SparseArrayCompat();
    /**
     * Maps a tag number to a column counter. The three left tiles get 0, and each data block takes
     * the next value, so all tiles stacked inside one block share the same number. Scrolling
     * compares these numbers to detect a column change.
     */
    private SparseArrayCompat mSacPosition = new SparseArrayCompat();
    /**
     * Maps a running counter to the tag of each background ImageView created for a four-row block,
     * so that the next rebuild can find and remove those untagged-as-ft views.
     */
    private SparseArrayCompat mSacIvTag = new SparseArrayCompat();
    /**
     * Layout kinds stored in mSacType. Values 1 to 3 are also given to the three left tiles, and
     * setData reuses the values 1 to 4 as the block kinds of the server's adtype field. Because of
     * this double use, a case label in setData names the block kind, while the value stored for
     * the tile can differ, e.g. adtype 1 yields TILE_TYPE_SINGLE_BIG.
     */
    private final int TILE_TYPE_LEFT_TOP = 1;//左上
    private final int TILE_TYPE_LEFT_MIDDLE = 2;//左中
    private final int TILE_TYPE_LEFT_BOTTOM = 3;//左下
    private final int TILE_TYPE_SINGLE_BIG = 4;//满屏大格子
    private final int TILE_TYPE_TWO_UP = 5;//两个格子上部
    private final int TILE_TYPE_TWO_DOWN = 6;//两个格子下部
    private final int TILE_TYPE_FOUR_TOP = 7;//四个格子，第一行
    private final int TILE_TYPE_FOUR_MIDDLE_UP = 8;//四个格子，第二行
    private final int TILE_TYPE_FOUR_MIDDLE_DOWN = 9;//四个格子，第三行
    private final int TILE_TYPE_FOUR_BOTTOM = 10;//四个格子，第四行
    private final int TILE_TYPE_RIGHT_TOP = 11;//右上
    private final int TILE_TYPE_RIGHT_MIDDLE_UP = 12;//右中上
    private final int TILE_TYPE_RIGHT_MIDDLE_DOWN = 13;//右中下
    private final int TILE_TYPE_RIGHT_BOTTOM = 14;//右下
    /**
     * Tag number of the first data tile whose unscaled right edge (x + width) exceeds the screen
     * width. It stays -1 when every tile fits on screen, and then the arrow handlers skip all
     * scrolling.
     */
    private int mLeftToRightScrollIndex = -1;
    /**
     * Full-size backgrounds of the three left tiles at indexes 0 to 2. Indexes 3 and 4 serve as
     * fallback covers for the third and fourth tiles of a right-column block (img[m + 1] with m =
     * 2 or 3).
     */
    private final int[] img = new int[]{R.drawable.jp_new_bj, R.drawable.jp_sort_bj, R.drawable.jp_search_bj, R.drawable.jp_topic, R.drawable.img_activity};
    /**
     * Shrunk backgrounds used while the update tile is visible. Indexes 0 to 2 belong to the left
     * tiles and index 3 to the update tile itself.
     */
    private final int[] smallImg = new int[]{R.drawable.jp_new_bj_small, R.drawable.jp_sort_bj_small, R.drawable.jp_search_bj_small, R.drawable.jp_update_bj_small};
    /**
     * Icons of the three left tiles. Its length of 3 doubles as the count of left tiles throughout
     * the class, so FIRST_NUM + icon.length is the tag of the first data tile and FIRST_NUM - 1 +
     * icon.length is the tag of the bottom left tile.
     */
    private final int[] icon = new int[]{R.drawable.jp_new_icon, R.drawable.jp_phb_icon, R.drawable.jp_search_icon};
    /**
     * Every data tile created by the latest setData, in creation order. It is cleared at the start
     * of each rebuild.
     */
    private ArrayList<PosView> mTileList = new ArrayList<PosView>();
    private ImageView mIvLeftBottomView;
    /**
     * The three left navigation tiles in top-to-bottom order. display() writes server images into
     * them by index, so that index must be 0, 1 or 2.
     */
    private LeftTileView mLeftFeileiTiles[] = new LeftTileView[3];
    private MessageView messageView;
    /**
     * Focus tag of the bottom-left banner slot. It is set as the tag of mUpdateTextTile, and the
     * banner image's click handler moves focus to it.
     */
    private final String HOT_APPS = "hot_apps";

    /**
     * Unscaled x at which the next data block starts. setData resets it to 484 and advances it by
     * each block's width plus its gap. getMw derives the full content width from it.
     */
    private int mMaxWidth;
    /**
     * Highest tag number currently in use. initViews sets it to FIRST_NUM + 2, and setData raises
     * it to the last data tile. Tags above it are treated as nonexistent by ok(), down() and
     * right().
     */
    private int mMaxTagIndex;
    /**
     * True while the placeholder blocks from loadDefault are shown. ok() then refuses to open any
     * data tile and shows the no-data toast instead.
     */
    private boolean mLoadDefault;
    /**
     * Selects the first-install banner image and event name. It becomes true when the stored
     * "firstInstall" value is absent or when a sticky EventBean with event 1 arrives, and this
     * class never sets it back to false.
     */
    private boolean mIsFirstOpen;
    /**
     * Server-provided banner settings. While this is null, showLeftBottom uses bundled images and
     * ok() opens the necessary-apps list.
     */
    private JingPingHomeMainBean.LeftBottomRecommend mLeftBottomRecommend;
    /**
     * Server image that replaces the data-provided cover of right-column link tiles from the
     * fourth tile on, when it is non-empty.
     */
    private String actimg;
    private String[][] lang = {
            {"个应用可以更新"},
            {"個應用可以更新"}
    };

    /**
     * Makes the first updateNeedUpdateNum call wait 400 ms. The worker thread clears it, so later
     * calls post without delay.
     */
    private boolean mJustOpen = true;
    /**
     * Set once network data has been applied. While it is true, changed(true) stops asking the
     * presenter for data. Showing placeholders clears it again.
     */
    private boolean isLoadingFromNetFinish = false;
    /**
     * Adtype of the first data block as last seen by down(). The bottom-row checks for the second
     * block use it to work out where that block's tags start.
     */
    private int firstLineType = 1;
    /**
     * Copy of the block list most recently given to setData. up() and down() read its first two
     * entries to locate the bottom tiles of those blocks.
     */
    private List<JingPingHomeListBean> jingPingHomeList = new ArrayList<>();
    private UpdateTextTile mUpdateTextTile;

    /**
     * Number of network-sourced setData calls since placeholders were last shown. From the second
     * such call on, setData keeps the existing views and only updates jingPingHomeList.
     */
    private int mLoadFromNetCount;
    private final JinpinScrollController jinPinScroll;

    private TextView updateNumText;
    private JinpinPresenter presenter;

    /**
     * 是否已经从SharePreference中读取分发的数据 只会读取一次 配合isFirstFromCache
     */
    private boolean isSetDataFromCache;


    /**
     * Creates the presenter and the scroll controller with this view as their listener. No child
     * views exist yet; they are built in initViews.
     */
    public JinpinFlagment(Context context) {
        super(context);
        setImageIndex(0);
        this.presenter = new JinpinPresenter(this);
        this.jinPinScroll = new JinpinScrollController(context, this);
    }

    /**
     * Builds the fixed part of the tab. It adds the three left tiles, the hidden update tile with
     * its badge, the bottom-left banner pair and the message view, and then adds the Painter focus
     * layer last so it draws above every other child.
     */
    @Override
    public void initViews() {
        // Labels per language, with rows indexed by Config.langIndex. Column 3 is the update
        // tile's label.
        String[][] store_home_update = {{"最新发布", "排行榜", "搜索", "应用更新"},
                {"最新上架", "排行榜", "搜索", "應用更新"}};
        // pos and icon both have three entries, so the inner check never skips a tile.
        for (int i = 0; i < pos.length; i++) {

            if (i < icon.length) {
                LeftTileView tile = new LeftTileView(getContext());
                tile.setImageIndex(super.getImageIndex());
                // Tag numbers run on from FIRST_NUM. The handlers divide a tag number by 100 and
                // compare the result with getTabId(), so FIRST_NUM must lie within this tab's
                // hundred for any tile to respond.
                tile.setTag("ft-" + (FIRST_NUM + i));
                tile.setImage(img[i]);
                tile.setIcon(icon[i]);
                tile.setSmall(false);
                tile.setName(store_home_update[Config.langIndex][i]);
                tile.setPos(pos[i]);
                super.addView(tile, LayoutParamsUtils.create(pos[i][0], pos[i][1], pos[i][2], pos[i][3], false));
                mLeftFeileiTiles[i] = tile;
                posList.add(pos[i]);
                // After the loop this holds FIRST_NUM + 2, meaning only the left tiles exist until
                // setData adds data tiles.
                mMaxTagIndex = FIRST_NUM + i;
                StatisticsUtils.report("dbsc_home_nav", "show", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(i), String.valueOf(0), "1", "", store_home_update[Config.langIndex][i], "", "0"));

            }
        }

        LeftTileView updateTile = new LeftTileView(getContext());
        // Local rectangle that shadows the pos field. The update tile takes the top slot with
        // height 168, the same height refreshUpdateView gives the shrunk left tiles, which then
        // start at y 243.
        int[] pos = new int[]{124, 50, 290, 168};
        updateTile.setImageIndex(super.getImageIndex());
        updateTile.setTag("updateTile");
        // The id lets the badge below align itself to this tile through RelativeLayout rules.
        updateTile.setId(R.id.jingpin_update_tile);
        updateTile.setImage(smallImg[3]);
        updateTile.setIcon(R.drawable.jp_renew_icon);
        updateTile.setName(store_home_update[Config.langIndex][3]);
        updateTile.setPos(pos);
        updateTile.setSmall(true);
        // Stays hidden until refreshUpdateView receives a non-zero count.
        updateTile.setVisibility(View.GONE);
        super.addView(updateTile, LayoutParamsUtils.create(pos[0], pos[1], pos[2], pos[3], false));

        updateNumText = new TextView(getContext());
        TextStyler.getInstance().setTextSize(this.updateNumText, 24.0F);
        // 17 is Gravity.CENTER and -1 is the colour 0xFFFFFFFF, i.e. white text.
        this.updateNumText.setGravity(17);
        this.updateNumText.setTextColor(-1);
        this.updateNumText.setBackgroundResource(R.drawable.jp_renew_tag);
        this.updateNumText.setVisibility(View.GONE);
        // -2 is WRAP_CONTENT. Rules 6 and 7 are ALIGN_TOP and ALIGN_RIGHT, which pin the badge to
        // the update tile's top-right corner, inset by the margins on the next lines.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, DimensUtils.scaleY(32));
        params.addRule(6, R.id.jingpin_update_tile);
        params.addRule(7, R.id.jingpin_update_tile);
        params.setMargins(0, DimensUtils.scaleY(10), DimensUtils.scaleX(10), 0);
        super.addView(updateNumText, params);

        // This text tile carries the HOT_APPS tag and shares its rectangle with mIvLeftBottomView
        // added below. showLeftBottom hides the text tile and shows the image.
        mUpdateTextTile = new UpdateTextTile(getContext());
        mUpdateTextTile.setTag(HOT_APPS);
        mUpdateTextTile.setPos(new int[]{124, 821, 290, 70});
        mUpdateTextTile.setmBackImg(R.drawable.jp_button_update);
        StatisticsUtils.report("dbsc_home_nav", "show", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(3), String.valueOf(0), "1", "", "装机必备", "", "0"));
        super.addView(mUpdateTextTile, LayoutParamsUtils.create(124, 821, 290, 70, false));

        mIvLeftBottomView = new ImageView(getContext());
        mIvLeftBottomView.setScaleType(ImageView.ScaleType.FIT_XY);
        super.addView(mIvLeftBottomView, LayoutParamsUtils.create(124, 821, 290, 70, false));
        // A touch on the banner moves focus to HOT_APPS and runs ok(), so it opens the same screen
        // as pressing OK on that slot.
        mIvLeftBottomView.setOnClickListener(v -> {
            MainActivity.getInstance().setFocus(HOT_APPS);
            moveto(HOT_APPS);
            ok();
        });
        // Runs before any server data has arrived, so it shows a bundled image. The update-count
        // runnable calls it again later.
        showLeftBottom();

        messageView = new MessageView(getContext());
        messageView.setmListener(JinpinFlagment.this);
        super.addView(messageView, LayoutParamsUtils.create(481, 821, -1, 70, false));

        // The paint callback draws focus straight at the message tile when the message view
        // reports a change (clearing that flag first) or when the message tile holds focus;
        // otherwise it falls back to drawFocus.
        this.focusView = new Painter(this.getContext());
        this.focusView.setPaintable(canvas -> {
            if (messageView.hasChanged()) {
                messageView.setHasChanged(false);
                drawFocusNow(canvas, messageView.getMessageTile().getPos());
            } else if (messageView.getMessageTile().isFocusOn()) {
                drawFocusNow(canvas, messageView.getMessageTile().getPos());
            } else {
                drawFocus(canvas);
            }
        });
        // The focus layer starts 1000 units wide. setData widens it to getMw() once the data tiles
        // are laid out.
        super.addView(this.focusView, LayoutParamsUtils.create(0, 0, 1000, Config.screenHeight, false));
        this.jinPinScroll.setFocusView(this.focusView);
    }


    /**
     * Content width in unscaled units: the next free x plus 76. For example, after one single-tile
     * block mMaxWidth is 484 + 510 = 994, so this returns 1070.
     */
    @Override
    public int getMw() {
        return mMaxWidth + 100 - 24;
    }

    /**
     * Acts on the focused tag. An empty tag or "na-0" does nothing. Message tags open the message
     * centre, the update tag opens the update manager only when the count is not "0", HOT_APPS
     * opens the banner target, and "ft-" tags open either a left-column screen or the app behind a
     * data tile.
     */
    @Override
    public void ok() {
        String tag = MainActivity.getInstance().getFocusTag();

        if (TextUtils.isEmpty(tag) || "na-0".equals(tag)) ;
        else if (tag.startsWith("info_message-") && messageView != null) {
            messageView.openMessageCenter();
            StatisticsUtils.report("dbsc_home_nav", "click", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(1), String.valueOf(2), String.valueOf(0), "1", "", "消息中心", "", "0"));
        } else if (tag.equals(UPDATE_VIEW_TAG) && !UpdateCountHelper.getInstance().getNeedUpdateNum().equals("0")) {
            MainActivity.onEvent("main_gengxin");
            ActivityNavigator.openUpdateManager();
            StatisticsUtils.report("dbsc_home_nav", "click", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(3), String.valueOf(0), "1", "", "更新", "", "0"));

        } else if (tag.equals(HOT_APPS)) {
            // With server banner settings, type 0 opens the necessary-apps list and any other type
            // opens the detail page of the app identified by getVid(). Without settings, the
            // necessary-apps list opens.
            if (mLeftBottomRecommend != null) {
                if (mIsFirstOpen) {
                    MainActivity.onEvent("main_xinshoubibei");
                } else {
                    MainActivity.onEvent("main_zhuangjibibei");
                }
                if (mLeftBottomRecommend.getType() == 0) {
                    ActivityNavigator.openNecessaryApps(URLs.JING_PING_HOME_ZHUANG_JI_BI_BEI, true);
                    StatisticsUtils.report("dbsc_home_nav", "click", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(3), String.valueOf(0), "1", "", "装机必备", "", "0"));
                } else {
                    ActivityNavigator.openAppDetail(URLs.DETAIL_APP + mLeftBottomRecommend.getVid(), "1", false, MainActivity.getInstance(), null);
                }
            } else {
                MainActivity.onEvent("main_zhuangjibibei");
                ActivityNavigator.openNecessaryApps(URLs.JING_PING_HOME_ZHUANG_JI_BI_BEI, true);
                StatisticsUtils.report("dbsc_home_nav", "click", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(3), String.valueOf(0), "1", "", "装机必备", "", "0"));
            }
            // Sent for every HOT_APPS activation, in addition to the nav report sent by the chosen
            // branch.
            StatisticsUtils.report("dbsc_home_top", "click", System.currentTimeMillis(), StatisticsUtils.buildSimpleParams("update_btn"));
        } else if (tag.startsWith("ft-")) {
            // "ft-12" splits into ["ft", "12"], and the number is then checked against this tab's
            // hundred.
            String[] words = tag.split("-");
            if (words.length < 2) return;

            if (Integer.parseInt(words[1]) / 100 != getTabId()) return;
            int pos = Integer.parseInt(words[1]);

            // The three left tiles occupy FIRST_NUM to FIRST_NUM + 2 and each opens a fixed
            // screen.
            if (pos <= FIRST_NUM + 2) {
                if (pos == FIRST_NUM) {
                    MainActivity.onEvent("new");
                    ActivityNavigator.openNewRelease();
                    StatisticsUtils.report("dbsc_home_nav", "click", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(0), String.valueOf(0), "1", "", "最新发布", "", "0"));
                } else if (pos == FIRST_NUM + 1) {
                    MainActivity.onEvent("rank");
                    ActivityNavigator.openRanking(MainActivity.getInstance(), true, false);
                    StatisticsUtils.report("dbsc_home_nav", "click", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(1), String.valueOf(0), "1", "", "排行榜", "", "0"));
                } else if (pos == FIRST_NUM + 2) {
                    MainActivity.onEvent("search");
                    ActivityNavigator.openSearch(true, false, "2");
                    StatisticsUtils.report("dbsc_home_nav", "click", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(2), String.valueOf(0), "1", "", "搜索", "", "0"));
                }
            } else if (pos <= mMaxTagIndex) {
                JingPingHomeItemBean homeItemBean = null;
                int tpye = 1;
                int position = 0;
                View view = findViewWithTag(tag);
                // Placeholder tiles carry no usable content, so while mLoadDefault is set every
                // tile kind below falls into its toast branch and returns.
                boolean isCount = mLoadDefault;
                // Each tile kind must report a current item and a valid current index. Only
                // GridTileView supplies a row and row position for the report; the other kinds
                // report row 1, position 0. Any other view type, such as the LeftTileView link
                // tiles of a right-column block, leaves homeItemBean null, and nothing below runs.
                if (view instanceof GridTileView) {
                    JingPingHomeItemBean itemBean = ((GridTileView) view).getCurChoosenBean();
                    int curPos = ((GridTileView) view).getCurChooseIndex();
                    if (null != itemBean && ((GridTileView) view).isValid(curPos) && !isCount) {
                        ((GridTileView) view).reportClick();
                        tpye = ((GridTileView) view).getRow();
                        position = ((GridTileView) view).getRowPosition();
                        homeItemBean = itemBean;
                        String umeng = ((GridTileView) view).getUmeng();
                        if (umeng != null)
                            MainActivity.onEvent(umeng);
                    } else {
                        ToastHelper.show(MainActivity.getInstance(), NO_RECOMMEND_DATA[Config.langIndex][0]);
                        return;
                    }
                } else if (view instanceof FourItemTileView) {
                    JingPingHomeItemBean itemBean = ((FourItemTileView) view).getCurChoosenBean();
                    int curPos = ((FourItemTileView) view).getCurChooseIndex();
                    if (null != itemBean && ((FourItemTileView) view).isValid(curPos) && !isCount) {
                        ((FourItemTileView) view).reportClick();
                        tpye = 1;
                        position = 0;
                        homeItemBean = itemBean;
                        String umeng = ((FourItemTileView) view).getUmeng();
                        if (umeng != null)
                            MainActivity.onEvent(umeng);
                    } else {
                        ToastHelper.show(MainActivity.getInstance(), NO_RECOMMEND_DATA[Config.langIndex][0]);
                        return;
                    }
                } else if (view instanceof AnimatedTileView) {
                    JingPingHomeItemBean itemBean = ((AnimatedTileView<JingPingHomeItemBean>) view).getCurChoosenBean();
                    int curPos = ((AnimatedTileView) view).getCurChooseIndex();
                    if (null != itemBean && ((AnimatedTileView) view).isValid(curPos) && !isCount) {
                        ((AnimatedTileView) view).reportClick();
                        tpye = 1;
                        position = 0;
                        homeItemBean = itemBean;
                        String umeng = ((AnimatedTileView) view).getUmeng();
                        if (umeng != null)
                            MainActivity.onEvent(umeng);
                    } else {
                        ToastHelper.show(MainActivity.getInstance(), NO_RECOMMEND_DATA[Config.langIndex][0]);
                        return;
                    }
                }


                if (null != homeItemBean) {
                    // The install flag is "0" when the package is already installed and "1"
                    // otherwise.
                    StatisticsUtils.report("dbsc_home_nav", "click", System.currentTimeMillis(), StatisticsUtils.buildNavParams("精品", String.valueOf(0), String.valueOf(tpye), String.valueOf(position), AppUtils.isInstalled(MainActivity.getInstance(), homeItemBean.getPackname()) ? "0" : "1", homeItemBean.getAppid(), homeItemBean.getPackname(), homeItemBean.getApptitle(), "1"));

                    String tagtype = homeItemBean.getTagtype();
                    String tagurl = homeItemBean.getTagurl();
                    // Enters tag routing when tagtype is set to something other than "null" or
                    // "0", or when tagurl is non-blank. Example: tagtype "0" with a blank url
                    // skips routing and opens the detail page below. Tagtype "7" with a blank url
                    // enters routing, matches no branch and returns without opening anything.
                    if ((tagtype != null && !tagtype.equals("null") && !tagtype.equals("0")) || (tagurl != null && tagurl.trim().length() != 0)) {
                        if (tagurl != null && tagurl.trim().length() > 0 && "0".equals(tagtype)) {
                            SourceFlags.tagUrlSource = true;
                            ActivityNavigator.openTagUrl(tagurl);
                        } else if ("1".equals(tagtype)) {
                            FocusFlags.tagSource = true;
                            ActivityNavigator.openTagPage(MainActivity.getInstance(), tagurl, true, false, false);
                        } else if ("3".equals(tagtype)) {
                            SourceFlags.tagUrlSource = true;
                            ActivityNavigator.openTagList(tagurl);
                        } else if ("5".equals(tagtype)) {
                            // Applies only to one hard-coded package name whose item has
                            // getHitGuidTop() equal to "1"; for other tagtype-5 items nothing
                            // opens.
                            if ("com.ktcp.video".equals(homeItemBean.getPackname()) && "1".equals(homeItemBean.getHitGuidTop())) {
                                // 已安装且带有启动参数时直接启动，否则打开详情
                                if (AppUtils.isInstalled(getContext(), homeItemBean.getPackname()) && !TextUtils.isEmpty(homeItemBean.getSpecialParm())) {
                                    MainActivity.onEvent("tengxun_guid_ok");
                                    try {
                                        ActivityNavigator.launchSpecial(homeItemBean.getSpecialParm());
                                    } catch (Exception e) {
                                        // A launch failure is shown as a toast with the exception
                                        // message instead of propagating out of the key handler.
                                        Toast.makeText(MainActivity.getInstance(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    ActivityNavigator.openAppDetail(homeItemBean.getView(), "1", false, MainActivity.getInstance(), null);
                                }
                            }
                        } else if ("15".equals(tagtype)) {
                            MovieThemeListActivity.start(MainActivity.getInstance(), tagurl);
                        }
                        return;
                    }


                    // The statistics call runs before the detail page opens and passes no
                    // callback.
                    HttpManager.reportDbTongji(homeItemBean.getAppid(), AppUtils.getVersionCode((Context) MainActivity.getInstance()), homeItemBean.getPackname(), "recommend", "1",
                            MainActivity.chanel, DeviceUtils.getDeviceId(MainActivity.getInstance()), (ResultCallback) null);
                    ActivityNavigator.openAppDetail(homeItemBean.getView(), "1", false, MainActivity.getInstance(), null);
                }
            }
        }
    }

    /**
     * Moves focus down. The bottom left tile leads to the banner slot, the banner slot leads to
     * the message strip, and a data tile leads to the next tag number. The exception is the bottom
     * tile of the first or second block, which goes to the message strip when that is visible.
     * After the move it may scroll right.
     */
    @Override
    public void down() {
        String tag = MainActivity.getInstance().getFocusTag();
        if (TextUtils.isEmpty(tag)) return;

        // FIRST_NUM - 1 + icon.length is the bottom left tile.
        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length))) {
            MainActivity.getInstance().setFocus(HOT_APPS);
            moveto(HOT_APPS);
        } else if (tag.equals(HOT_APPS)) {
            if (messageView.getMessageTile().getVisibility() == View.VISIBLE) {
                MainActivity.getInstance().setFocus("info_message-1");
                moveto("info_message-1");
            } else if (messageView.getNoMessageTile().getVisibility() == View.VISIBLE) {
                MainActivity.getInstance().setFocus("info_message-2");
                moveto("info_message-2");
            } else {
                MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM + icon.length));
                moveto("ft-" + (FIRST_NUM + icon.length));
            }
        } else {
            // Focus moves to the top left tile but the method goes on. "updateTile" has no "-", so
            // the length check below then returns.
            if (tag.equals(UPDATE_VIEW_TAG)) {
                if (findViewWithTag("ft-" + FIRST_NUM) != null) {
                    MainActivity.getInstance().setFocus("ft-" + FIRST_NUM);
                }
            }
            if (tag.startsWith("info_message-")) {
                return;
            }
            String[] s = tag.split("-");
            if (s.length < 2) return;

            int cur = Integer.parseInt(s[1]);
            if (cur / 100 != getTabId()) return;
            // The last tile has no tile below it, so down does nothing there.
            if (cur + 1 > mMaxTagIndex) return;

            //下一行限制
            do {
                if (jingPingHomeList == null || jingPingHomeList.size() <= 0) {
                    break;
                }
                JingPingHomeListBean topListBean = jingPingHomeList.get(0);
                if (topListBean != null) {
                    if (topListBean.getAdtype() == 1) {
                        firstLineType = 1;
                        if (tag.equals("ft-" + (FIRST_NUM + icon.length))) {
                            if (setMessageTileFocus()) return;
                        }
                    } else if (topListBean.getAdtype() == 2) {
                        firstLineType = 2;
                        if (tag.equals("ft-" + (FIRST_NUM - 1 + icon.length + 2))) {
                            if (setMessageTileFocus()) return;
                        }
                    } else if (topListBean.getAdtype() == 3) {
                        firstLineType = 3;
                        if (tag.equals("ft-" + (FIRST_NUM - 1 + icon.length + 4))) {
                            if (setMessageTileFocus()) return;
                        }
                    }
                }

                // Blocks of adtype 4 have no entry in these checks, so focus from them falls
                // through to the next tag number.
                JingPingHomeListBean bottomListBean = jingPingHomeList.size() > 1 ? jingPingHomeList.get(1) : null;
                if (bottomListBean == null) {
                    break;
                }

                if (bottomListBean.getAdtype() == 1) {
                    if (firstLineType == 1) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 2))) {
                            if (setMessageTileFocus()) return;
                        }
                    } else if (firstLineType == 2) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 3))) {
                            if (setMessageTileFocus()) return;
                        }
                    } else if (firstLineType == 3) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 5))) {
                            if (setMessageTileFocus()) return;
                        }
                    }
                } else if (bottomListBean.getAdtype() == 2) {
                    if (firstLineType == 1) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 3))) {
                            if (setMessageTileFocus()) return;
                        }
                    } else if (firstLineType == 2) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 4))) {
                            if (setMessageTileFocus()) return;
                        }
                    } else if (firstLineType == 3) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 6))) {
                            if (setMessageTileFocus()) return;
                        }
                    }
                } else if (bottomListBean.getAdtype() == 3) {
                    if (firstLineType == 1) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 5))) {
                            if (setMessageTileFocus()) return;
                        }
                    } else if (firstLineType == 2) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 6))) {
                            if (setMessageTileFocus()) return;
                        }
                    } else if (firstLineType == 3) {
                        if (tag.equals("ft-" + ((FIRST_NUM - 1) + icon.length + 8))) {
                            if (setMessageTileFocus()) return;
                        }
                    }
                }
            } while (false);

            // Only the focus tag changes here; moveto is not called on this path.
            MainActivity.getInstance().setFocus(s[0] + "-" + (cur + 1));
            // Scrolling needs an overflowing tile, a change of column, and a column of at least 3.
            // Within three columns of the last column it scrolls to the end after 20 ms, using an
            // offset of the scaled content width minus the screen width plus a scaled 24.
            if (mLeftToRightScrollIndex == -1) return;
            int curLine = (int) mSacPosition.get(cur);
            if (curLine == (int) mSacPosition.get(cur + 1) || curLine < 3) return;
            if (curLine >= (int) mSacPosition.get(mMaxTagIndex) - 3) {
                postDelayed(() -> scrollToEnd(DimensUtils.scaleX(getMw()) - DimensUtils.getScreenWidth() + DimensUtils.scaleX(24)), 20);

            } else {
                // Local mMaxWidth shadows the field. The current tile's width plus the next tile's
                // x plus the next tile's width plus 24 gives a scaled right edge, and the scroll
                // covers however far that edge lies beyond ox plus the screen width.
                int mMaxWidth = posList.get(cur - FIRST_NUM)[2] + posList.get(cur - FIRST_NUM + 1)[0];
                int ss = DimensUtils.scaleX(mMaxWidth + posList.get(cur - FIRST_NUM + 1)[2] + 24);
                if (ss - (ox + DimensUtils.getScreenWidth()) > 0) {
                    if (jinPinScroll != null) {
                        jinPinScroll.scrollRight(ss - (ox + DimensUtils.getScreenWidth()));
                    }
                }
            }
        }

    }

    /**
     * Moves focus to the message tile or, failing that, the no-message tile, and returns true only
     * when one of them was visible and received focus. It returns false with focus unchanged when
     * both are hidden.
     */
    private boolean setMessageTileFocus() {
        boolean isFocus = false;
        if (messageView.getMessageTile().getVisibility() == View.VISIBLE) {
            MainActivity.getInstance().setFocus("info_message-1");
            moveto("info_message-1");
            isFocus = true;
        } else if (messageView.getNoMessageTile().getVisibility() == View.VISIBLE) {
            MainActivity.getInstance().setFocus("info_message-2");
            moveto("info_message-2");
            isFocus = true;
        }
        return isFocus;
    }

    /**
     * Moves focus up. The banner slot leads to the bottom left tile, the update tile leads to the
     * tab bar, and the message strip leads to the bottom tile of the first block. A data tile goes
     * to the tab bar when it is top-most, otherwise to the previous tag.
     */
    @Override
    public void up() {
        String tag = MainActivity.getInstance().getFocusTag();
        if (TextUtils.isEmpty(tag)) return;
        String[] s;
        if (tag.equals(HOT_APPS)) {
            MainActivity.getInstance().setFocus("ft-" + ((FIRST_NUM - 1) + icon.length));
            moveto("ft-" + ((FIRST_NUM - 1) + icon.length));
        } else if (tag.equals(UPDATE_VIEW_TAG)) {
            goToUpTab();
        } else if (tag.startsWith("info_message-")) {
            // The first block's bottom tag depends on its adtype: 2 gives FIRST_NUM + 4, 3 gives
            // FIRST_NUM + 6, and anything else, or no data at all, gives the first data tile
            // FIRST_NUM + 3.
            if (jingPingHomeList != null && jingPingHomeList.size() > 0) {
                JingPingHomeListBean homeListBean = jingPingHomeList.get(0);
                if (homeListBean != null && homeListBean.getAdtype() == 2) {
                    MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM - 1 + icon.length + 2));
                    moveto("ft-" + (FIRST_NUM - 1 + icon.length + 2));
                } else if (homeListBean != null && homeListBean.getAdtype() == 3) {
                    MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM - 1 + icon.length + 4));
                    moveto("ft-" + (FIRST_NUM - 1 + icon.length + 4));
                } else {
                    MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM + icon.length));
                    moveto("ft-" + (FIRST_NUM + icon.length));
                }
            } else {
                MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM + icon.length));
                moveto("ft-" + (FIRST_NUM + icon.length));
            }

        } else if ((s = tag.split("-")).length >= 2 && Integer.parseInt(s[1]) / 100 == getTabId()) {
            int pos = Integer.parseInt(s[1]);
            // A tag with no recorded layout kind leaves focus where it is.
            if (mSacType == null || mSacType.get(pos) == null) return;

            switch ((int) mSacType.get(pos)) {
                default:
                    MainActivity.getInstance().setFocus("ft-" + (pos - 1));
                    break;
                // With the update tile showing, the top left tile moves onto it. Otherwise the
                // case falls through to the tab bar like the other top-most kinds.
                case TILE_TYPE_LEFT_TOP:
                    if (isUpdateViewShow) {
                        moveto(UPDATE_VIEW_TAG);
                        MainActivity.getInstance().setFocus(UPDATE_VIEW_TAG);
                        break;
                    }
                case TILE_TYPE_SINGLE_BIG:
                case TILE_TYPE_TWO_UP:
                case TILE_TYPE_FOUR_TOP:
                case TILE_TYPE_RIGHT_TOP:
                    goToUpTab();
                    break;
            }
        }
    }

    /**
     * Hands focus back to the main screen's tab bar by re-selecting its current tab and hiding
     * this tab's focus, catching and logging any failure of the cast or calls.
     */
    private void goToUpTab() {
        try {
            MainScreen mainScreen = (MainScreen) MainActivity.getInstance().getCurScr();
            mainScreen.setCurTab(mainScreen.getCurTabId());
            super.setHide(true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Moves focus right. The banner slot leads to the message strip and the update tile to the
     * first data tile. A data tile moves to the nearest tile in the next block at the same height,
     * and the last column jumps to the next tab. After the move it may scroll right.
     */
    @Override
    public void right() {
        String tag = MainActivity.getInstance().getFocusTag();
        if (TextUtils.isEmpty(tag)) return;

        String[] s;
        if (tag.equals(HOT_APPS)) {
            if (messageView.getMessageTile().getVisibility() == View.VISIBLE) {
                MainActivity.getInstance().setFocus("info_message-1");
                moveto("info_message-1");
            } else if (messageView.getNoMessageTile().getVisibility() == View.VISIBLE) {
                MainActivity.getInstance().setFocus("info_message-2");
                moveto("info_message-2");
            } else {
                MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM + icon.length));
                moveto("ft-" + (FIRST_NUM + icon.length));
            }
        } else if (tag.equals(UPDATE_VIEW_TAG)) {
            MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM + icon.length));
            moveto("ft-" + (FIRST_NUM + icon.length));
        } else {
            if (tag.startsWith("info_message-")) {
                return;
            }
            if ((s = tag.split("-")).length >= 2 && Integer.parseInt(s[1]) / 100 == getTabId()) {

                PosView from = (PosView) findViewWithTag(tag);
                PosView max = (PosView) findViewWithTag(s[0] + "-" + mMaxTagIndex);

                // A tile sharing the last tile's x is in the final column, so moving right leaves
                // for the next tab with the tab-end flag set.
                if (from != null && max != null && from.getPos()[0] == max.getPos()[0]) {
                    MainScreen mainScreen = (MainScreen) MainActivity.getInstance().getCurScr();
                    mainScreen.jumpToTab(Config.getNextTabId(getTabId()));
                    mainScreen.setTabEnd(true);
                } else {
                    int cur = Integer.parseInt(s[1]);
                    int type = getSacType(cur);

                    switch (type) {
                        case TILE_TYPE_LEFT_TOP:
                        case TILE_TYPE_LEFT_MIDDLE:
                        case TILE_TYPE_LEFT_BOTTOM:
                            if (mMaxTagIndex >= 3) {
                                MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM + icon.length));
                            }
                            break;
                        // Each case jumps past the rest of its own block. The target depends on
                        // the kind of the first tile of the next block, so focus keeps roughly the
                        // same height: the upper or lower tile of a pair, or a row of a four-row
                        // or right-column block.
                        case TILE_TYPE_SINGLE_BIG:
                            if (mMaxTagIndex >= cur + 1) {
                                MainActivity.getInstance().setFocus("ft-" + (cur + 1));
                            }
                            break;
                        // Skips the lower tile of the same pair at cur + 1.
                        case TILE_TYPE_TWO_UP:
                            if (mMaxTagIndex >= cur + 2) {
                                MainActivity.getInstance().setFocus("ft-" + (cur + 2));
                            }
                            break;
                        // The next block starts at cur + 1. A pair there gives its lower tile, cur
                        // + 2. A four-row or right-column block gives its third tile, cur + 3,
                        // which sits at the same height.
                        case TILE_TYPE_TWO_DOWN:
                            if (mMaxTagIndex >= cur + 1) {
                                int type2 = getSacType(cur + 1);
                                if (type2 == TILE_TYPE_SINGLE_BIG) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 1));
                                } else if (type2 == TILE_TYPE_TWO_UP) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 2));
                                } else if (type2 == TILE_TYPE_FOUR_TOP || type2 == TILE_TYPE_RIGHT_TOP) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 3));
                                }

                            }
                            break;
                        case TILE_TYPE_FOUR_TOP:
                            if (mMaxTagIndex >= cur + 4) {
                                MainActivity.getInstance().setFocus("ft-" + (cur + 4));
                            }
                            break;
                        case TILE_TYPE_FOUR_MIDDLE_UP:
                            if (mMaxTagIndex >= cur + 3) {
                                MainActivity.getInstance().setFocus("ft-" + (cur + 3));
                            }
                            break;
                        // The next block starts at cur + 2 because the fourth row cur + 1 lies
                        // between. Targets are cur + 2 for a single tile, cur + 3 for the lower
                        // tile of a pair, and cur + 4 for the third tile of a four-row or
                        // right-column block.
                        case TILE_TYPE_FOUR_MIDDLE_DOWN:
                            if (mMaxTagIndex >= cur + 2) {
                                int type2 = getSacType(cur + 2);
                                if (type2 == TILE_TYPE_SINGLE_BIG) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 2));
                                } else if (type2 == TILE_TYPE_TWO_UP) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 3));
                                } else if (type2 == TILE_TYPE_FOUR_TOP || type2 == TILE_TYPE_RIGHT_TOP) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 4));
                                }
                            }
                            break;
                        case TILE_TYPE_FOUR_BOTTOM:
                            if (mMaxTagIndex >= cur + 1) {
                                int type2 = getSacType(cur + 1);
                                if (type2 == TILE_TYPE_SINGLE_BIG) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 1));
                                } else if (type2 == TILE_TYPE_TWO_UP) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 2));
                                } else if (type2 == TILE_TYPE_FOUR_TOP || type2 == TILE_TYPE_RIGHT_TOP) {
                                    MainActivity.getInstance().setFocus("ft-" + (cur + 4));
                                }
                            }
                            break;
                        // Right-column tiles and any kind not listed leave for the next tab.
                        default:
                            MainScreen mainScreen = (MainScreen) MainActivity.getInstance().getCurScr();
                            mainScreen.jumpToTab(Config.getNextTabId(getTabId()));
                            mainScreen.setTabEnd(true);
                            break;
                    }

                    // Re-reads the focus to learn where the switch moved it. When focus did not
                    // change, next equals cur, the columns match, and no scroll happens.
                    if (TextUtils.isEmpty(tag = MainActivity.getInstance().getFocusTag()) || (s = tag.split("-")).length < 2)
                        return;
                    int next = Integer.parseInt(s[1]);
                    if (mLeftToRightScrollIndex == -1) return;
                    int looke = (int) mSacPosition.get(cur);
                    int looke2 = (int) mSacPosition.get(next);

                    // Scrolls only on a column change from column 2 or later. Within three columns
                    // of the end, it calls scrollToEnd with an offset of 0.
                    if (looke != looke2 && looke >= 2) {
                        if (looke >= (int) mSacPosition.get(mMaxTagIndex) - 3) {
                            int i = 0;
                            scrollToEnd(i);

                        } else {
                            // Right edge of the new tile (its x plus width) plus the old tile's
                            // width plus 24, scaled. The scroll covers whatever lies past ox plus
                            // the screen width.
                            int width = posList.get(next - FIRST_NUM)[0] + posList.get(next - FIRST_NUM)[2];
                            int ll = DimensUtils.scaleX(width + posList.get(cur - FIRST_NUM)[2] + 24);
                            if (ll - (ox + DimensUtils.getScreenWidth()) > 0) {
                                if (jinPinScroll != null) {
                                    jinPinScroll.scrollRight(ll - (ox + DimensUtils.getScreenWidth()));
                                }
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the recorded layout kind, or 1 (TILE_TYPE_LEFT_TOP) for an unknown tag. left() then
     * treats such a tile as a left tile, and right() sends focus to the first data tile.
     */
    private int getSacType(int pos) {
        Object object = mSacType.get(pos);
        return object == null ? 1 : (int) object;
    }

    /**
     * Moves focus left. The banner slot and update tile lead to the previous tab, and the message
     * strip leads to the banner slot. A data tile moves to the tile at the same height in the
     * previous block, or into the left column. Scrolling then follows the new position.
     */
    @Override
    public void left() {
        String tag = MainActivity.getInstance().getFocusTag();
        if (TextUtils.isEmpty(tag)) return;
        String[] s;
        if (tag.equals(HOT_APPS) || tag.equals(UPDATE_VIEW_TAG)) {
            goToLeftTab();
        } else if (tag.startsWith("info_message-")) {
            MainActivity.getInstance().setFocus(HOT_APPS);
            moveto(HOT_APPS);
        } else {
            if ((s = tag.split("-")).length < 2 || Integer.parseInt(s[1]) / 100 != getTabId())
                return;

            int cur = Integer.parseInt(s[1]);
            int type = getSacType(cur);
            // Tag number of the new focus, used for the scroll distance. It stays -1 when the
            // switch moves nothing.
            int c = -1;
            switch (type) {
                default:
                case TILE_TYPE_LEFT_TOP:
                case TILE_TYPE_LEFT_MIDDLE:
                case TILE_TYPE_LEFT_BOTTOM:
                    goToLeftTab();
                    break;
                // Top-most tiles look at cur - 1, the last tile of the previous block. A single
                // tile is taken as is, a pair's lower tile leads to its upper tile at cur - 2, and
                // a four-row block's bottom row leads to its top row at cur - 4. Anything else,
                // such as the bottom left tile FIRST_NUM + 2 or a right-column block, leads to the
                // update tile or the top left tile.
                case TILE_TYPE_SINGLE_BIG:
                case TILE_TYPE_TWO_UP:
                case TILE_TYPE_FOUR_TOP:
                case TILE_TYPE_RIGHT_TOP:
                    if (cur - 1 < FIRST_NUM) {
                        break;
                    }
                    int t_type = getSacType(cur - 1);

                    if (t_type == TILE_TYPE_SINGLE_BIG) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 1));
                        c = cur - 1;
                    } else if (t_type == TILE_TYPE_TWO_DOWN) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 2));
                        c = cur - 2;
                    } else if (t_type == TILE_TYPE_FOUR_BOTTOM) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else {
                        if (isUpdateViewShow) {
                            moveto(UPDATE_VIEW_TAG);
                            MainActivity.getInstance().setFocus(UPDATE_VIEW_TAG);
                        } else {
                            MainActivity.getInstance().setFocus("ft-" + (FIRST_NUM));
                        }
                        c = FIRST_NUM;
                    }
                    break;
                // The lower tile of a pair looks at cur - 2, the previous block's last tile. A
                // pair gives its lower tile, a four-row block gives its third row at cur - 3, and
                // otherwise focus goes to the bottom left tile.
                case TILE_TYPE_TWO_DOWN:
                    if (cur - 2 < 0) {
                        break;
                    }
                    t_type = getSacType(cur - 2);

                    if (t_type == TILE_TYPE_SINGLE_BIG) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 2));
                        c = cur - 2;
                    } else if (t_type == TILE_TYPE_TWO_DOWN) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 2));
                        c = cur - 2;
                    } else if (t_type == TILE_TYPE_FOUR_BOTTOM) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 3));
                        c = cur - 3;
                    } else {
                        MainActivity.getInstance().setFocus("ft-" + (icon.length - 1 + FIRST_NUM));
                        c = icon.length + FIRST_NUM - 1;
                    }
                    break;
                // The second row looks at cur - 2. A pair gives its upper tile at cur - 3, a
                // four-row block gives its second row at cur - 4, and otherwise focus goes to the
                // middle left tile.
                case TILE_TYPE_FOUR_MIDDLE_UP:
                    if (cur - 2 < 0) {
                        break;
                    }
                    t_type = getSacType(cur - 2);
                    if (t_type == TILE_TYPE_SINGLE_BIG) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 2));
                        c = cur - 2;
                    } else if (t_type == TILE_TYPE_TWO_DOWN) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 3));
                        c = cur - 3;
                    } else if (t_type == TILE_TYPE_FOUR_BOTTOM) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else {
                        MainActivity.getInstance().setFocus("ft-" + (icon.length - 2 + FIRST_NUM));
                        c = icon.length + FIRST_NUM - 2;
                    }
                    break;

                // The third tile of a four-row or right-column block looks at cur - 3, the
                // previous block's last tile. A pair gives its lower tile, a four-row block gives
                // its third row at cur - 4, and otherwise focus goes to the bottom left tile.
                case TILE_TYPE_FOUR_MIDDLE_DOWN:
                case TILE_TYPE_RIGHT_MIDDLE_DOWN:
                    if (cur - 3 < 0) {
                        break;
                    }
                    t_type = getSacType(cur - 3);

                    if (t_type == TILE_TYPE_SINGLE_BIG) {

                        MainActivity.getInstance().setFocus("ft-" + (cur - 3));
                        c = cur - 3;
                    } else if (t_type == TILE_TYPE_TWO_DOWN) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 3));
                        c = cur - 3;
                    } else if (t_type == TILE_TYPE_FOUR_BOTTOM) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else {
                        MainActivity.getInstance().setFocus("ft-" + (icon.length - 1 + FIRST_NUM));
                        c = icon.length + FIRST_NUM - 1;
                    }

                    break;
                case TILE_TYPE_FOUR_BOTTOM:
                    if (cur - 4 < 0) {
                        break;
                    }
                    t_type = getSacType(cur - 4);

                    if (t_type == TILE_TYPE_SINGLE_BIG) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else if (t_type == TILE_TYPE_TWO_DOWN) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else if (t_type == TILE_TYPE_FOUR_BOTTOM) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else {
                        MainActivity.getInstance().setFocus("ft-" + (icon.length - 1 + FIRST_NUM));
                        c = cur - 2;
                    }
                    break;
                case TILE_TYPE_RIGHT_MIDDLE_UP:
                    if (cur - 2 < 0) {
                        break;
                    }
                    t_type = getSacType(cur - 2);

                    if (t_type == TILE_TYPE_SINGLE_BIG) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 2));
                        c = cur - 2;
                    } else if (t_type == TILE_TYPE_TWO_DOWN) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 3));
                        c = cur - 3;
                    } else if (t_type == TILE_TYPE_FOUR_BOTTOM) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else {
                        MainActivity.getInstance().setFocus("ft-" + (icon.length - 2 + FIRST_NUM));
                        c = icon.length + FIRST_NUM - 2;
                    }
                    break;
                // The fourth right-column tile looks at cur - 4, and every listed kind of previous
                // block takes focus to that same tag.
                case TILE_TYPE_RIGHT_BOTTOM:
                    if (cur - 4 < 0) {
                        break;
                    }
                    t_type = getSacType(cur - 4);
                    if (t_type == TILE_TYPE_SINGLE_BIG) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else if (t_type == TILE_TYPE_TWO_DOWN) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else if (t_type == TILE_TYPE_FOUR_BOTTOM) {
                        MainActivity.getInstance().setFocus("ft-" + (cur - 4));
                        c = cur - 4;
                    } else {
                        MainActivity.getInstance().setFocus("ft-" + (icon.length + FIRST_NUM - 1));
                        c = icon.length + FIRST_NUM - 1;
                    }
                    break;
            }
            // Columns 0 to 3 scroll back to the start. Further right, the scroll goes left by the
            // scaled x difference between the old and new tiles. Example: leaving a tile at x 994
            // for one at x 484 calls scrollLeft(scaleX(510)). It does nothing when no tile
            // overflows, no new focus was chosen, or the old tile lies in the last column.
            if (mSacPosition.get(cur) == null) {
                return;
            }
            int looke = (int) mSacPosition.get(cur);
            if (looke <= 3) {
                if (jinPinScroll != null) {
                    jinPinScroll.scrollToStart();
                }
            } else {
                int maxLine = (int) mSacPosition.get(mMaxTagIndex);
                if (ox <= 0 || cur <= 2 || mLeftToRightScrollIndex == -1 || c == -1 || looke > maxLine - 1)
                    return;
                if (jinPinScroll != null) {
                    jinPinScroll.scrollLeft(DimensUtils.scaleX(posList.get(cur - FIRST_NUM)[0] - posList.get(c - FIRST_NUM)[0]));
                }
            }

        }
    }

    /**
     * Hands focus to the previous tab, with the tab-end flag cleared.
     */
    private void goToLeftTab() {
        MainScreen mainScreen = (MainScreen) MainActivity.getInstance().getCurScr();
        mainScreen.jumpToTab(Config.getPrevTabId(getTabId()));
        mainScreen.setTabEnd(false);
    }

    /**
     * Copies each non-empty server image into the matching left tile, value1 to value3 for tiles 0
     * to 2. Empty values leave the bundled image in place.
     */
    private void updateleftBg(JingPingHomeMainBean.LeftbgBean leftbgBean) {
        if (leftbgBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(leftbgBean.getValue1())) {
            display(0, leftbgBean.getValue1());
        }
        if (!TextUtils.isEmpty(leftbgBean.getValue2())) {
            display(1, leftbgBean.getValue2());
        }
        if (!TextUtils.isEmpty(leftbgBean.getValue3())) {
            display(2, leftbgBean.getValue3());
        }
    }

    /**
     * 加载图片
     */
    public void display(int index, String url) {
        // Loads the bitmap asynchronously and sets it on left tile index when it arrives. index
        // must be 0 to 2.
        ImageLoader.loadBitmap(url, bitmap -> {
            mLeftFeileiTiles[index].setImage(bitmap);
        });

    }

    private void clear() {
        int size = mTileList.size();
        for (int i = 0; i < size; i++) {
            if (mTileList.get(i) instanceof GridTileView) {
                ((GridTileView) mTileList.get(i)).reset();
            } else if (mTileList.get(i) instanceof FourItemTileView) {
                ((FourItemTileView) mTileList.get(i)).reset();
            } else if (mTileList.get(i) instanceof AnimatedTileView) {
                ((AnimatedTileView) mTileList.get(i)).reset();
            }
        }
    }

    /**
     * Rebuilds all data tiles from the block list: it removes the old tiles, resets the tables,
     * lays out each block from x 484 onward and records tags, kinds, columns and rectangles.
     * needRemark marks network data. Null or empty input leaves the current grid untouched.
     */
    private void setData(List<JingPingHomeListBean> data, boolean needRemark) {
        if (data == null || data.size() <= 0) {
            return;
        }
        // The copy is updated even when the early return below skips the rebuild, so up() and
        // down() see the newest block order.
        if (jingPingHomeList != null) {
            jingPingHomeList.clear();
            jingPingHomeList.addAll(data);
        }
        if (needRemark) {
            mLoadDefault = false;
            mLoadFromNetCount++;
        }

        // Placeholders restart the network count and allow changed(true) to request data again.
        if (mLoadDefault) {
            mLoadFromNetCount = 0;
            isLoadingFromNetFinish = false;
        }

        // Example: cache data (count 0) then the first network load (count 1) both rebuild, while
        // a second network load (count 2) returns here.
        if (mLoadFromNetCount > 1) {
            return;
        }

        // Removes data tiles by walking tags upward from FIRST_NUM + 3 until a tag is missing.
        for (int i = 3; findViewWithTag("ft-" + (FIRST_NUM + i)) != null; i++) {
            removeView(findViewWithTag("ft-" + (FIRST_NUM + i)));
        }
        for (int i = 0; i < mSacIvTag.size(); i++) {
            removeView(findViewWithTag(mSacIvTag.get(i)));
        }
        mSacIvTag.clear();

        mMaxWidth = 484;
        // Trims posList back to the three left rectangles so that the appended entries line up
        // with the new tag numbers again.
        if (posList.size() > 3) {
            posList.clear();
            Collections.addAll(posList, pos);
        }

        mTileList.clear();

        // Left tiles keep kinds 1 to 3 and column 0.
        mSacType.clear();
        mSacType.put(FIRST_NUM, 1);
        mSacType.put(FIRST_NUM + 1, 2);
        mSacType.put(FIRST_NUM + 2, 3);

        mSacPosition.clear();
        mSacPosition.put(FIRST_NUM, 0);
        mSacPosition.put(FIRST_NUM + 1, 0);
        mSacPosition.put(FIRST_NUM + 2, 0);

        // p is the next tag number, sacp the last column used, and sac4Iv the count of four-row
        // backgrounds.
        int p = FIRST_NUM + 3;
        int sacp = 0;
        int sac4Iv = 0;
        mLeftToRightScrollIndex = -1;

        for (int i = 0, size = data.size(); i < size; i++) {
            JingPingHomeListBean _data = data.get(i);

            int[] cur_pos;
            // Block kinds: 1 is one full-height tile, 2 a tall tile over a short one, 3 four rows
            // over a background image, and 4 a right column of up to four tiles. Other adtype
            // values add nothing.
            switch (_data.getAdtype()) {
                case TILE_TYPE_LEFT_TOP:
                    if (_data.getList() == null || _data.getList().isEmpty()) {
                        break;
                    }

                    // A first image ending in ".gif" selects AnimatedTileView; otherwise a
                    // GridTileView is used.
                    if (_data.getList().get(0).getAppimg() != null && _data.getList().get(0).getAppimg().endsWith(".gif")) {
                        AnimatedTileView<JingPingHomeItemBean> tile = new AnimatedTileView<>(getContext());
                        tile.setHomeStatisticTag("jingping");
                        tile.setImageIndex(super.getImageIndex());
                        tile.setTag("ft-" + p);
                        tile.setBack(R.drawable.tui7);
                        int[] pos;
                        cur_pos = pos = new int[]{mMaxWidth, 50, 486, 747};
                        posList.add(pos);
                        tile.setPos(pos);
                        tile.setW(pos[2]);
                        tile.setH(pos[3]);
                        tile.setNavName("精品");
                        tile.setRow(0);
                        tile.setRowPosition(4);
                        tile.fromNet = needRemark;
                        super.addView(tile, LayoutParamsUtils.create(pos[0], pos[1], pos[2], pos[3], false));

                        tile.reset();
                        tile.setData(_data.getList());
                        mTileList.add(tile);

                        // Keeps only the first overflowing tile; later tiles leave the index
                        // unchanged.
                        if (cur_pos[0] + cur_pos[2] > DimensUtils.getScreenWidth()) {
                            if (mLeftToRightScrollIndex == -1) {
                                mLeftToRightScrollIndex = p;
                            }
                        }
                    } else {
                        GridTileView tile = new GridTileView(getContext());
                        tile.setHomeStatisticTag("jingping");
                        tile.setImageIndex(super.getImageIndex());
                        tile.setTag("ft-" + p);
                        tile.setBack(R.drawable.tui7);
                        int[] pos;
                        cur_pos = pos = new int[]{mMaxWidth, 50, 486, 747};
                        posList.add(pos);
                        tile.setPos(pos);
                        tile.setW(pos[2]);
                        tile.setH(pos[3]);
                        tile.setNavName("精品");
                        tile.setRow(0);
                        tile.setRowPosition(4);

                        tile.fromNet = needRemark;

                        super.addView(tile, LayoutParamsUtils.create(pos[0], pos[1], pos[2], pos[3], false));

                        tile.reset();
                        if (_data.getList().get(0).getAppimg() != null && _data.getList().get(0).getAppimg().endsWith(".gif")) {//特殊
                            tile.setIgnoreGifSuffix(true);
                        }
                        tile.setData(_data.getList());

                        mTileList.add(tile);

                        if (cur_pos[0] + cur_pos[2] > DimensUtils.getScreenWidth()) {
                            if (mLeftToRightScrollIndex == -1) {
                                mLeftToRightScrollIndex = p;
                            }
                        }
                    }

                    // Starts a new column, then advances x by the tile width 486 plus a 24 gap.
                    mSacType.put(p, TILE_TYPE_SINGLE_BIG);
                    mSacPosition.put(p, ++sacp);
                    p++;
                    mMaxWidth += 510;
                    break;

                case TILE_TYPE_LEFT_MIDDLE:
                    if (_data.getListUpd().isEmpty()) {
                        break;
                    }
                    // A kind-2 block needs two item lists, the first for the tall tile and the
                    // second for the short tile below.
                    List<JingPingHomeItemBean> listUpd_1 = _data.getListUpd().get(0);

                    int[] pos;
                    if (listUpd_1.get(0).getAppimg() != null && listUpd_1.get(0).getAppimg().endsWith(".gif")) {
                        AnimatedTileView<JingPingHomeItemBean> tile1 = new AnimatedTileView<>(getContext());
                        tile1.setHomeStatisticTag("jingping");
                        tile1.setImageIndex(super.getImageIndex());
                        tile1.setTag("ft-" + p);
                        tile1.setBack(R.drawable.tui1);
                        cur_pos = pos = new int[]{mMaxWidth, 50, 400, 490};
                        posList.add(pos);
                        tile1.setPos(pos);
                        tile1.setW(pos[2]);
                        tile1.setH(pos[3]);
                        tile1.setNavName("精品");
                        tile1.setRow(0);
                        // Example: for the first data tile, p = FIRST_NUM + 3 gives row position
                        // 1.
                        tile1.setRowPosition((p - FIRST_NUM - 1) / 2);

                        tile1.fromNet = needRemark;
                        super.addView(tile1, LayoutParamsUtils.create(pos[0], pos[1], pos[2], pos[3], false));

                        tile1.reset();

                        tile1.setData(listUpd_1);

                        mTileList.add(tile1);

                        if (cur_pos[0] + cur_pos[2] > DimensUtils.getScreenWidth()) {
                            if (mLeftToRightScrollIndex == -1) {
                                mLeftToRightScrollIndex = p;
                            }
                        }
                    } else {
                        GridTileView tile1 = new GridTileView(getContext());
                        tile1.setHomeStatisticTag("jingping");
                        tile1.setImageIndex(super.getImageIndex());
                        tile1.setTag("ft-" + p);
                        tile1.setBack(R.drawable.tui1);
                        cur_pos = pos = new int[]{mMaxWidth, 50, 400, 490};
                        posList.add(pos);
                        tile1.setPos(pos);
                        tile1.setW(pos[2]);
                        tile1.setH(pos[3]);
                        tile1.setNavName("精品");
                        tile1.setRow(0);
                        tile1.setRowPosition((p - FIRST_NUM - 1) / 2);

                        tile1.fromNet = needRemark;

                        super.addView(tile1, LayoutParamsUtils.create(pos[0], pos[1], pos[2], pos[3], false));

                        tile1.reset();

                        if (listUpd_1.get(0).getAppimg() != null && listUpd_1.get(0).getAppimg().endsWith(".gif")) {
                            tile1.setIgnoreGifSuffix(true);
                        }
                        tile1.setData(listUpd_1);
                        mTileList.add(tile1);
                        if (cur_pos[0] + cur_pos[2] > DimensUtils.getScreenWidth()) {
                            if (mLeftToRightScrollIndex == -1) {
                                mLeftToRightScrollIndex = p;
                            }
                        }
                    }
                    // The upper tile opens a new column; the lower tile below reuses sacp, so both
                    // share it.
                    mSacType.put(p, TILE_TYPE_TWO_UP);
                    mSacPosition.put(p, ++sacp);
                    p++;


                    List<JingPingHomeItemBean> listUpd_2 = _data.getListUpd().get(1);
                    GridTileView tile2 = new GridTileView(getContext());
                    tile2.setHomeStatisticTag("jingping");
                    tile2.setImageIndex(super.getImageIndex());
                    tile2.setTag("ft-" + p);
                    tile2.setBack(R.drawable.tui2);
                    // The lower tile starts at y 564, which is the upper tile's y 50 plus its
                    // height 490 plus a 24 gap.
                    cur_pos = pos = new int[]{mMaxWidth, 50 + 514, 400, 233};
                    posList.add(pos);
                    tile2.setPos(pos);
                    tile2.setW(pos[2]);
                    tile2.setH(pos[3]);
                    tile2.setNavName("精品");
                    tile2.setRow(1);
                    tile2.setRowPosition((p - FIRST_NUM - 2) / 2);

                    tile2.fromNet = needRemark;
                    super.addView(tile2, LayoutParamsUtils.create(pos[0], pos[1], pos[2], pos[3], false));

                    tile2.reset();
                    tile2.setData(listUpd_2);
                    mTileList.add(tile2);


                    mSacType.put(p, TILE_TYPE_TWO_DOWN);
                    mSacPosition.put(p, sacp);

                    if (cur_pos[0] + cur_pos[2] > DimensUtils.getScreenWidth()) {
                        if (mLeftToRightScrollIndex == -1) {
                            mLeftToRightScrollIndex = p;
                        }
                    }

                    p++;
                    // Width 400 plus a 24 gap.
                    mMaxWidth += 424;
                    break;

                case TILE_TYPE_LEFT_BOTTOM:
                    if (_data.getList4Item().isEmpty()) {
                        break;
                    }
                    // The background is tagged and recorded in mSacIvTag because it carries no
                    // "ft-" tag and would otherwise survive the next rebuild.
                    ImageView backView = new ImageView(getContext());
                    backView.setScaleType(ImageView.ScaleType.FIT_XY);
                    String tag = "4item-back" + sac4Iv;
                    backView.setTag(tag);
                    mSacIvTag.put(sac4Iv, tag);
                    sac4Iv++;
                    super.addView(backView, LayoutParamsUtils.create(mMaxWidth, 50, 459, 747, false));

                    // The first item of the first row supplies the block background, with a
                    // bundled image as fallback.
                    ImageLoader.display(_data.getList4Item().get(0).get(0).getBackgroundImg(), backView, R.drawable.tui_4item);

                    // Each row list becomes a 125-high tile. Rows start at y 297 (50 + 247) and
                    // step by 125, giving 297, 422, 547 and 672 for four rows.
                    for (int m = 0; m < _data.getList4Item().size(); m++) {
                        List<JingPingHomeItemBean> list = _data.getList4Item().get(m);
                        FourItemTileView tile3 = new FourItemTileView(getContext());
                        tile3.setHomeStatisticTag("jingping");
                        tile3.setTag("ft-" + p);
                        cur_pos = pos = new int[]{mMaxWidth, 50 + 247 + m * 125, 459, 125};
                        posList.add(pos);
                        tile3.setPos(pos);
                        tile3.setW(pos[2]);
                        tile3.setH(pos[3]);
                        tile3.setNavName("精品");
                        tile3.setRow(p - 209);
                        tile3.setRowPosition(4);
                        super.addView(tile3, LayoutParamsUtils.create(mMaxWidth, 50 + 247 + m * 125, pos[2], pos[3], false));

                        tile3.reset();
                        tile3.setData(list);
                        mTileList.add(tile3);

                        switch (m) {
                            case 0:
                                mSacType.put(p, TILE_TYPE_FOUR_TOP);
                                mSacPosition.put(p, ++sacp);
                                break;
                            case 1:
                                mSacType.put(p, TILE_TYPE_FOUR_MIDDLE_UP);
                                mSacPosition.put(p, sacp);
                                break;
                            case 2:
                                mSacType.put(p, TILE_TYPE_FOUR_MIDDLE_DOWN);
                                mSacPosition.put(p, sacp);
                                break;
                            case 3:
                                mSacType.put(p, TILE_TYPE_FOUR_BOTTOM);
                                mSacPosition.put(p, sacp);
                                break;
                        }

                        if (cur_pos[0] + cur_pos[2] > DimensUtils.getScreenWidth()) {
                            if (mLeftToRightScrollIndex == -1) {
                                mLeftToRightScrollIndex = p;
                            }
                        }

                        p++;
                    }
                    // Width 459 plus a 24 gap.
                    mMaxWidth += 483;

                    break;

                case 4:
                    if (_data.getListRight().isEmpty()) {
                        break;
                    }
                    List<List<JingPingHomeItemBean>> listRight = _data.getListRight();
                    // The first two lists become 407 x 233 grid tiles at y 50 and 307, shifted
                    // right by 46 units from the block start.
                    for (int m = 0; m < 2 && m < listRight.size(); m++) {

                        GridTileView tile4 = new GridTileView(getContext());
                        tile4.setImageIndex(super.getImageIndex());
                        tile4.setTag("ft-" + p);
                        tile4.setBack(R.drawable.tui2);
                        cur_pos = pos = new int[]{mMaxWidth + 70 - 24, 50 + m * (233 + 24), 407, 233};
                        posList.add(pos);
                        tile4.setPos(pos);
                        tile4.setW(pos[2]);
                        tile4.setH(pos[3]);
                        tile4.setNavName("精品");
                        tile4.setRow(0);
                        tile4.setRowPosition(0);
                        tile4.fromNet = needRemark;
                        super.addView(tile4, LayoutParamsUtils.create(pos[0], pos[1], pos[2], pos[3], false));

                        tile4.reset();
                        tile4.setData(listRight.get(m));

                        mTileList.add(tile4);

                        switch (m) {
                            case 0:
                                mSacType.put(p, TILE_TYPE_RIGHT_TOP);
                                mSacPosition.put(p, ++sacp);
                                break;
                            case 1:
                                mSacType.put(p, TILE_TYPE_RIGHT_MIDDLE_UP);
                                mSacPosition.put(p, sacp);
                                break;
                            default:
                                break;
                        }

                        if (cur_pos[0] + cur_pos[2] > DimensUtils.getScreenWidth()) {
                            if (mLeftToRightScrollIndex == -1) {
                                mLeftToRightScrollIndex = p;
                            }
                        }
                        p++;

                    }
                    // Lists from the third on become 105-high link tiles from y 564 in steps of
                    // 129. The third uses its own first image as cover, and later ones use actimg
                    // when it is set.
                    for (int m = 2; m < listRight.size(); m++) {
                        LeftTileView tile5 = new LeftTileView(getContext());
                        tile5.setImageIndex(super.getImageIndex());
                        tile5.setTag("ft-" + p);
                        //封面图片
                        if (m == 2) {
                            tile5.loadImage(listRight.get(m).get(0).getAppimg(), img[m + 1]);
                        } else {
                            tile5.loadImage(TextUtils.isEmpty(actimg) ? listRight.get(m).get(0).getAppimg() : actimg, img[m + 1]);
                        }
                        tile5.setScaleType(ImageView.ScaleType.FIT_XY);
                        cur_pos = pos = new int[]{mMaxWidth + 70 - 24, 564 + (m - 2) * (105 + 24), 407, 105};
                        posList.add(pos);
                        tile5.setSc(new int[]{407, 407, 105, 105});
                        tile5.setOy(0);
                        tile5.setIconType(1);
                        tile5.setPos(pos);
                        super.addView(tile5, LayoutParamsUtils.create(pos[0], pos[1], pos[2], pos[3], false));

                        switch (m) {
                            case 2:
                                mSacType.put(p, TILE_TYPE_RIGHT_MIDDLE_DOWN);
                                mSacPosition.put(p, sacp);
                                break;
                            case 3:
                                mSacType.put(p, TILE_TYPE_RIGHT_BOTTOM);
                                mSacPosition.put(p, sacp);
                                break;
                            default:
                                break;
                        }

                        if (cur_pos[0] + cur_pos[2] > DimensUtils.getScreenWidth()) {
                            if (mLeftToRightScrollIndex == -1) {
                                mLeftToRightScrollIndex = p;
                            }
                        }

                        p++;
                    }
                    mMaxWidth += 407;
                    break;
            }
            // Re-raises the focus layer after each block so that newly added tiles never cover it.
            focusView.bringToFront();
        }
        // Example: a single kind-2 block leaves p at FIRST_NUM + 5, so the last tag is FIRST_NUM +
        // 4.
        mMaxTagIndex = p - 1;

        focusView.setLayoutParams(LayoutParamsUtils.create(0, 0, getMw(), Config.screenHeight, false));


    }

    /**
     * Starts or stops the message strip. When the tab turns on, it fills the grid from the cached
     * JSON or from placeholders, asks the presenter for network data until one load has succeeded,
     * and refreshes the update count.
     */
    @Override
    public void changed(boolean on) {
        startOrRemoveMessage(on);
        if (on) {
            String cacheData = SharePreferenceSaveHelper.getString(MainActivity.getInstance(), "jpd-new");
            if (!TextUtils.isEmpty(cacheData)) {
                // isSetDataFromCache is set and then cleared within the same call, so the
                // once-only limit on cache parsing rests on isFirstFromCache inside
                // setDataFromCache.
                if (!isSetDataFromCache) {
                    setDataFromCache(cacheData);
                }
                isSetDataFromCache = true;
                if (!isLoadingFromNetFinish) {
                    presenter.loadData();
                }
            } else {
                loadDefault();
                if (!isLoadingFromNetFinish) {
                    presenter.loadData();
                }
            }

            updateNeedUpdateNum();
            if (isSetDataFromCache) {
                isSetDataFromCache = false;
            }
        }
    }

    /**
     * 是否从缓存中读取 从缓存中读取数据并且设置，只会读取一次，后面从网络直接更新。
     */
    private boolean isFirstFromCache;

    /**
     * 从缓存中设置数据
     *
     * @param jsonString
     */
    private void setDataFromCache(String jsonString) {
        // Runs the parse at most once. The flag is set after a parse that returned null as well,
        // but an exception skips it, so a later call retries.
        if (isFirstFromCache || jsonString == null) return;
        try {
            JsonParser jsonParser = new JsonParser(true);
            JingPingHomeMainBean dataFromCache = jsonParser.parse(jsonString);
            if (dataFromCache != null) {
                actimg = dataFromCache.getActimg();
                List<JingPingHomeListBean> jp = dataFromCache.getJp();
                // Cleared before setData so the count of network loads stays unchanged and the
                // tiles count as real data in ok().
                mLoadDefault = false;
                setData(jp, false);
                mLeftBottomRecommend = dataFromCache.getBg();
                updateNeedUpdateNum();
                leftbgBean = dataFromCache.getLeftbg();
                updateleftBg(leftbgBean);
            }
            isFirstFromCache = true;
            mLoadDefault = false;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private JingPingHomeMainBean.LeftbgBean leftbgBean;

    /**
     * Shows three kind-2 blocks, each holding one empty item per tile with tagtype "0". They
     * occupy tags FIRST_NUM + 3 to + 8, and mMaxWidth ends at 484 + 3 × 424 = 1756. mLoadDefault
     * makes ok() answer these tiles with a toast.
     */
    private void loadDefault() {
        mLoadDefault = true;
        List<JingPingHomeListBean> list = new ArrayList<>();

        JingPingHomeListBean tihuanList;
        for (int i = 0; i < 3; i++) {
            tihuanList = new JingPingHomeListBean();
            List<List<JingPingHomeItemBean>> listUpd = new ArrayList<>();
            List<JingPingHomeItemBean> listUpd_1 = new ArrayList<>();
            JingPingHomeItemBean itemBean = new JingPingHomeItemBean();
            itemBean.setTagtype("0");
            listUpd_1.add(itemBean);
            listUpd.add(listUpd_1);
            List<JingPingHomeItemBean> listUpd_2 = new ArrayList<>();
            JingPingHomeItemBean itemBean2 = new JingPingHomeItemBean();
            itemBean2.setTagtype("0");
            listUpd_2.add(itemBean2);
            listUpd.add(listUpd_2);
            tihuanList.setListUpd(listUpd);
            tihuanList.setAdtype(TILE_TYPE_LEFT_MIDDLE);
            list.add(tihuanList);
        }
        setData(list, false);

    }

    /**
     * Places focus when this tab is entered from an edge. With true_end it resets and waits to
     * focus the top left tile; otherwise it focuses the last column and scrolls to the end when
     * the content is wider than the screen.
     */
    @Override
    public void toEnd(boolean true_end) {
        super.toEnd(true_end);
        if (true_end) {
            super.reset(getTabId());
            MainActivity.getInstance().waitFocus("ft-" + FIRST_NUM);
        } else {
            // Local mMaxWidth holds the last tile's x. The downward loop keeps overwriting max, so
            // it ends at the smallest tag in that column. Example: a final four-row block at
            // FIRST_NUM + 5 to + 8 yields FIRST_NUM + 5.
            int mMaxWidth = ((PosView) findViewWithTag("ft-" + mMaxTagIndex)).getPos()[0];
            int max = mMaxTagIndex;
            // 找到与最后一个格子同一列中序号最小的格子
            for (int i = mMaxTagIndex - 1; i >= FIRST_NUM; i--) {
                PosView view = (PosView) findViewWithTag("ft-" + i);
                if (view != null && view.getPos()[0] == mMaxWidth) {
                    max = i;
                }
            }

            MainActivity.getInstance().waitFocus("ft-" + max);

            Statistics.getInstance().report("jingping", null, "show", Statistics.getInstance().getCurrentIndex() - 1);

            if (DimensUtils.scaleX(getMw()) > DimensUtils.getScreenWidth()) {
                // Same end offset as jinpinScroll case 1: scaled content width minus screen width
                // plus a scaled 24.
                int offset = DimensUtils.scaleX(getMw()) - DimensUtils.getScreenWidth() + DimensUtils.scaleX(24);
                super.scrollToEnd(offset);
            }
        }
    }

    @Override
    public void update() {
        super.update();
        updateNeedUpdateNum();
    }

    /**
     * Always hides the text tile and shows the banner image. The image comes from the server
     * banner settings when present (the first-install variant is loaded after 50 ms), otherwise
     * from a bundled resource if the activity and its current screen exist.
     */
    private void showLeftBottom() {
        mUpdateTextTile.setVisibility(View.GONE);
        mIvLeftBottomView.setVisibility(View.VISIBLE);
        if (mIsFirstOpen) {
            if (mLeftBottomRecommend != null) {
                postDelayed(() -> {
                            ImageLoader.display(mLeftBottomRecommend.getXs(), mIvLeftBottomView, R.drawable.new_install);
                            // Stores "firstInstall" so that later reads of that key by the update
                            // runnable find a value.
                            SharePreferenceSaveHelper.saveString(MainActivity.getInstance(), "firstInstall", "false");
                        }
                        , 50);
            } else if (MainActivity.getInstance() != null && MainActivity.getInstance().getCurScr() != null) {
                mIvLeftBottomView.setVisibility(View.VISIBLE);
                mIvLeftBottomView.setImageResource(R.drawable.new_install);
            }
        } else {
            if (mLeftBottomRecommend != null) {
                ImageLoader.display(mLeftBottomRecommend.getJp(), mIvLeftBottomView, R.drawable.necessary_install);
            } else if (MainActivity.getInstance() != null && MainActivity.getInstance().getCurScr() != null) {
                mIvLeftBottomView.setVisibility(View.VISIBLE);
                mIvLeftBottomView.setImageResource(R.drawable.necessary_install);
            }
        }
    }


    /**
     * Applies an update count given as a decimal string. "0" hides the update tile and restores
     * the full-size left tiles, and a non-zero count sets the badge and shows the tile once while
     * shrinking the left tiles. If a left tile holds focus afterward, jumpTo re-targets it at its
     * new position.
     */
    private void refreshUpdateView(String num) {
        Logger.debug("lei_", "refreshUpdateView:" + num + "_isUpdateViewShow:" + isUpdateViewShow);
        LeftTileView updateView = (LeftTileView) this.findViewWithTag(UPDATE_VIEW_TAG);
        if (updateView == null) return;
        String tag = MainActivity.getInstance().getFocusTag();
        //更新
        if (num.equals("0") && isUpdateViewShow) {
            // Restores the full rectangles and bundled images; updateleftBg then re-applies any
            // server images those bundled ones just replaced.
            for (int i = 0; i < pos.length; i++) {
                LeftTileView tile = (LeftTileView) findViewWithTag("ft-" + (FIRST_NUM + i));
                tile.setPos(pos[i]);
                tile.setImage(img[i]);
                tile.setSmall(false);
                tile.setLayoutParams(LayoutParamsUtils.create(pos[i][0], pos[i][1], pos[i][2], pos[i][3], false));
            }
            updateleftBg(leftbgBean);
            if (tag != null) {
                if (tag.equals(UPDATE_VIEW_TAG)) {
                    // Focus on the vanishing update tile is moved by down(), which from that tag
                    // selects the top left tile.
                    down();
                }
            }
            isUpdateViewShow = false;
            updateView.setVisibility(View.GONE);
            updateNumText.setVisibility(View.GONE);
        } else if (num.equals("0")) {
            return;
        } else {
            //待更新数据超过99显示99+
            if (Integer.parseInt(num) > 99) {
                num = "99+";
            }
            updateNumText.setText(num);
            // When the tile already shows, only the badge text changes and the layout is left
            // alone.
            if (isUpdateViewShow) {
                return;
            }
            updateView.setVisibility(View.VISIBLE);
            updateNumText.setVisibility(View.VISIBLE);
            isUpdateViewShow = true;
            // The shrunk tiles are 168 high and start at y 243, 436 and 629, each 193 apart (168
            // plus a 25 gap), below the update tile.
            int[][] tiles = new int[][]{{124, 243, 290, 168}, {124, 436, 290, 168}, {124, 629, 290, 168}};
            for (int i = 0; i < tiles.length; i++) {
                LeftTileView tile = (LeftTileView) findViewWithTag("ft-" + (FIRST_NUM + i));
                tile.setPos(tiles[i]);
                tile.setImage(smallImg[i]);
                tile.setSmall(true);
                tile.setLayoutParams(LayoutParamsUtils.create(tiles[i][0], tiles[i][1], tiles[i][2], tiles[i][3], false));
            }
        }
        if (tag != null && tag.startsWith("ft-")) {
            String[] s = tag.split("-");
            if (s.length >= 2) {
                // Tag number minus FIRST_NUM is below 3 only for the left tiles, whose positions
                // may just have changed.
                int pos = Integer.parseInt(s[1]) - FIRST_NUM;
                if (pos < 3) {
                    jumpTo(tag);
                }
            }
        }
    }


    /**
     * True while the update tile is visible. up() and left() send focus to that tile only while
     * this is set.
     */
    private boolean isUpdateViewShow = false;

    /**
     * Removes any pending run first, so several calls in quick succession collapse into one. The
     * first ever call waits 400 ms and later ones post at once.
     */
    public void updateNeedUpdateNum() {
        removeCallbacks(updateNeedUpdateNumRunnable);
        if (mJustOpen) {
            postDelayed(updateNeedUpdateNumRunnable, 400);
        } else {
            post(updateNeedUpdateNumRunnable);
        }
    }


    /**
     * Each run starts a new thread. A missing "firstInstall" value marks the first open, and the
     * update count is read off the UI thread. The banner and update tile are then refreshed on the
     * UI thread, because they change views.
     */
    private Runnable updateNeedUpdateNumRunnable = new Runnable() {
        @Override
        public void run() {
            //请求需要更新的数量
            new Thread() {
                @Override
                public void run() {
                    Object ob = SharePreferenceSaveHelper.getValue(MainActivity.getInstance(), "firstInstall");
                    if (ob == null) {
                        mIsFirstOpen = true;
                    }
                    mJustOpen = false;
                    final String num = UpdateCountHelper.getInstance().getNeedUpdateNum();
                    MainActivity.getInstance().runOnUiThread(() -> {
                        showLeftBottom();
                        refreshUpdateView(num);
                    });
                }
            }.start();
        }

    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers once per attachment, since attachment can happen more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the message view and unregisters, so EventBus no longer reaches this detached
        // view.
        super.onDetachedFromWindow();
        if (messageView != null) {
            messageView.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用于判断当前是否是第一次开机
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEventForIsFirstOpen(EventBean event) {
        // Runs on an EventBus background thread and, being sticky, also receives an event posted
        // before registration. Event 1 marks the first open and schedules an update-count refresh
        // so the banner changes.
        if (event.getEvent() == 1) {
            mIsFirstOpen = true;
            updateNeedUpdateNum();
        }
    }

    /**
     * Delivered on the main thread and forwarded to the message view. Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event != null) {
            messageView.handleEvent(event);
        }
    }

    /**
     * Forwards to the scroll controller, which drives the animation through jinpinScroll.
     */
    @Override
    public void scrollToEnd(int offset) {
        if (jinPinScroll != null) {
            jinPinScroll.scrollToEnd(offset);
        }
    }


    /**
     * One step of a scroll animation chosen by tag. Tags 1 to 4 move toward the end, toward 0,
     * right by "ss" and left by "ss"; each moves the whole remainder once it is 35 or less,
     * otherwise a share of it divided by msg.arg1 - msg.arg2 before continuing. Example: a
     * remainder of 700 with arg1 10 and arg2 3 moves 100. Tags 5 and 6 start a scroll with speed
     * distance / 35 + 1, e.g. 700 gives 21.
     */
    @Override
    public void jinpinScroll(int tag, Message msg) {
        switch (tag) {
            case 1: {
                int offset = DimensUtils.scaleX(getMw()) - DimensUtils.getScreenWidth() + DimensUtils.scaleX(24);
                int sp = offset - ox;
                if (sp - 35 <= 0) {
                    scroll(sp);
                } else {
                    scroll(sp / (msg.arg1 - msg.arg2));
                    jinPinScroll.continueScroll(tag, msg);
                }
                break;
            }
            case 2: {
                if (ox - 35 <= 0) {
                    scroll(-ox);
                } else {
                    scroll(-ox / (msg.arg1 - msg.arg2));
                    jinPinScroll.continueScroll(tag, msg);
                }
                break;
            }
            case 3: {
                int v = msg.getData().getInt("ss");
                if (v - 35 <= 0) {
                    scroll(v);
                } else {
                    scroll(v / (msg.arg1 - msg.arg2));
                    jinPinScroll.continueScroll(tag, msg);
                }
                break;
            }
            case 4: {
                int v = msg.getData().getInt("ss");
                if (v - 35 <= 0) {
                    scroll(-v);
                } else {
                    scroll(-v / (msg.arg1 - msg.arg2));
                    jinPinScroll.continueScroll(tag, msg);
                }
                break;
            }
            case 5: {
                int sp = DimensUtils.scaleX(getMw()) - DimensUtils.getScreenWidth() + DimensUtils.scaleX(24);
                int needMoveDistance = sp - ox;
                int speed = needMoveDistance / 35 + 1;
                jinPinScroll.startScroll(tag, speed);
                break;
            }
            case 6: {
                int distance = ox;
                int speed = distance / 35 + 1;
                // Already at the start, so there is nothing to animate.
                if (distance == 0)
                    return;
                jinPinScroll.startScroll(tag, speed);
                break;
            }

        }
    }


    /**
     * Network data from the presenter rebuilds the grid, subject to setData's count limit. The
     * banner settings are stored before updateNeedUpdateNum so its runnable shows the new banner.
     * The server left-tile images are applied, the load is marked finished, and a MessageEvent
     * with code 4105 is posted.
     */
    @Override
    public void loadDataSuccess(JingPingHomeMainBean data) {
        actimg = data.getActimg();
        List<JingPingHomeListBean> jp = data.getJp();
        setData(jp, true);
        mLeftBottomRecommend = data.getBg();
        // 请求需要更新的数量
        updateNeedUpdateNum();
        leftbgBean = data.getLeftbg();
        updateleftBg(leftbgBean);
        isLoadingFromNetFinish = true;

        EventBusHelper.post(new MessageEvent<String>(4105, ""));
    }

    /**
     * 开始请求数据或移除数据
     */
    public void startOrRemoveMessage(boolean on) {
        // These three methods forward to the message view and do nothing before initViews has
        // created it.
        if (messageView != null) {
            messageView.startOrRemoveMessage(on);
        }
    }

    /**
     * 显示提示点
     */
    public void showMessageDot(boolean isHasMessage) {
        if (messageView != null) {
            messageView.showMessageDot(isHasMessage);
        }
    }

    /**
     * 添加数据
     */
    public void addMessageList(List<MessageData> list, ALLMessagePageData handlerPageData) {
        if (messageView != null) {
            messageView.addMessageList(list, handlerPageData);
        }
    }

    /**
     * 消息变化时重绘焦点
     */
    @Override
    public void reFreshMesage() {
        // Repaints the focus layer. Its paint callback checks messageView.hasChanged(), so a
        // changed message tile gets its focus frame redrawn at once.
        if (focusView != null) {
            focusView.invalidate();
        }
    }

}
