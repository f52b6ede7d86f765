/*
 * Shows one entry at a time from a list of home-screen entries as a focusable image tile: it
 * chooses which entry to show, loads its picture with Glide and reports show, focus and click
 * statistics. A caller hands over the list with setData, resets or continues the rotation with
 * setChangeTimes, and then calls advance. advance picks the next entry, loads its image, reports
 * the show and updates every entry's shown flag. Entries whose tag type is "0" count as app items;
 * these are skipped while their package is installed, unless an avoid-filter table entry for the
 * package is inside its time window. onClick sends click statistics and then opens a jump target,
 * video page, topic or view, depending on the entry's fields.
 */
package com.dalvino.jingpin;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.dalsaria.calendar.R;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.dalvino.activity.AppActivity;
import com.dalvino.activity.PageOpener;
import com.dalvino.api.HttpManager;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.AvoidFilterAppResponse.AvoidFilterAppsData.AvoidFilterApp;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.helper.jump.JumpHelper;
import com.dalvino.helper.MessagePoller;
import com.dalvino.helper.SharePreferenceSaveHelper;
import com.dalvino.ui.common.transform.RoundCornerTransform;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.base.util.StringUtil;
import com.dalvino.provider.base.util.collection.DataCacheChecker;
import com.dalvino.provider.dal.net.http.response.ItemBean;
import com.dalvino.screen.HomeScreenState;
import com.dalvino.statistic.HomeStatistic;
import base.utils.NetworkChecker;
import base.utils.ToastUtil;
import base.utils.PackageUtils;
import base.utils.ToastUtil;
import base.utils.DeviceInfo;
import base.utils.track.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class JinPinItemView extends AppCompatImageView implements View.OnFocusChangeListener {

    /**
     * The list passed to setData, kept by reference; when it is null or empty, advance and
     * selectInitialItem return without doing anything.
     */
    List<ItemBean> items;
    /**
     * Index of currentItem in items; setChangeTimes(0) sets it to -1 so that the next advance
     * starts the selection from scratch.
     */
    protected int currentIndex;
    /**
     * The entry being shown; null until the first selection and again after a reset, and most
     * methods return early or return empty values while it is null.
     */
    protected ItemBean currentItem;
    /**
     * Drawable shown when an image load fails or an entry has no image URL; JinPinLayout sets its
     * own drawable for each tile.
     */
    private int errorRes = R.drawable.tui1;
    private int changeTimes = 0;
    private String defaultContentName = "";
    private int row;
    private int rowPosition;
    /**
     * Time in milliseconds of the last show report, used by reportShow to drop reports less than a
     * second apart.
     */
    private long lastShowTime = 0;
    /**
     * Id pair of the avoid-filter entry that let the shown app item through; reportClick sends it
     * only when both values are non-empty.
     */
    private String clickId;
    private String clickAppId;

    /**
     * Focusable in touch mode as well as by key, so the tile can take focus on both input paths;
     * it also listens to its own focus changes to report focus statistics.
     */
    public JinPinItemView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);

        setOnFocusChangeListener(this);
    }

    // 判断指定包名是否在避免过滤表中且处于有效期内
    private boolean isInAvoidFilterAppTable(ArrayList<AvoidFilterApp> avoidFilterAppList, String packname, boolean isSelect) {
        // Entries are scanned in list order, and the first one whose package matches and whose
        // start and end times (both in seconds) enclose the current time wins; matching entries
        // outside their window are passed over. A non-numeric time or show count throws
        // NumberFormatException to the caller.
        for (int i = 0; i < avoidFilterAppList.size(); i++) {
            AvoidFilterApp avoidFilterApp = avoidFilterAppList.get(i);
            String endTimeStr = avoidFilterApp.getEdtime();

            String packnameStr = avoidFilterApp.getPackname();
            String showStr = avoidFilterApp.getShow();
            if (packnameStr.equals(packname)) {
                long end = Long.parseLong(endTimeStr);
                //获取的是时间戳精确到毫秒,需要换算为秒
                long cur = System.currentTimeMillis() / 1000;
                // Both bounds are inclusive: with sttime 1000 and edtime 2000, a current time of
                // 2000 still matches but 2001 does not.
                if (cur >= Long.parseLong(avoidFilterApp.getSttime()) && cur <= end) {
                    // Only a selection counts against the entry: its show count drops by one, so
                    // "3" becomes "2", and the extra entries followed by the whole table are saved
                    // under avoid_filter_app_data. A plain check from findNextItem leaves the
                    // count as it is.
                    if(isSelect) {
                        int showCount = Integer.parseInt(showStr);
                        avoidFilterApp.setShow((showCount - 1) + "");

                        ArrayList<AvoidFilterApp> avoidList = new ArrayList<>();

                        avoidList.addAll(AppConfig.extraAvoidFilterApps);
                        avoidList.addAll(avoidFilterAppList);
                        SharePreferenceSaveHelper.saveList(getContext(), "avoid_filter_app_data", avoidList);
                    }

                    // Records which table entry allowed this app, so that a later click on the
                    // tile can be reported against it.
                    clickId = avoidFilterApp.getId();
                    clickAppId = avoidFilterApp.getAppid();

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles a click in priority order: first a jump configuration that JumpHelper handles, then
     * the hot video entry, then a view or topic chosen from the entry's fields. A toast is shown
     * when none of these has a target.
     */
    private void onItemClick() {
        if (currentItem == null)
            return;

        if (currentItem.getJumpConfig() != null) {
            boolean handled = JumpHelper.jump(AppActivity.getInstance(), currentItem.getJumpConfig(), currentItem.getInfo(), "15", currentItem.getNavName());
            // The jump click is reported only when the entry carries info.
            if (handled && currentItem.getInfo() != null)
                EventTracker.report("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildItemParams(currentItem.getNavName(), null, null, null, String.valueOf(row), String.valueOf(rowPosition), String.valueOf(0), PackageUtils.isInstalled(AppActivity.getInstance(), getPackageName()) ? "0" : "1", getAppId(), isAdItem(currentItem) ? getPackageName() : getContentName(), getContentName(), String.valueOf(1)));
            if (handled)
                return;
        }

        // Nav type 3 with tag type "1" is the hot video entry; it opens the video page and reports
        // with simpler parameters instead of the item report below.
        if (currentItem.getNavType() == 3 && "1".equals(currentItem.getTagtype())) {
            AppActivity.onEvent("video_hot");
            PageOpener.openHotVideo("");
            EventTracker.report("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildSimpleParams(currentItem.getNavName(), String.valueOf(0), String.valueOf(rowPosition), String.valueOf(0), "1", "", getContentName(), "", "0"));
            return;
        }

        EventTracker.report("dbsc_home_nav", "click", System.currentTimeMillis(), EventTracker.buildItemParams(currentItem.getNavName(), null, null, null, String.valueOf(row), String.valueOf(rowPosition), "0", PackageUtils.isInstalled(AppActivity.getInstance(), getPackageName()) ? "0" : "1", getAppId(), isAdItem(currentItem) ? getPackageName() : getContentName(), getContentName(), String.valueOf(1)));

        String tagType = currentItem.getTagtype();
        String tagUrl = currentItem.getTagurl();

        // An app item with a view also sends a download statistic before opening, and it opens
        // from the activity rather than from the application context.
        if (!TextUtils.isEmpty(currentItem.getView()) && isAdItem(currentItem)) {
            HttpManager.reportDbTongji(getAppId(), String.valueOf(DeviceInfo.getVersionCode(AppActivity.getInstance())), getPackageName(), "recommend", "1", AppActivity.chanel, DeviceInfo.getDevid(AppActivity.getInstance()), (ResultCallback) null);
            PageOpener.openView(currentItem.getView(), "1", false, AppActivity.getInstance(), null);
        } else if ("1".equals(tagType)) {
            HomeScreenState.topicOpened = true;
            PageOpener.openTopic(AppActivity.getInstance(), tagUrl, true, false, false);
        } else if (!TextUtils.isEmpty(currentItem.getView())) {
            PageOpener.openView(currentItem.getView(), "1", false, getContext().getApplicationContext(), null);
        } else if (currentItem.getInfo() != null && !TextUtils.isEmpty(currentItem.getInfo().getView())) {
            PageOpener.openView(currentItem.getInfo().getView(), "1", false, getContext().getApplicationContext(), null);
        } else
            ToastUtil.show(getContext(), "信息缺失");
    }

    /**
     * App items are recognised only by tag type "0"; a null item is never an app item.
     */
    public boolean isAdItem(ItemBean item) {
        if (item != null && "0".equals(item.getTagtype()))
            return true;
        return false;
    }

    /**
     * Searches forward from the entry after currentIndex, wrapping around, for an app item that
     * either has a live avoid-filter entry or whose package is not installed; non-app entries are
     * never chosen here. With 3 items and currentIndex 2, indexes 0, 1 and 2 are tried in that
     * order, so the current entry comes last. Returns false and leaves the selection unchanged
     * when no entry qualifies.
     */
    private boolean findNextItem() {
        int count = items.size();
        int realIndex;
        ItemBean item;
        for (int i = 1; i < count + 1; i++) {
            realIndex = currentIndex + i;
            if (realIndex >= count)
                realIndex -= count;

            item = items.get(realIndex);

            if (isAdItem(item)) {
                // Cleared before each check, so a pair that is left set belongs to the table entry
                // that let this item through.
                clickId = null;
                clickAppId = null;

                // The table is checked without using up a show, so an installed app can stay in
                // the rotation while its entry is inside its time window.
                if (!DataCacheChecker.isEmpty(AppConfig.avoidFilterApps) && isInAvoidFilterAppTable(AppConfig.avoidFilterApps, packageOf(item), false)) {
                    currentIndex = realIndex;
                    currentItem = item;
                    return true;
                }

                if (!PackageUtils.isInstalled(getContext(), packageOf(item))) {
                    currentIndex = realIndex;
                    currentItem = item;
                    return true;
                }
            }
        }

        return false;
    }

    private boolean hasNoItems() {
        return items == null || items.size() == 0;
    }

    /**
     * Moves to the next entry and refreshes the image and statistics. While an app item with a
     * package is shown, the rotation uses findNextItem; if that finds nothing, it steps to the
     * next index with wrap-around. Otherwise, including right after a reset when currentItem is
     * null, selectInitialItem makes the choice. Exceptions are caught here and end the update.
     */
    public void advance() {
        try {
            if (hasNoItems()) return;

            if (!TextUtils.isEmpty(getPackageName())) {
                if (!findNextItem()) {
                    int index = currentIndex + 1;
                    if (index >= items.size()) {
                        index = 0;
                    }
                    currentIndex = index;
                    currentItem = items.get(index);

                    if (isAdItem(currentItem)) {
                        MessagePoller.getInstance().hasPackage(packageOf(currentItem));
                    }
                }
            } else {
                selectInitialItem();
            }

            // The order matters: the image, the show report and the shown flags all read
            // currentItem, so the selection has to be settled first.
            loadImage();


            reportShow();

            refreshStatistics();

        } catch (Exception e) {
        }
    }

    /**
     * The entry's own appid takes precedence; otherwise the info's appid is used, or an empty
     * string when there is no info.
     */
    private String getAppId() {
        if (currentItem == null)
            return "";

        if (!TextUtils.isEmpty(currentItem.getAppid()))
            return currentItem.getAppid();
        else if (currentItem.getInfo() == null)
            return "";
        else
            return currentItem.getInfo().getAppid();
    }

    private String getTitle() {
        if (currentItem != null && currentItem.getInfo() != null)
            return currentItem.getInfo().getApptitle();

        return "";
    }


    /**
     * A URL ending in .gif after trimming is decoded as an animated GIF in ARGB_8888, and any
     * other URL loads as a still image. Both requests use low priority, corners rounded by the
     * scaled value of 18, caching of the source data and errorRes on failure, and both are bound
     * to the application context. A null URL, as for the hot video entry, shows errorRes directly.
     */
    private void loadImage() {
        String url = resolveImageUrl(currentItem);
        if (url != null) {
            try {
                url = url.trim();
                if (url.endsWith(".gif")) {
                    Glide.with(getContext().getApplicationContext()).applyDefaultRequestOptions(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)).asGif().load(url).apply(new RequestOptions().priority(Priority.LOW).error(errorRes).transform(new RoundCornerTransform(ScaleUtil.scale(18))).diskCacheStrategy(DiskCacheStrategy.DATA)).into(this);
                } else {
                    Glide.with(getContext().getApplicationContext()).load(url).apply(new RequestOptions().priority(Priority.LOW).error(errorRes).transform(new RoundCornerTransform(ScaleUtil.scale(18))).diskCacheStrategy(DiskCacheStrategy.DATA)).into(this);
                }
            } catch (Exception e) {
            }
        } else {
            setImageResource(errorRes);
        }
    }

    private void selectInitialItem() {
        try {
            // 首次初始化，按顺序挑出第一个可用的未安装App或非App坑位
            // 如果没有，则挑出第一个满足条件的已安装App，否则取第一个
            if (hasNoItems()) return;

            // res stays null until an entry is picked; index tracks the position by hand because
            // the loop iterates with for-each.
            ItemBean res = null;
            int index = 0;
            String pkg;

            for (ItemBean it : items) {

                // Only installed app items with a package can be skipped; every other entry,
                // including an app item without a package, is taken at once.
                if (isAdItem(it)) {
                    pkg = packageOf(it);
                    if (!TextUtils.isEmpty(pkg)) {
                        clickId = null;
                        clickAppId = null;
                        if (PackageUtils.isInstalled(getContext().getApplicationContext(), pkg)) {
                            // An installed app is kept only through a live table entry, which uses
                            // up one show and fires a double_exposure event.
                            if(!DataCacheChecker.isEmpty(AppConfig.avoidFilterApps) && isInAvoidFilterAppTable(AppConfig.avoidFilterApps, pkg, true)) {
                                AppActivity.onEvent("double_exposure");
                                res = it;
                                currentIndex = index;
                                break;
                            }
                            ++index;
                            continue;
                        }
                    }
                }

                res = it;
                currentIndex = index;
                break;
            }

            // Second pass, reached when every entry is an installed app without a live table
            // entry: the first app whose package the poller reports is taken.
            if (res == null) {
                index = 0;
                for (ItemBean it : items) {
                    if (isAdItem(it)) {
                        pkg = packageOf(it);
                        if (MessagePoller.getInstance().hasPackage(pkg)) {
                            currentIndex = index;
                            res = it;
                            break;
                        }
                    }
                    ++index;
                }
            }

            // If the poller reports none of them, the first entry is shown anyway.
            if (res == null) {
                res = items.get(0);
                currentIndex = 0;
            }

            currentItem = res;
        } catch (Exception e) {
        }
    }

    private void reportShow() {
        if (currentItem == null) return;

        // 防抖动
        long cur = System.currentTimeMillis();
        // At most one report per second: with the last report at 5000 ms, a call at 5800 ms is
        // dropped, while one at 6200 ms is sent and becomes the new reference.
        if (cur - lastShowTime > 1000) {
            lastShowTime = cur;
            {

                EventTracker.report("dbsc_home_nav", "show", System.currentTimeMillis(), EventTracker.buildItemParams(currentItem.getNavName(), null, null, null, String.valueOf(getRow()), String.valueOf(getRowPosition()), String.valueOf(0), PackageUtils.isInstalled(AppActivity.getInstance(), getPackageName()) ? "0" : "1", getAppId(), isAdItem(currentItem) ? getPackageName() : getContentName(), getContentName(), isAdItem(currentItem) ? "1" : "0"));
            }
        }
    }

    /**
     * Sends the click to HomeStatistic and marks it as clicked; the avoid-filter click and the
     * click_exposure event go out only when both ids are set.
     */
    private void reportClick() {
        if (currentItem != null) {
            HomeStatistic.getInstance().reportEvent(currentItem.getPageId(), currentItem, "click", -1);
            HomeStatistic.getInstance().setClicked(true);
        }

        if(!StringUtil.isEmpty(clickId) && !StringUtil.isEmpty(clickAppId)) {
            HttpManager.reportAvoidFilterClick(clickId, clickAppId);

            AppActivity.onEvent("click_exposure");
        }
    }

    /**
     * Clears the shown flag on every entry first and then sets it on currentItem, so only the
     * current entry ends up flagged. A focused tile also reports a focus event for the new entry.
     */
    private void refreshStatistics() {
        ItemBean item;
        for (ItemBean itemBean : items) {
            item = itemBean;
            if (item != null) {
                item.setShow(false);
                HomeStatistic.getInstance().updateShowState(item.getPageId(), item, "", item.isShow(), true);
            }
        }
        item = currentItem;
        if (item == null) return;
        item.setShow(true);
        HomeStatistic.getInstance().updateShowState(currentItem.getPageId(), item, "", item.isShow(), true);
        if (isFocused()) {
            HomeStatistic.getInstance().reportEvent(currentItem.getPageId(), currentItem, "focus", -1);
        }
    }


    /**
     * Click entry point called by JinPinLayout. Without a current entry it shows a toast whose
     * text depends on network state, with the offline text chosen by AppConfig.languageIndex.
     * Otherwise it reports the click, fires the entry's umeng event when one is set, and opens the
     * target; exceptions are printed and swallowed.
     */
    public void onClick() {
        try {
            if (currentItem == null || !hasCurrentItem()) {
                if (NetworkChecker.getInstance().isConnected(getContext()))
                    ToastUtil.show(getContext(), " 暂无数据");
                else {
                    ToastUtil.show(getContext(), FocusLayout.NO_RECOMMEND_DATA[AppConfig.languageIndex][0]);
                }
                return;
            }

            reportClick();

            String umeng = currentItem.getUmeng();
            if (!TextUtils.isEmpty(umeng))
                AppActivity.onEvent(umeng);

            onItemClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Name used in reports: the package for app items, else the info title, else fixed labels for
     * the hot video and topic entries, else defaultContentName.
     */
    public String getContentName() {
        if (isAdItem(currentItem))
            return getPackageName();

        String title = getTitle();
        if (!TextUtils.isEmpty(title))
            return title;

        if (currentItem != null) {
            if (currentItem.getNavType() == 3 && "1".equals(currentItem.getTagtype())) {
                return "热播影视";
            }

            if ("1".equals(currentItem.getTagtype())) {
                return "专题坑位";
            }
        }

        return defaultContentName;
    }

    /**
     * Empty for non-app entries; advance uses this to decide between rotating and making a fresh
     * selection.
     */
    public String getPackageName() {
        if (currentItem != null && isAdItem(currentItem))
            return packageOf(currentItem);

        return "";
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    public int getRowPosition() {
        return rowPosition;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (currentItem == null)
                return;

            // 焦点统计
            HomeStatistic.getInstance().reportEvent(currentItem.getPageId(), currentItem, "focus", -1);
        }
    }

    /**
     * Only the value 0 does more than store the count: it drops the selection and the click ids,
     * so the next advance picks through selectInitialItem.
     */
    public void setChangeTimes(int changeTimes) {
        this.changeTimes = changeTimes;
        if (changeTimes == 0) {
            currentIndex = -1;
            currentItem = null;
            clickId = null;
            clickAppId = null;
        }
    }

    public void setData(List<ItemBean> items) {
        this.items = items;
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
    }

    /**
     * Also true for index -1 after a reset, so callers check currentItem separately, as onClick
     * does.
     */
    public boolean hasCurrentItem() {
        return !hasNoItems() && currentIndex < items.size();
    }

    /**
     * Returns null for the hot video entry, so loadImage falls back to errorRes.
     */
    private String resolveImageUrl(ItemBean item) {
        if (item == null)
            return null;

        if (currentItem.getNavType() == 3 && "1".equals(currentItem.getTagtype())) {
            return null;
        }

        return item.getAppimg();
    }


    public String packageOf(ItemBean item) {
        return item != null && item.getInfo() != null ? item.getInfo().getPackname() : "";
    }

    /**
     * When the given package is the one on show, the selection restarts through selectInitialItem,
     * so an app that no longer passes the rules is replaced, and the image and statistics are
     * refreshed. Returns whether the package matched.
     */
    public boolean refreshIfPackage(String packageName) {
        String currentPkg = getPackageName();

        if(packageName.equals(currentPkg)) {
            selectInitialItem();
            loadImage();
            reportShow();
            refreshStatistics();
            return true;
        }
        return false;
    }
}
