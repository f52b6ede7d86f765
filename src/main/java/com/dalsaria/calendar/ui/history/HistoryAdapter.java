/*
 * Binds each fetched history event to a row showing its title and formatted date, and opens
 * HistoryDetialActivity when a row is clicked. setData keeps ids, the events' _id values, in list
 * order, so a row's adapter position is also its index into ids. The click passes the whole ids
 * list and that position, so the detail screen can page through the same day's events.
 */
package com.dalsaria.calendar.ui.history;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.HistoryBean;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.util.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewholder> {

    private List<HistoryBean.CodeBean.ResultBean> mList;

    /**
     * Rebuilt only by setData. It must keep the same order as mList, or the position handed to the
     * detail screen would point at another event's id.
     */
    private ArrayList<String> ids = new ArrayList<>();

    public HistoryAdapter(List<HistoryBean.CodeBean.ResultBean> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Does not notify the view; the caller runs notifyDataSetChanged. result must not be null,
     * since its size is read at once.
     */
    public void setData(List<HistoryBean.CodeBean.ResultBean> result) {
        this.mList = result;

        ids.clear();
        for (int i = 0;i<mList.size();i++) {
            String id = mList.get(i)._id;
            ids.add(id);
        }
    }

    @Override
    public void onBindViewHolder(HistoryViewholder holder, int position) {
        HistoryBean.CodeBean.ResultBean resultBean = mList.get(position);
        holder.mTitle.setText(resultBean.title);
        holder.mTime.setText(holder.itemView.getResources().getString(R.string.calendar_history_time,resultBean.year,resultBean.month,resultBean.day));
    }

    @Override
    public HistoryViewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new HistoryViewholder(inflate);
    }

    class HistoryViewholder extends RecyclerView.ViewHolder {

        private final XTextView mTitle;
        private final XTextView mTime;

        public HistoryViewholder(View itemView) {
            super(itemView);
            mTitle = (XTextView) itemView.findViewById(R.id.item_history_title);
            mTime = (XTextView) itemView.findViewById(R.id.item_history_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), HistoryDetialActivity.class);
                    intent.putStringArrayListExtra("ids",ids);
                    intent.putExtra("position",getAdapterPosition());
                    v.getContext().startActivity(intent);
                    StatisticsUtils.clickHistoryDetial(v.getContext());
                }
            });

        }

    }
}
