/*
 * Vertical recycler view that debounces item selection: each selected child restarts a 500 ms
 * timer, and the listener is told the position only once a selection rests that long. The timer is
 * a CategoryListMenuSelectRunnable posted on this view that holds this view weakly. Any pending
 * run is removed when the view detaches.
 */
package com.dalsaria.calendar.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;

public class BaseRecyclerView extends XVerticalRecyclerView implements CategoryListMenuSelectRunnable.OnCategoryListMenuItemSelectedListener {

    /**
     * Delay in ms that a selection must hold before the listener hears of it.
     */
    private static final long DURATION_ITEM_SELECTED = 500;

    private CategoryListMenuSelectRunnable categoryListMenuSelectRunnable;
    private OnBaseRecyclerViewListener mOnBaseRecyclerViewListener;

    public BaseRecyclerView(Context context) {
        super(context);
        initData();
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        onKeyListener();
    }

    /**
    * 焦点监听
    * */
    private void onKeyListener() {
        setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                //监听RecyclerView的条目是否选中
                if (child == null || child.itemView == null) {
                    // Selections without a child view are ignored, so they neither fire nor cancel
                    // a pending callback.
                    return;
                }
                selectedItem(position);
            }
        });
    }

    private void selectedItem( int position) {
        // The previous runnable is cancelled first, so fast moves such as positions 3, 4 and 5,
        // each under 500 ms apart, report only 5.
        removeCallbacks(categoryListMenuSelectRunnable);
        categoryListMenuSelectRunnable = new CategoryListMenuSelectRunnable(this,position);
        postDelayed(categoryListMenuSelectRunnable, DURATION_ITEM_SELECTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending selection from firing after the view leaves the window.
        removeCallbacks(categoryListMenuSelectRunnable);
    }


    @Override
    public void onItemSelectedByUser(int index) {
        // The runnable calls this on the main thread; with no listener set, the index is dropped.
        if (mOnBaseRecyclerViewListener != null) {
             mOnBaseRecyclerViewListener.onBaseRecyclerViewLazy(index);
        }
    }

    public void setOnBaseRecyclerViewListener(OnBaseRecyclerViewListener onBaseRecyclerViewListener) {
        this.mOnBaseRecyclerViewListener = onBaseRecyclerViewListener;
    }

    public interface OnBaseRecyclerViewListener {
        void onBaseRecyclerViewLazy(int index);
    }
}
