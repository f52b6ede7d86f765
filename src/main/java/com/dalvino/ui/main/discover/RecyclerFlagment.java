package com.dalvino.ui.main.discover;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;
import com.dalsaria.palaemon.view.FocusPaintView;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.PageOpener;
import com.dalvino.activity.focus.res.FocusBgProvider;
import com.dalvino.api.HttpManager;
import com.dalvino.base.appinfo.AppInfo;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.MainTabDataResponse;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.helper.jump.JumpHelper;
import com.dalvino.provider.dal.net.http.response.CommonResponse;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.screen.HomeScreen;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.ui.main.OnStateChangeListener;
import com.dalvino.ui.main.discover.dialog.DownloadDialog;
import com.dalvino.ui.main.discover.holder.ItemViewHolder;
import com.dalvino.ui.main.discover.rows.AppRecommendRowView;
import com.dalvino.ui.main.discover.rows.AppRowSmallView;
import com.dalvino.ui.main.discover.rows.AppRowView;
import com.dalvino.ui.main.discover.rows.DiscoverFourImageRow;
import com.dalvino.ui.main.discover.rows.DiscoverThreeImageRow;
import com.dalvino.ui.main.discover.rows.DiscoverThreeItemRow;
import com.dalvino.ui.main.discover.rows.DiscoverTwoImageRow;
import com.dalvino.ui.main.discover.rows.FiveItemRowView;
import com.dalvino.ui.main.discover.rows.FrameRowView;
import com.dalvino.ui.main.discover.rows.ImageRowView;
import com.dalvino.ui.main.discover.rows.SingleItemView;
import com.dalvino.ui.main.discover.rows.TextItemView;
import com.dalvino.ui.main.discover.rows.WideRowView;
import com.dalvino.view.BaseButton;

import java.util.ArrayList;
import java.util.List;

import base.nview.FocusView;
import base.utils.track.EventTracker;
import okhttp3.Call;

/**
 * The discover tab (types 1 and 10): the server's rows (HttpManager.requestDiscoverList), one
 * row view by each row's style ("1" apps, "2" pictures, "3" framed pictures, "4" to "7" two to
 * five pictures, "8" one picture, "9" a text line, "10" six small apps, "11" three app cards with
 * scores, "12" three picture cards with their apps, other wide pictures). OK on a tile opens its jump or its detail view; leaving the list's edges goes to the
 * strip or the next tab; BACK returns to the first row, then to the strip. The cards draw no
 * frame: like HorizontalFlagment, the page paints its own around the focused card.
 */
public class RecyclerFlagment extends FocusLayout implements DiscoverItemListener {
    private static final int APPS = 1, IMAGES = 2, FRAMES = 3, WIDE = 4, TWO = 5, THREE = 6, FOUR = 7, FIVE = 8, SINGLE = 9, TEXT = 10, SMALL_APPS = 11, APP_CARDS = 12, BIG_CARDS = 13;
    private XVerticalRecyclerView recyclerView;
    private final List<DataBean> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private boolean hasFocus;
    private boolean loading, loaded;
    private OnStateChangeListener shadeListener;
    private FocusPaintView focusPaintView;
    private final Rect rect = new Rect();
    private final int[] locationDraw = new int[2], locationFocus = new int[2];

    public RecyclerFlagment(Context context) {
        super(context);
        setFocusable(false);
        fv = new FocusView(context);
        addView(fv);
        fv.setVisibility(GONE);
        tile = new BaseButton(context);
        tile.setFocusable(false);
        tile.setTag("recycler");
        tile.setPos(new int[]{-1000, 0, 0, 0});
        addView(tile);
    }

