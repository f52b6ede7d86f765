// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.BaseViewHolder
// (JitPack only, not served by Maven Central), under the name and member names the code calls.
package com.chad.library.b.a;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** Holder that finds and caches item views by id. */
public class e_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public e_2(View view) {
        super(view);
    }

    /** getView */
    @SuppressWarnings("unchecked")
    public <T extends View> T c(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** setText */
    public e_2 a(@IdRes int viewId, CharSequence value) {
        TextView view = c(viewId);
        view.setText(value);
        return this;
    }

    /** setBackgroundRes */
    public e_2 b(@IdRes int viewId, int backgroundRes) {
        c(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** setGone: visible shows the view, otherwise it is GONE. */
    public e_2 c(@IdRes int viewId, boolean visible) {
        c(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** setTextColor */
    public e_2 g(@IdRes int viewId, int textColor) {
        TextView view = c(viewId);
        view.setTextColor(textColor);
        return this;
    }
}
