/*
 * Shows one recommended item at a time from a list (icon, title, description) and rotates through
 * that list. rotate picks the next item: when the current item is a direct-app item with a
 * package, selectNextItem looks ahead for the next direct item that is either uninstalled or
 * inside an active avoid-filter window; otherwise pickInitialItem chooses from the start. After
 * any selection, the views are refreshed, a show event is logged (throttled to one per second),
 * and the show flag of every item is reset so only the current one is marked shown. clickCurrent
 * reports the click and opens the item through a jump config, a view or a topic. setData must
 * supply the list before rotate; setChangeTimes(0) clears the selection so the next rotate starts
 * over.
 */
package com.dalvino.jingpin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.PageOpener;
import com.dalvino.api.HttpManager;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.AvoidFilterAppResponse;
import com.dalvino.helper.MessagePoller;
import com.dalvino.helper.SharePreferenceSaveHelper;
import com.dalvino.helper.jump.JumpHelper;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.screen.HomeScreenState;
import com.dalvino.statistic.HomeStatistic;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.provider.base.util.collection.DataCacheChecker;
import com.dalvino.provider.base.util.StringUtil;
import com.dalvino.ui.common.transform.RoundCornerTransform;
import base.utils.ToastUtil;
import base.utils.DeviceInfo;
import base.utils.PackageUtils;
import base.utils.ToastUtil;
import base.utils.track.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class  NavItemView extends RelativeLayout implements View.OnFocusChangeListener, Recyclable {

    /**
     * Held by reference from setData; refreshShowState changes the show flag of its entries.
     */
    List<ItemBean> items;
    /**
     * Set to -1 by setChangeTimes(0); hasCurrentItem checks only the upper bound.
     */
    protected int currentIndex;
    protected ItemBean currentItem;

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    /**
     * When false, refreshViews skips icon URLs ending in .gif and the previous image stays.
     */
    protected boolean allowGif;
    private int changeTimes = 0;
    /**
     * Time of the last logged show event, used by reportShow to drop repeats within 1000 ms.
     */
    private long lastShowTime = 0;

    /**
     * Set by matchAvoidApp when an item is chosen through an avoid-filter entry; reportClick sends
     * them only when both are non-empty.
     */
    private String avoidId;
    private String avoidAppId;

    /**
     * Row and position inside the row, sent as fields of the show and click events.
     */
    private int row;
    private int rowPosition;

    public NavItemView(Context context, boolean first) {
        super(context);
        initViews(first);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
    }

    private void initViews(boolean first) {

        iconView = new ImageView(getContext());
        // A resource id is used so that the title and description can be placed RIGHT_OF the icon
        // and aligned to its top and bottom.
        iconView.setId(R.id.switch_view_img_id);
        LayoutParams params = new LayoutParams(ScaleUtil.scaleX(102), ScaleUtil.scaleY(102));
        params.addRule(ALIGN_PARENT_LEFT);
        // The first item view pins the icon 104 scaled units from the top instead of centering it
        // vertically.
        if (first) {
            params.topMargin = ScaleUtil.scaleY(104);
        } else
            params.addRule(CENTER_VERTICAL);

        params.leftMargin = ScaleUtil.scaleX(50);
        addView(iconView, params);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleSize(32));
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, iconView.getId());
        params.addRule(ALIGN_TOP, iconView.getId());
        params.leftMargin = ScaleUtil.scaleX(18);
        params.topMargin = ScaleUtil.scaleX(10);
        addView(titleView, params);

        descView = new TextView(getContext());
        descView.setTextColor(0x99ffffff);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleSize(24));
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, iconView.getId());
        params.addRule(ALIGN_BOTTOM, iconView.getId());
        params.leftMargin = ScaleUtil.scaleX(18);
        params.bottomMargin = ScaleUtil.scaleX(10);
        addView(descView, params);
    }

    private String getIconUrl(ItemBean item) {
        if (item == null || item.getInfo() == null) {
            return null;
        }
        return item.getInfo().getAppico();

    }


    /**
     * 是直接跳转应用
     */
    public boolean isDirectItem(ItemBean itemBean) {
        // A tagtype of "0" marks an item that opens an app directly; its package comes from the
        // item's info.
        return itemBean != null && "0".equals(itemBean.getTagtype());
    }

    /**
     * Prefers the item's own appid and falls back to its info's appid; returns "" when the item or
     * its info is missing.
     */
    private String getAppId() {
        if (currentItem == null) {
            return "";
        }
        if (!TextUtils.isEmpty(currentItem.getAppid())) {
            return currentItem.getAppid();
        }
        if (currentItem.getInfo() == null) {
            return "";
        }
        return currentItem.getInfo().getAppid();
    }

    private String getTitle() {
        if (currentItem == null || currentItem.getInfo() == null) {
            return "";
        }
        return currentItem.getInfo().getApptitle();
    }

    /**
     * The branch depends on getPackageName: a non-empty package means the current item is a direct
     * app, so selection continues from it; with no current item or a non-direct one, selection
     * restarts. Any exception is caught and discarded.
     */
    public void rotate() {
        try {
            if (hasNoItems()) return;
            if (!TextUtils.isEmpty(getPackageName())) {
                if (!selectNextItem()) {
                    // Fallback when no direct item qualifies: advance one step with wrap-around,
                    // e.g. size 4 and index 3 gives 0.
                    currentIndex = currentIndex + 1 >= items.size() ? 0 : currentIndex + 1;
                    currentItem = items.get(currentIndex);
                    if (isDirectItem(currentItem)) {
                        String packageName = packageOf(currentItem);
                        MessagePoller.getInstance().hasPackage(packageName);
                    }
                }
            } else {
                pickInitialItem();
            }
            refreshViews();
            reportShow();
            refreshShowState();
        } catch (Exception e) {

        }

    }

    /**
     * Checks size positions starting after currentIndex and wrapping, so the current item is
     * checked last: with size 5 and index 3 the order is 4, 0, 1, 2, 3. The first direct item that
     * matches an active avoid-filter entry (without spending its show count) or is not installed
     * becomes current.
     */
    private boolean selectNextItem() {
        int size = items.size();
        for (int step = 1; step < size + 1; step++) {
            int index = currentIndex + step;
            if (index >= size) {
                index = index - size;
            }
            ItemBean item = items.get(index);
            if (isDirectItem(item)) {
                // Cleared for each candidate so that ids from an earlier item never stay attached
                // to an item picked only because it is uninstalled.
                avoidId = null;
                avoidAppId = null;
                if (!DataCacheChecker.isEmpty(AppConfig.avoidFilterApps)) {
                    if (matchAvoidApp(AppConfig.avoidFilterApps, packageOf(item), false)) {
                        currentIndex = index;
                        currentItem = item;
                        return true;
                    }
                }
                if (!PackageUtils.isInstalled(getContext(), packageOf(item))) {
                    currentIndex = index;
                    currentItem = item;
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * The first pass takes the first item that is non-direct, has an empty package or is not
     * installed. Installed apps are skipped unless they match an active avoid-filter entry; such a
     * match is taken, spends one show from its count and logs "double_exposure". If every item was
     * skipped, a second pass takes the first direct item whose package MessagePoller.hasPackage
     * accepts, and item 0 is the last resort.
     */
    private void pickInitialItem() {
        try {
            if (hasNoItems()) return;
            int select = 0;
            ItemBean firstItem = null;
            avoidId = null;
            avoidAppId = null;
            // take the first item unless it is an installed app that is not promoted
            for (ItemBean itemBean : items) {
                if (isDirectItem(itemBean)) {
                    String packageName = packageOf(itemBean);
                    if (!TextUtils.isEmpty(packageName)) {
                        avoidId = null;
                        avoidAppId = null;
                        if (PackageUtils.isInstalled(getContext().getApplicationContext(), packageName)) {
                            if (!DataCacheChecker.isEmpty(AppConfig.avoidFilterApps)
                                    && matchAvoidApp(AppConfig.avoidFilterApps, packageName, true)) {
                                AppActivity.onEvent("double_exposure");
                                firstItem = itemBean;
                                currentIndex = select;
                                break;
                            }
                            select++;
                            continue;
                        }
                    }
                }
                firstItem = itemBean;
                currentIndex = select;
                break;
            }
            if (firstItem == null) {
                // Unlike select, index counts every item, including non-direct ones.
                int index = 0;
                for (ItemBean itemBean : items) {
                    if (isDirectItem(itemBean)) {
                        String packageName = packageOf(itemBean);
                        if (MessagePoller.getInstance().hasPackage(packageName)) {
                            firstItem = itemBean;
                            currentIndex = index;
                            break;
                        }
                    }
                    index++;
                }
            }
            if (firstItem == null) {
                firstItem = items.get(0);
                currentIndex = 0;
            }
            currentItem = firstItem;
        } catch (Exception e) {

        }

    }

    /**
     * False when the list is empty or currentIndex is past its end, for example after setData
     * replaces it with a shorter list.
     */
    public boolean hasCurrentItem() {
        return !hasNoItems() && currentIndex < items.size();
    }

    private boolean hasNoItems() {
        return items == null || items.size() == 0;
    }

    /**
     * Text is only updated when an item exists. A null URL or a blocked gif leaves the old icon.
     * Glide loads with the application context, rounded corners of 18 scaled units and full disk
     * caching.
     */
    private void refreshViews() {
        if (currentItem != null) {
            titleView.setText(getTitle());
            descView.setText(currentItem.getTjdes());
        }
        String url = getIconUrl(currentItem);
        if (url != null) {
            if (!url.endsWith(".gif") || allowGif) {
                Glide.with(getContext().
                        getApplicationContext()).
                        load(url).
                        apply(new RequestOptions().transform(new RoundCornerTransform(ScaleUtil.scaleSize(18))).
                        diskCacheStrategy(DiskCacheStrategy.ALL)).
                        into(iconView);


            }
        }
    }

    /**
     * With nothing selected, a toast shows the no-data message for the configured language;
     * otherwise the click is reported before the item is opened.
     */
    public void clickCurrent() {
        try {
            if (currentItem == null || !hasCurrentItem()) {
                ToastUtil.show(getContext(), FocusLayout.NO_RECOMMEND_DATA[AppConfig.languageIndex][0]);
                return;
            }
            reportClick();
            String umeng = currentItem.getUmeng();
            if (umeng != null) {
                AppActivity.onEvent(umeng);
            }
            openItem();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A jump config is tried first, and a successful JumpHelper.jump ends the method after one
     * click event. Otherwise the click is logged, and then a direct item with its own view is
     * reported to HttpManager and opened with the view's own context. A tagtype "1" item with a
     * tag URL opens a topic and sets HomeScreenState.topicOpened. Any other item opens its own
     * view or its info's view with the application context, or shows a missing-information toast.
     */
    private void openItem() {
        if (currentItem == null) return;
        if (currentItem.getJumpConfig() != null) {
            boolean jumped = JumpHelper.jump(getContext(), currentItem.getJumpConfig(), currentItem.getInfo(), "15", currentItem.getNavName());
            if (jumped) {
                // The install field is "0" when the package is installed and "1" when it is not.
                EventTracker.track("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildItemParams(currentItem.getNavName(), null, null, null, row + "", rowPosition + "", 0 + "", PackageUtils.isInstalled(getContext(), getPackageName()) ? "0" : "1", getAppId(), getPackageName(), getTitle(), 1 + ""));
                return;
            }
        }
        EventTracker.track("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildItemParams(currentItem.getNavName(), null, null, null, row + "", rowPosition + "", 0 + "", PackageUtils.isInstalled(getContext(), getPackageName()) ? "0" : "1", getAppId(), getPackageName(), getTitle(), 1 + ""));
        String tagType = currentItem.getTagtype();
        String tagUrl = currentItem.getTagurl();
        if (!TextUtils.isEmpty(currentItem.getView()) && isDirectItem(currentItem)) {
            HttpManager.reportDbTongji(getAppId(), String.valueOf(DeviceInfo.getVersionCode(getContext())), getPackageName(), "recommend", "1", AppActivity.chanel, DeviceInfo.getDevid(getContext()), null);
            PageOpener.openView(currentItem.getView(), "1", false, getContext(), null);
        } else if ("1".equals(tagType) && !TextUtils.isEmpty(tagUrl)) {
            HomeScreenState.topicOpened = true;
            PageOpener.openTopic(AppActivity.getInstance(), tagUrl, true, false, false);
        } else {
            if (!TextUtils.isEmpty(currentItem.getView())) {
                PageOpener.openView(currentItem.getView(), "1", false, getContext().getApplicationContext(), null);
            } else if (currentItem.getInfo() != null && !TextUtils.isEmpty(currentItem.getInfo().getView())) {
                PageOpener.openView(currentItem.getInfo().getView(), "1", false, getContext().getApplicationContext(), null);
            } else {
                ToastUtil.show(getContext(), "信息缺失");
            }
        }

    }

    /**
     * The avoid-filter click goes out only when both ids are set, i.e. the current item was chosen
     * through matchAvoidApp.
     */
    private void reportClick() {
        if (currentItem != null) {
            HomeStatistic.getInstance().reportEvent(currentItem.getPageId(), currentItem, "click", -1);
            HomeStatistic.getInstance().setClicked(true);
        }
        if (!StringUtil.isEmpty(avoidId) && !StringUtil.isEmpty(avoidAppId)) {
            HttpManager.reportAvoidFilterClick(avoidId, avoidAppId);
            AppActivity.onEvent("click_exposure");
        }
    }

    private void reportShow() {
        if (currentItem == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: shows at t=0 and t=600 ms produce one event; another at t=1100 produces a
        // second one.
        if (now - lastShowTime > 1000) {
            lastShowTime = now;
            EventTracker.track("dbsc_home_nav", "show", System.currentTimeMillis(), EventTracker.buildItemParams(currentItem.getNavName(), null, null, null, getRow() + "", getRowPosition() + "", 0 + "", PackageUtils.isInstalled(getContext(), getPackageName()) ? "0" : "1", currentItem.getAppid(), getPackageName(), getTitle(), isDirectItem(currentItem) ? "1" : "0"));
        }
    }

    /**
     * Null for non-direct items; a direct item without info gives "", which rotate's isEmpty check
     * treats the same as null.
     */
    public String getPackageName() {
        if (currentItem != null && isDirectItem(currentItem)) {
            return packageOf(currentItem);
        }
        return null;
    }

    public int getRow() {
        return row;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && currentItem != null) {
            HomeStatistic.getInstance().reportEvent(currentItem.getPageId(), currentItem, "focus", -1);
        }
    }

    public void setChangeTimes(int changeTimes) {
        this.changeTimes = changeTimes;
        // With the item cleared, getPackageName returns null, so the next rotate goes through
        // pickInitialItem.
        if (changeTimes == 0) {
            currentIndex = -1;
            currentItem = null;
        }
    }

    public void setData(List<ItemBean> items) {
        this.items = items;
    }

    /**
     * Matches the first entry with an equal package whose window sttime to edtime, in epoch
     * seconds, contains now; for example sttime 100, edtime 200 and now 150 match. With update,
     * the entry's show count drops by one and extraAvoidFilterApps followed by this list is saved
     * under "avoid_filter_app_data". Unparsable numbers throw NumberFormatException to the
     * callers' catch blocks.
     */
    private boolean matchAvoidApp(ArrayList<AvoidFilterAppResponse.AvoidFilterAppsData.AvoidFilterApp> avoidFilterApps, String packagename, boolean update) {
        for (int xx = 0; xx < avoidFilterApps.size(); xx++) {
            AvoidFilterAppResponse.AvoidFilterAppsData.AvoidFilterApp avoidFilterApp = avoidFilterApps.get(xx);
            if (avoidFilterApp.getPackname().equals(packagename)) {
                long start = Long.parseLong(avoidFilterApp.getSttime());
                long end = Long.parseLong(avoidFilterApp.getEdtime());
                long now = System.currentTimeMillis() / 1000;
                if (now >= start && now <= end) {
                    if (update) {
                        int show = Integer.parseInt(avoidFilterApp.getShow());
                        show -= 1;
                        avoidFilterApp.setShow(show + "");
                        ArrayList<AvoidFilterAppResponse.AvoidFilterAppsData.AvoidFilterApp> curList = new ArrayList<>();
                        curList.addAll(AppConfig.extraAvoidFilterApps);
                        curList.addAll(avoidFilterApps);
                        SharePreferenceSaveHelper.saveList(getContext(), "avoid_filter_app_data", curList);
                    }
                    avoidId = avoidFilterApp.getId();
                    avoidAppId = avoidFilterApp.getAppid();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns "" when the item or its info is null, so callers never receive null from this
     * method.
     */
    public String packageOf(ItemBean itemBean) {
        return itemBean == null ? "" : itemBean.getInfo() == null ? "" : itemBean.getInfo().getPackname();
    }


    /**
     * Only a change to the current item's package matters; selection restarts because that app's
     * install state changed.
     */
    public boolean onPackageChanged(String packageName) {
        if (packageName.equals(getPackageName())) {
            pickInitialItem();
            refreshViews();
            reportShow();
            refreshShowState();
            return true;
        }
        return false;
    }

    /**
     * Every item is marked not shown and the state is pushed to HomeStatistic; then only the
     * current item is marked shown. A focus event is re-sent when the view is focused, because
     * onFocusChange does not fire when the item changes while focus stays here.
     */
    private void refreshShowState() {
        for (ItemBean item : items) {
            if (item != null) {
                item.setShow(false);
                HomeStatistic.getInstance().updateShowState(item.getPageId(), item, "", item.isShow(), true);
            }
        }
        if (currentItem == null) {
            return;
        }
        currentItem.setShow(true);
        HomeStatistic.getInstance().updateShowState(currentItem.getPageId(), currentItem, "", currentItem.isShow(), true);
        if (isFocused()) {
            HomeStatistic.getInstance().reportEvent(currentItem.getPageId(), currentItem, "focus", -1);
        }

    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    @Override
    public void recycle() {
        // Clears any pending or shown Glide load for the icon so the recycled view does not keep
        // the old image.
        Glide.with(getContext()).clear(iconView);
    }
}
