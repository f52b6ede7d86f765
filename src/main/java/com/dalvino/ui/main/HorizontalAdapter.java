package com.dalvino.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvino.jingpin.HotTopicsView;
import com.dalvino.jingpin.JinPinItemView2;
import com.dalvino.jingpin.JinPinLayout;
import com.dalvino.provider.dal.net.http.response.DataJinPinBean;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.view.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a channel tab (types 3-6): first the "换一换" card ("h-0", OK steps every card to
 * its next tiles), then one column per entry of the server's page: a topic block (HotTopicsView)
 * for an entry with four lists, else a pair of rotating tiles (JinPinLayout).
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.Holder> {
    private static final int HEAD = 0, PAIR = 1, TOPICS = 2;
    private final Context context;
    private final int type;
    private final String tabName;
    private final List<DataJinPinBean> data = new ArrayList<>();
    private boolean fromNet;

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public HorizontalAdapter(Context context, int type, String tabName) {
        this.context = context;
        this.type = type;
        this.tabName = tabName;
    }

    public int getDataCount() {
        return data.size();
    }

    public void setData(List<DataJinPinBean> list, boolean fromNet) {
        data.clear();
        data.addAll(list);
        this.fromNet = fromNet;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        }
        return data.get(position - 1).getItems().size() >= 4 ? TOPICS : PAIR;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEAD) {
            TabView head = new TabView(context);
            head.setTag("h-0");
            head.setBackgroundColor(0x33ffffff);
            TextView tv = new TextView(context);
            tv.setText(tabName + "\n换一换");
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(36));
            head.addView(tv, new RelativeLayout.LayoutParams(-1, -1));
            head.setOnClickListener(v -> {
                RecyclerView list = (RecyclerView) v.getParent();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i) instanceof JinPinItemView2) {
                        ((JinPinItemView2) list.getChildAt(i)).refreshTime();
                    }
                }
            });
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ScaleUtil.scaleX(260), ScaleUtil.scaleY(233 * 2 + 24));
            lp.topMargin = ScaleUtil.scaleY(50);
            lp.rightMargin = ScaleUtil.scaleX(24);
            head.setLayoutParams(lp);
            view = head;
        } else {
            view = viewType == TOPICS ? new HotTopicsView(context, type) : new JinPinLayout(context);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-2, -2);
            lp.rightMargin = ScaleUtil.scaleX(24);
            view.setLayoutParams(lp);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            return;
        }
        DataJinPinBean bean = data.get(position - 1);
        if (holder.itemView instanceof HotTopicsView) {
            ((HotTopicsView) holder.itemView).bindData(bean.getItems(), position - 1, fromNet, null);
        } else {
            ((JinPinLayout) holder.itemView).setItems(bean.getItems(), position - 1, fromNet);
        }
    }

    @Override
    public void onViewRecycled(Holder holder) {
        if (holder.itemView instanceof JinPinItemView2) {
            ((JinPinItemView2) holder.itemView).recycle();
        }
    }
}
