/*
 * Shows a horizontally scrolling row of rank cards inside a RelativeLayout, with side paddings of
 * 124 design pixels and a fixed card size of 480 by 552. The owner first calls setTypeInfo and
 * then setRankItems, which swaps the shared item list, recomputes the spacing and makes the
 * adapter rebind. Each bound card receives the type bean, this row's position and its own index.
 * Scroll state changes and scroll distances are forwarded to an optional ChildScrollListener.
 */
package com.dalvino.jingpin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalvino.bean.AppRankBean;
import com.dalsaria.calendar.control.view.XHorizontalRecyclerView;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.provider.dal.net.http.response.CustomResponse;

import java.util.ArrayList;
import java.util.List;

public class HorizontalRankView extends RelativeLayout {
    private XHorizontalRecyclerView recyclerView;
    private CustomResponse.TypeBean typeBean;
    private RankAdapter adapter;
    private List<AppRankBean> items = new ArrayList<>();
    private int position;
    private ChildScrollListener scrollListener;

    public HorizontalRankView(Context context) {
        super(context);
        initRecyclerView(context);
    }

    public void setOnChildScrollListener(ChildScrollListener l) {
        this.scrollListener = l;
    }

    private void initRecyclerView(Context context) {

        // The paddings are set before configureAlignment so that its window offset of 124 matches
        // the left padding.
        recyclerView = new XHorizontalRecyclerView(context);
        recyclerView.setGonPaddingRight(ScaleUtil.scaleWidth(124));
        recyclerView.setGonPaddingLeft(ScaleUtil.scaleWidth(124));
        configureAlignment();
        // Clipping is turned off for both children and padding so that cards can draw into the 124
        // padding area.
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        // The row is as tall as one card (552), plus a 25 bottom margin.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ScaleUtil.scaleHeight(552));
        lp.bottomMargin = ScaleUtil.scaleHeight(25);
        addView(recyclerView, lp);
        recyclerView.setHorizontalSpacing(ScaleUtil.scaleWidth(25));
        adapter = new RankAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Of all scroll states, only settling reports true and only idle reports false, so
                // a drag that has not yet been released sends nothing.
                super.onScrollStateChanged(HorizontalRankView.this.recyclerView, newState);
                if (scrollListener!=null){
                    if (newState==RecyclerView.SCROLL_STATE_SETTLING){
                        scrollListener.onChildScroll(true);
                    }
                    else if (newState==RecyclerView.SCROLL_STATE_IDLE){
                        scrollListener.onChildScroll(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);
                if (scrollListener!=null){
                    // Every scroll step's deltas go straight to the listener, and nothing is
                    // reported when no listener is set.
                    scrollListener.onChildScrollDistance(dx,dy);
                }
            }
        });
    }

    /**
     * This method is public, so the alignment can be applied again after construction. The window
     * offset is scaled through GonScreenAdapter, while the paddings use ScaleUtil.
     */
    public void configureAlignment() {
        recyclerView.setItemAlignmentOffset(0);
        recyclerView.setItemAlignmentOffsetPercent(-1.0F);
        recyclerView.setItemAlignmentOffsetWithPadding(true);
        recyclerView.setWindowAlignmentOffset(GonScreenAdapter.getInstance().scaleX(124));
        recyclerView.setWindowAlignmentOffsetPercent(-1.0F);
    }

    /**
     * These values are only read when a card is bound, so they apply to cards bound after this
     * call, including the rebind that setRankItems triggers.
     */
    public void setTypeInfo(CustomResponse.TypeBean typeBean, int position) {
        this.position = position;
        this.typeBean = typeBean;
    }

    public void setRankItems(List<AppRankBean> responseBeens) {
        if (responseBeens == null) {
            return;
        }
        // A worked example in design pixels: one item gives 1920-(480+248)=1192. Two items give
        // 1920-(960+248)=712. Three items give 232, which is halved to 116 because there are two
        // gaps. An empty list or more than three items uses the default gap of 25.
        if (responseBeens.size() <= 3 && responseBeens.size() > 0) {
            // spread up to three items across the 1920 wide design, minus both side paddings
            int size=Math.min(responseBeens.size(),3);
            int space = ScaleUtil.scaleWidth(1920 - (480*size+124*2));
            if (size==3){
                space/=2;
            }
            recyclerView.setHorizontalSpacing(space);
        } else {
            recyclerView.setHorizontalSpacing(ScaleUtil.scaleWidth(25));
        }
        items.clear();
        items.addAll(responseBeens);
        adapter.notifyDataSetChanged();
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class RankAdapter extends RecyclerView.Adapter<RowViewHolder> {

        @Override
        public void onBindViewHolder(RowViewHolder holder, int position) {
            ((RankItemView) holder.itemView).bind(typeBean, HorizontalRankView.this.position, position, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RankItemView itemView = new RankItemView(parent.getContext());
            // The card width of 480 is the same value used in the spacing formula, and the height
            // matches the row height.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ScaleUtil.scaleWidth(480), ScaleUtil.scaleHeight(552)));
            return new RowViewHolder(itemView);
        }
    }
}
