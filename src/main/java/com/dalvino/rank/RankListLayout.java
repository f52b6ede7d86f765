/*
 * Builds a fixed ranking panel of six inflated rows: a large first row, four normal rows and a
 * more row, stacked at absolute positions. bindRank fills the rows from an AppRankBean, picks
 * backgrounds by rank index and records a show event for each filled row and for the more row.
 * Each row's id is its position plus one, so onClick turns the clicked view back into a row index
 * and reports it, together with the bound rank index, to an OnChildClickListener.
 */
package com.dalvino.rank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.stats.EventTracker;

import com.dalsaria.calendar.R;
import com.dalvino.bean.AppRankBean;
import com.dalvino.common.utils.image.ImageLoader;
import com.dalvino.common.utils.screen.LayoutUtil;
import com.dalvino.common.utils.screen.ScaleUtil;
import com.dalvino.control.view.XRelativeLayout;
import com.dalvino.provider.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListLayout extends XRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Badge drawables by row position: row 0 uses entry 0, and normal rows 1 to 4 use entries 1 to
     * 4, both when built and in bindRank.
     */
    private static final int[] goldIcons = new int[]{R.drawable.t_1, R.drawable.t_2, R.drawable.t_3, R.drawable.t_4
            , R.drawable.t_5};
    /**
     * Panel backgrounds cycled by rankIndex % 6; for example, rank 7 gets the second entry.
     */
    private static final int[] itemBackgrounds = new int[]{R.drawable.jp_list_bj_1, R.drawable.jp_list_bj_2, R.drawable.jp_list_bj_3,
            R.drawable.jp_list_bj_4, R.drawable.jp_list_bj_5, R.drawable.jp_list_bj_6};
    /**
     * First-row backgrounds, chosen with the same rankIndex % 6 as the panel background so the two
     * stay paired.
     */
    private static final int[] firstItemBackgrounds = new int[]{R.drawable.jp_list_yinying_bj,
            R.drawable.jp_list_youxi_bj, R.drawable.jp_list_yingyong_bj, R.drawable.jp_list_bg_4,
            R.drawable.jp_list_bg_5, R.drawable.jp_list_bg_6};

    /**
     * Rows in creation order: index 0 is the first row, 1 to 4 are the normal rows and 5 is the
     * more row; bindRank and onClick both rely on this order.
     */
    private List<RelativeLayout> itemViews = new ArrayList<>();
    /**
     * Rank index from the last bindRank, passed back with every click.
     */
    private int currentIndex;

    public RankListLayout(Context context) {
        this(context, null);
    }

    public RankListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildItems(context);
    }

    /**
     * The order of these calls fixes both the itemViews positions and the view ids 1 to 6.
     */
    private void buildItems(Context context) {
        addFirstItem(context);
        for (int i = 1; i <= 4; i++) {
            addNormalItem(context, i);
        }
        addMoreItem(context);
    }

    private void addFirstItem(Context context) {
        RelativeLayout firstItem = (XRelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_top_item_first, null);
        ImageView icon = (ImageView) firstItem.findViewById(R.id.activity_top_item_first_icon);
        firstItem.updateViewLayout(icon, LayoutUtil.createParams(35, 82, 130, 130, true));
        TextView label = (TextView) firstItem.findViewById(R.id.activity_top_item_first_label);
        label.setTextSize(ScaleUtil.textSize(32));
        firstItem.updateViewLayout(label, LayoutUtil.createParams(182, 127, 210, 40, false));
        ImageView gold = (ImageView) firstItem.findViewById(R.id.activity_top_item_first_gold);
        gold.setBackgroundResource(goldIcons[0]);
        firstItem.updateViewLayout(gold, LayoutUtil.createParams(410, 100, 47, 69, false));
        // Kept as a field so bindRank can write the rank title into it.
        crownView = (TextView) firstItem.findViewById(R.id.activity_top_item_first_crown);
        Drawable topDrawable = getResources().getDrawable(R.drawable.rank_crown_icon);
        topDrawable.setBounds(0, 0, ScaleUtil.scale(54), ScaleUtil.scale(33));
        crownView.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
        crownView.setCompoundDrawablePadding(ScaleUtil.scale(12));
        crownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.pxTextSize(38));
        firstItem.updateViewLayout(crownView, LayoutUtil.createParams(35, 15, 360, 48, false));
        // The first row fills the top 240 layout units of the 485-wide panel; the normal rows
        // start below it.
        addView(firstItem, LayoutUtil.createParams(0, 0, 485, 240, false));
        firstItem.setOnClickListener(this);
        firstItem.setOnFocusChangeListener(this);
        firstItem.setId(1);
        itemViews.add(firstItem);
    }

    private void addNormalItem(Context context, int index) {
        RelativeLayout normalItem = (XRelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_top_item_normal, null);
        ImageView icon = (ImageView) normalItem.findViewById(R.id.activity_top_item_normal_icon);
        normalItem.updateViewLayout(icon, LayoutUtil.createParams(35, 14, 92, 92, true));
        TextView label = (TextView) normalItem.findViewById(R.id.activity_top_item_normal_label);
        label.setTextSize(ScaleUtil.textSize(32));
        normalItem.updateViewLayout(label, LayoutUtil.createParams(140, 0, 240, RelativeLayout.LayoutParams.WRAP_CONTENT, false));
        ImageView gold = (ImageView) normalItem.findViewById(R.id.activity_top_item_normal_gold);
        gold.setBackgroundResource(goldIcons[index % 6]);
        normalItem.updateViewLayout(gold, LayoutUtil.createParams(410, 28, 47, 69, false));
        // Rows stack directly under the 240-high first row: index 1 sits at 240 and index 4 at
        // 600, ending at 720, where the more row starts.
        addView(normalItem, LayoutUtil.createParams(0, (index - 1) * 120 + 240, 485, 120, false));
        normalItem.setOnClickListener(this);
        normalItem.setOnFocusChangeListener(this);
        // Id is position plus one; for example, index 4 gets id 5, which onClick maps back to row
        // 4.
        normalItem.setId(index + 1);
        itemViews.add(normalItem);
    }

    private void addMoreItem(Context context) {
        RelativeLayout moreItem = (XRelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_top_item_more, null);
        moreTextView = (TextView) moreItem.findViewById(R.id.activity_top_item_more_text);
        moreTextView.setTextSize(ScaleUtil.textSize(32));
        moreTextView.setText("更多排行");
        addView(moreItem, LayoutUtil.createParams(0, 720, 485, 70, false));
        moreItem.setOnClickListener(this);
        moreItem.setOnFocusChangeListener(this);
        // Id 6 maps to itemViews position 5 in onClick.
        moreItem.setId(6);
        itemViews.add(moreItem);
    }

    private TextView moreTextView;
    private TextView crownView;


    /**
     * Writes into rows made by buildItems during construction. Only the first five ranking items
     * are shown, and with fewer items the remaining rows keep their current content. The more
     * row's text is stored as its tag, so a click listener can read it from the view.
     */
    public void bindRank(int rankIndex, AppRankBean rankBean) {
        this.currentIndex = rankIndex;
        setBackgroundResource(itemBackgrounds[rankIndex % 6]);
        crownView.setText(rankBean.getTitle());
        // An empty more title leaves the previous text, which is at first the default set in
        // addMoreItem.
        if (!StringUtil.isEmpty(rankBean.getMoreTitle())) {
            moreTextView.setText(rankBean.getMoreTitle());
        }
        itemViews.get(5).setTag(moreTextView.getText());
        // Fills at most five rows, putting item i into row i; each filled row also sends a show
        // event whose extras carry the rank title and type id, 0 for an installed app or 1
        // otherwise, and the app's title, id and package.
        for (int i = 0; i < 5 && i < rankBean.getItems().size(); i++) {
            final AppRankBean.AppRank item = (AppRankBean.AppRank) rankBean.getItems().get(i);
            if (i == 0) {
                itemViews.get(0).setBackgroundResource(firstItemBackgrounds[rankIndex % 6]);
                TextView ranktitle = (TextView) itemViews.get(0).findViewById(R.id.activity_top_item_first_label);
                ImageView rankico = (ImageView) itemViews.get(0).findViewById(R.id.activity_top_item_first_icon);
                if (item.getApptitle() != null) {
                    ranktitle.setText(item.getApptitle());
                }
                if (item.getAppico() != null) {
                    ImageLoader.load(item.getAppico(), rankico);
                }
            } else {
                ImageView rankico = (ImageView) itemViews.get(i).findViewById(R.id.activity_top_item_normal_icon);
                TextView ranktitle = (TextView) itemViews.get(i).findViewById(R.id.activity_top_item_normal_label);
                ImageView gold = (ImageView) itemViews.get(i).findViewById(R.id.activity_top_item_normal_gold);
                gold.setBackgroundResource(goldIcons[i]);
                if (item.getApptitle() != null) {
                    ranktitle.setText(item.getApptitle());
                }
                if (item.getAppico() != null) {
                    ImageLoader.load(item.getAppico(), rankico);
                }

            }

            //埋点
            EventTracker.track(
                    "dbsc_sec_nav",
                    "show",
                    System.currentTimeMillis(),
                    EventTracker.buildExtra(rankBean.getTitle(), rankBean.getTypeid()
                            , item.isInstalled() ? "0" : "1", item.getApptitle()
                            , item.getAppid(), item.getPackname())
            );
        }

        // One more show event for the more row, with empty id fields and its text used as both the
        // title and package values; it is sent even when the items list is empty.
        EventTracker.track(
                "dbsc_sec_nav",
                "show",
                System.currentTimeMillis(),
                EventTracker.buildExtra(rankBean.getTitle(), "", null
                        , moreTextView.getText().toString(), "", moreTextView.getText().toString())
        );


        }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onClick(View v) {
        if (childClickListener != null) {
            // Ids 1 to 6 become row indexes 0 to 5; for example, clicking the more row, id 6,
            // reports itemIndex 5.
            int index = v.getId() - 1;
            childClickListener.onChildClick(v, currentIndex, index);
        }
    }
    private OnChildClickListener childClickListener;

    public void setOnChildClickListener(OnChildClickListener onClickChildListener) {
        this.childClickListener = onClickChildListener;
    }

    /**
     * Receives the clicked row view, the rank index from the last bindRank and the row's position
     * from 0 to 5.
     */
    public interface OnChildClickListener {
        void onChildClick(View child, int rankIndex, int itemIndex);
    }
}
