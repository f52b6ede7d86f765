package com.dalvino.jingpin;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dalvino.bean.AppRankBean;
import com.dalvino.provider.dal.net.http.response.CustomResponse;
import com.dalvino.helper.ui.scale.ScaleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the JingPin tab: the page (PageLayout), the rank row once the ranking is in, then
 * for each further row of the server its title and its two cards, and at the end the bar with
 * "back to top" and "search".
 */
public class JinPinAdapter extends RecyclerView.Adapter<JingPinViewHolder> {
    private static final int PAGE = 0, RANK = 1, TITLE = 2, TWO = 3, BAR = 4;
    private final Context context;
    private final PageLayout pageLayout;
    private final ChildScrollListener scrollListener;
    private final BottomBarListener barListener;
    private final List<AppRankBean> rankList = new ArrayList<>();
    private final List<CustomResponse.TypeBean> moreList = new ArrayList<>();

    public JinPinAdapter(Context context, PageLayout pageLayout, ChildScrollListener scrollListener, BottomBarListener barListener) {
        this.context = context;
        this.pageLayout = pageLayout;
        this.scrollListener = scrollListener;
        this.barListener = barListener;
    }

    public void setRankList(List<AppRankBean> list) {
        rankList.clear();
        if (list != null) {
            rankList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setMoreList(List<CustomResponse.TypeBean> list) {
        moreList.clear();
        moreList.addAll(list);
        notifyDataSetChanged();
    }

    private int rankRows() {
        return rankList.isEmpty() ? 0 : 2;
    }

    @Override
    public int getItemCount() {
        int more = moreList.size() * 2;
        return 1 + rankRows() + more + (rankRows() + more > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return PAGE;
        }
        if (position == getItemCount() - 1) {
            return BAR;
        }
        int p = position - 1;
        if (p < rankRows()) {
            return p == 0 ? TITLE : RANK;
        }
        return (p - rankRows()) % 2 == 0 ? TITLE : TWO;
    }

    @Override
    public JingPinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case PAGE:
                view = pageLayout;
                break;
            case RANK:
                HorizontalRankView rank = new HorizontalRankView(context);
                rank.setOnChildScrollListener(scrollListener);
                view = rank;
                break;
            case TITLE:
                NavTextView title = new NavTextView(context);
                title.setTextColor(Color.WHITE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(36));
                title.setPadding(ScaleUtil.scaleX(124), ScaleUtil.scaleY(20), 0, ScaleUtil.scaleY(20));
                view = title;
                break;
            case TWO:
                view = new JinPinTwoLayout(context);
                break;
            default:
                view = new BackTopBar(context, barListener);
                break;
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        } else if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(view.getLayoutParams()));
        }
        return new JingPinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JingPinViewHolder holder, int position) {
        View view = holder.itemView;
        int p = position - 1;
        switch (getItemViewType(position)) {
            case RANK:
                ((HorizontalRankView) view).setTypeInfo(null, position);
                ((HorizontalRankView) view).setRankItems(rankList);
                break;
            case TITLE:
                if (p < rankRows()) {
                    ((NavTextView) view).setText("排行榜");
                } else {
                    ((NavTextView) view).bindData(moreList.get((p - rankRows()) / 2), position);
                }
                break;
            case TWO:
                ((JinPinTwoLayout) view).bindData(moreList.get((p - rankRows()) / 2), position);
                break;
            case BAR:
                ((BackTopBar) view).setRowIndex(position);
                break;
        }
    }

    @Override
    public void onViewRecycled(JingPinViewHolder holder) {
        if (holder.itemView instanceof Recyclable) {
            ((Recyclable) holder.itemView).recycle();
        }
    }
}
