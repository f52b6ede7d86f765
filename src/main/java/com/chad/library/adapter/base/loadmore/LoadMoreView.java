package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;
    private void visibleLoadFail(BaseViewHolder holder, boolean isAnim){
        holder.setGone(getLoadFailViewId(), isAnim);
    }

    private void visibleLoading(BaseViewHolder holder, boolean isAnim){
        holder.setGone(getLoadingViewId(), isAnim);
    }

    public void setLoadMoreStatus(int mode) {
        mLoadMoreStatus = mode;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    @Deprecated
    public boolean isLoadEndGone() {
        return mLoadMoreEndGone;
    }
    public final boolean isLoadEndMoreGone(){
        return getLoadEndViewId() == 0 || mLoadMoreEndGone;
    }

    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus){
            case STATUS_DEFAULT:
                visibleLoading(holder,false);
                visibleLoadFail(holder,false);
                visibleLoadEnd(holder,false);
                break;
            case STATUS_LOADING:
                visibleLoading(holder,true);
                visibleLoadFail(holder,false);
                visibleLoadEnd(holder,false);
                break;
            case STATUS_FAIL:
                visibleLoading(holder,false);
                visibleLoadFail(holder,true);
                visibleLoadEnd(holder,false);
                break;
            case STATUS_END:
                visibleLoading(holder,false);
                visibleLoadFail(holder,false);
                visibleLoadEnd(holder,true);
                break;
        }
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean needsAnimation) {
        int viewId = getLoadEndViewId();
        if (viewId != 0){
            holder.setGone(viewId, needsAnimation);
        }
    }

    public final void setLoadMoreEndGone(boolean firstOnly) {
        this.mLoadMoreEndGone = firstOnly;
    }


    @LayoutRes
    public abstract int getLayoutId();

    /**
     * @return 0 when there is no such view
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadingViewId();
}