    @Override
    public void initViews() {
        recyclerView = new XVerticalRecyclerView(getContext());
        recyclerView.setFocusable(false);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(ScaleUtil.scaleX(121), ScaleUtil.scaleY(30), 0, ScaleUtil.scaleY(60));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (shadeListener != null) {
                    shadeListener.onStateChange(position > 0);
                }
            }
        });
        addView(recyclerView, new RelativeLayout.LayoutParams(-1, -1));
        focusPaintView = new FocusPaintView(getContext());
        focusPaintView.setVisibility(GONE);
        focusPaintView.setCurbmp(FocusBgProvider.getDefaultFocusBg());
        addView(focusPaintView, new RelativeLayout.LayoutParams(-1, -1));
        getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> drawFocus(false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                drawFocus(true);
            }
        });
    }

    /**
     * The frame around the card focused in the list, gone while the page has no focus: placed at once
     * when it appears or the list scrolls, else moved to the card.
     */
    private void drawFocus(boolean scrolled) {
        View view = hasFocus ? recyclerView.findFocus() : null;
        boolean first = focusPaintView.getVisibility() != VISIBLE;
        focusPaintView.setVisibility(view == null ? GONE : VISIBLE);
        if (view == null) {
            return;
        }
        focusPaintView.getLocationOnScreen(locationDraw);
        view.getLocationOnScreen(locationFocus);
        rect.left = locationFocus[0] - locationDraw[0];
        rect.top = locationFocus[1] - locationDraw[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        if (first || scrolled) {
            focusPaintView.showFocus(rect, rect);
        } else {
            focusPaintView.moveFocus(rect);
        }
    }

    @Override
    public void changed(boolean notify) {
        super.changed(notify);
        if (notify) {
            loadData();
        }
    }

    private void loadData() {
        if (loading || loaded) {
            return;
        }
        loading = true;
        MainTabDataResponse.MainTabEntity.TabData tab = AppConfig.getTabData(getTabId());
        HttpManager.requestDiscoverList(getTabId(), tab == null ? "" : tab.getTitle(), tab == null ? 1 : tab.getType(), new ResultCallback<CommonResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                loading = false;
            }

            @Override
            public void onResponse(String object) {
            }

            @Override
            public void onSuccess(CommonResponse response) {
                loading = false;
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    loaded = true;
                    rows.clear();
                    rows.addAll(response.getData().getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public List<DataBean> getRows() {
        return rows;
    }

    /** An app was installed (or updated): the rows redraw their install marks. */
    public void appInstalled(String packageName, boolean update) {
        adapter.notifyDataSetChanged();
    }

    public void setScrollShadeStatuListener(OnStateChangeListener listener) {
        shadeListener = listener;
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    /** Focus goes into the first row; false while there are no rows. */
    public boolean changeFocus() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return false;
        }
        hasFocus = true;
        ((HomeScreen) AppActivity.getInstance().getCurScr()).setFocusable(false);
        recyclerView.setSelectedPosition(0);
        holder.itemView.requestFocus(View.FOCUS_DOWN);
        // A card focused already gets no focus change: the frame is drawn here.
        drawFocus(false);
        return true;
    }

    @Override
    public void toEnd(boolean isRight) {
        if (changeFocus()) {
            restoreCur(getTabId());
        }
    }

    public boolean onKey(int keyCode, KeyEvent event) {
        View focused = recyclerView.findFocus();
        if (focused == null) {
            return false;
        }
        return leaveListEdge(recyclerView, focused, keyCode, this::leave);
    }

    private void leave() {
        hasFocus = false;
        ((HomeScreen) AppActivity.getInstance().getCurScr()).setFocusable(true);
        recyclerView.scrollToPosition(0);
        if (shadeListener != null) {
            shadeListener.onStateChange(false);
        }
    }

    public boolean onBack() {
        if (recyclerView.getSelectedPosition() > 0) {
            recyclerView.scrollToPosition(0);
            // The first row is laid out only after the scroll: focus goes there once it is.
            recyclerView.post(this::changeFocus);
            return false;
        }
        leave();
        setUpFocusTab();
        return false;
    }

    @Override
    public void onChildItemClickListener(ItemBean item, int row, int position) {
        if (item == null) {
            return;
        }
        EventTracker.track("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildParams(item.getNavName(), "", "", null, String.valueOf(row), String.valueOf(position), "0", "1", item.getAppid(), item.getTitle(), "", "0"));
        if (item.getJumpConfig() != null && JumpHelper.jump(AppActivity.getInstance(), item.getJumpConfig(), item.getInfo(), "15", item.getNavName())) {
            return;
        }
        String view = !TextUtils.isEmpty(item.getView()) ? item.getView() : item.getInfo() == null ? null : item.getInfo().getView();
        if (!TextUtils.isEmpty(view)) {
            PageOpener.openView(view, "1", false, AppActivity.getInstance(), null);
        } else if (item.getInfo() != null && !TextUtils.isEmpty(item.getInfo().getDownurl())) {
            // An app to download: the downloader fetches it while the dialog shows its progress.
            AppInfo app = item.getInfo();
            DownloadManager.getInstance().add(new DownloadEntry(app.getAppid(), app.getDownurl(), app.getApptitle(), app.getAppico(), app.getPackname(), app.getMd5v(), app.getContent_length(), null, null));
            new DownloadDialog(AppActivity.getInstance(), app.getApptitle(), app.getAppico(), app.getPackname(), app.getContent_length()).show();
        }
    }

    @Override
    public void onChildItemShow(ItemBean item, int row, int position) {
        EventTracker.track("dbsc_home_nav", "show", System.currentTimeMillis(), EventTracker.buildParams(item.getNavName(), "", "", null, String.valueOf(row), String.valueOf(position), "0", "1", item.getAppid(), item.getTitle(), "", "0"));
    }

    private class RowAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public int getItemViewType(int position) {
            String style = rows.get(position).getStyle();
            return "1".equals(style) ? APPS : "2".equals(style) ? IMAGES : "3".equals(style) ? FRAMES
                    : "4".equals(style) ? TWO : "5".equals(style) ? THREE : "6".equals(style) ? FOUR
                    : "7".equals(style) ? FIVE : "8".equals(style) ? SINGLE : "9".equals(style) ? TEXT
                    : "10".equals(style) ? SMALL_APPS : "11".equals(style) ? APP_CARDS : "12".equals(style) ? BIG_CARDS : WIDE;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == APPS ? new AppRowView(getContext()) : viewType == IMAGES ? new ImageRowView(getContext())
                    : viewType == FRAMES ? new FrameRowView(getContext()) : viewType == TWO ? new DiscoverTwoImageRow(getContext())
                    : viewType == THREE ? new DiscoverThreeImageRow(getContext()) : viewType == FOUR ? new DiscoverFourImageRow(getContext())
                    : viewType == FIVE ? new FiveItemRowView(getContext()) : viewType == SINGLE ? new SingleItemView(getContext())
                    : viewType == TEXT ? new TextItemView(getContext()) : viewType == SMALL_APPS ? new AppRowSmallView(getContext())
                    : viewType == APP_CARDS ? new AppRecommendRowView(getContext()) : viewType == BIG_CARDS ? new DiscoverThreeItemRow(getContext())
                    : new WideRowView(getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.setItemClickListener(RecyclerFlagment.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bind(rows.get(position), position);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            holder.recycle();
        }
    }
}
