/*
 * Lays out a grid of app tiles that may start with a full-width entry row and a recommended-app
 * tile, and may end with a footer tile. setData stores the app maps, entries, recommendation and
 * footer flag, then refreshes the list. getItemCount and getItemViewType derive the slot layout
 * from those four fields. onBindViewHolder then picks the matching bind method on the child view.
 * For ordinary apps it subtracts the number of leading special slots from the position to index
 * the app list.
 */
package com.dalvino.ui.main.mine;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalvino.jingpin.Recyclable;
import com.dalvino.ui.main.mine.holder.MineViewHolder;
import com.dalvino.ui.main.mine.item.EntryRowView;
import com.dalvino.ui.main.mine.item.MineItemView;
import com.dalvino.ui.main.my.bean.MyAppTjyyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyAppTjyyBean.EntryData> entries;
    private MineItemListener listener;
    private boolean hasFooter;

    /**
     * App tiles as maps; MineItemView.bindApp reads the label and package name from each one.
     */
    ArrayList<HashMap<String, Object>> items;
    /**
     * Null means there is no recommend slot, both in the count and in the type mapping.
     */
    MyAppTjyyBean.RecommendAppData recommendApp;

    public MineAdapter(Context context){

        this.context = context;
        // getItemId returns the position, so each stable id marks a slot rather than a particular
        // app.
        setHasStableIds(true);
    }

    public void setListener(MineItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is the apps plus one slot for the entry row (if entries is non-empty) and one
        // for the recommendation (if present), plus the footer. For example, 5 apps, 3 entries, a
        // recommendation and a footer give 5 + 2 + 1 = 8.
        int childCount;
        if (entries!=null&&entries.size()>0&&recommendApp!=null){
            childCount = items.size()+2;
        }else if (entries==null||entries.size()<=0){
            if (recommendApp==null){
                if (items!=null){
                    childCount = items.size();
                }else {
                    childCount = 0;
                }
            }else {
                childCount = items.size() + 1;
            }
        }else {
            childCount = items.size() + 1;
        }
        return hasFooter?childCount+1:childCount;
    }
    /**
     * Type codes shared by getItemViewType, the span lookup and onCreateViewHolder; 0 is an
     * ordinary app tile.
     */
    private  final int TYPE_ENTRY = 1;
    private final int TYPE_RECOMMEND = 2;
    private final int TYPE_FOOTER = 3;
    private final int TYPE_DEFAULT = 0;
    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position, even position 0 of a grid without apps. Position 0
        // is otherwise the entry row if entries exist, else the recommend item if present, else
        // an ordinary app. The recommend item sits at 1 only when the entry row holds 0.
        if (hasFooter&&position==getItemCount()-1){
            return TYPE_FOOTER;
        }
        if (position==0){
            if (entries!=null&&entries.size()>0){
                return TYPE_ENTRY;
            }else if (recommendApp!=null){
                return TYPE_RECOMMEND;
            }
        }else {
            if (position==1&&entries!=null&&entries.size()>0&&recommendApp!=null){
                return TYPE_RECOMMEND;
            }
        }

        return TYPE_DEFAULT;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager no span lookup is installed, and the entry row is laid out
        // like every other item.
        if (!(layoutManager instanceof GridLayoutManager)) return;
        GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Only the entry row fills all columns; the recommend tile and the footer each
                // take one cell, like an app.
                if (getItemViewType(position)==TYPE_ENTRY
                    ){ // 我的娱乐 跨一整列
                    return gridManager.getSpanCount();
                }

                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The casts rely on onCreateViewHolder having built an EntryRowView for the entry type and
        // a MineItemView for every other type.
        switch (getItemViewType(position)){
            case TYPE_ENTRY:
                ((EntryRowView)((MineViewHolder)holder).itemView).setOnMineItemOptListener(listener);
                ((EntryRowView)((MineViewHolder)holder).itemView).bindEntries(entries, position);
                break;
            case TYPE_RECOMMEND:
                // bindRecommend uses this to put the tile in row 1 under the entry row, or in row
                // 0 without it.
                boolean hasEntries = entries!=null&&entries.size()>0;
                ((MineItemView)((MineViewHolder)holder).itemView).setOnMineItemOptListener(listener);
                ((MineItemView)((MineViewHolder)holder).itemView).bindRecommend(recommendApp, position, hasEntries);
                break;
            case TYPE_FOOTER:
                // Both branches reduce to whether entries is non-empty, so the footer's row and
                // column follow the same mapping as the app tiles.
                if (entries==null||entries.size()<=0||recommendApp==null){
                    hasEntries = entries!=null&&entries.size()>0;
                }else {
                    hasEntries =true;
                }
                boolean hasRecommendApp = recommendApp!=null;
                ((MineItemView)((MineViewHolder)holder).itemView).setOnMineItemOptListener(listener);
                ((MineItemView)((MineViewHolder)holder).itemView).bindSystemApp(position,hasEntries,hasRecommendApp);
                break;
            default:
                // The offset is the number of special slots before the first app. With entries and
                // a recommendation, position 2 reads items.get(0).
                int positionOffset;
                if (entries!=null&&entries.size()>0&&recommendApp!=null){ //有我的娱乐+有推荐
                    hasRecommendApp = true;
                    hasEntries = true;
                    positionOffset = 2;
                }else if (entries==null||entries.size()<=0){ //无我的娱乐
                    if (recommendApp!=null){//无我的娱乐+有推荐
                        hasRecommendApp = true;
                        positionOffset = 1;
                    }else {
                        hasRecommendApp = false;
                        positionOffset=0;
                    }
                    hasEntries = false;
                }else { //有我的娱乐+无推荐
                    positionOffset = 1;
                    hasEntries = true;
                    hasRecommendApp= false;
                }
                ((MineItemView)((MineViewHolder)holder).itemView).setOnMineItemOptListener(listener);
                ((MineItemView)((MineViewHolder)holder).itemView).bindApp(items.get(position-positionOffset), position, hasEntries, hasRecommendApp);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer, recommend and app types all share MineItemView, so a recycled holder can be
        // rebound as any of the three.
        if (viewType!=TYPE_ENTRY)
            return new MineViewHolder(new MineItemView(context));
        else
            return new MineViewHolder(new EntryRowView(context));
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            // Only holders that implement Recyclable are released here. Any failure is logged so
            // that recycling is not interrupted.
            if (holder instanceof Recyclable){
                ((Recyclable) holder).recycle();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setData(ArrayList<HashMap<String, Object>> apps, List<MyAppTjyyBean.EntryData> entries,
                        MyAppTjyyBean.RecommendAppData recommendApp, boolean hasFooter){
        // The caller's list objects are kept by reference, not copied.
        this.items = apps;
        this.entries = entries;
        this.recommendApp = recommendApp;
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    public void setRecommendApp(MyAppTjyyBean.RecommendAppData recommendApp) {
        // A recommendation appearing or disappearing shifts every app's position, so the whole
        // list is rebound.
        this.recommendApp = recommendApp;
        notifyDataSetChanged();
    }
}
