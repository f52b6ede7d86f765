package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;

/**
 * @desc 自定义纵向的RecyclerView: a vertical grid that keeps one selected position, as the leanback
 * grid does. Scrolling to a position selects it, the focused child becomes the selected one, focus
 * entering the grid lands on the selected child, and each change is reported to the listener.
 */
public class XVerticalRecyclerView extends RecyclerView {

    private GridLayoutManager mLayoutManager;
    private int mSelectedPosition = 0;
    private OnChildViewHolderSelectedListener mOnChildViewHolderSelectedListener;
    private View mFocusLeftView;
    private View mFocusRightView;
    private int mItemAlignmentOffset;
    private float mItemAlignmentOffsetPercent = -1;
    private boolean mItemAlignmentOffsetWithPadding;
    private float mWindowAlignmentOffsetPercent = -1;
    private boolean mAligned;

    public XVerticalRecyclerView(Context context) {
        this(context, null);
    }

    public XVerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        setLayoutManager(mLayoutManager);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    /** Lays out this many px beyond the visible area, so rows about to scroll in are ready. */
    public void setExtraLayoutSpace(final int extraSpace) {
        mLayoutManager = new GridLayoutManager(getContext(), mLayoutManager.getSpanCount(), GridLayoutManager.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(State state) {
                return extraSpace;
            }
        };
        setLayoutManager(mLayoutManager);
    }

    /**
     * Where the selected row stands: offset px into the row (plus its padding when withPadding),
     * or a percent of its height; -1 turns a percent off.
     */
    public void setItemAlignmentOffset(int offset) {
        mAligned = true;
        mItemAlignmentOffset = offset;
    }

    public void setItemAlignmentOffsetPercent(float percent) {
        if (percent >= 0) {
            mAligned = true;
        }
        mItemAlignmentOffsetPercent = percent;
    }

    public void setItemAlignmentOffsetWithPadding(boolean withPadding) {
        mItemAlignmentOffsetWithPadding = withPadding;
    }

    /** Where in the list the selected row's alignment point goes, as a percent of its height; -1 turns it off. */
    public void setWindowAlignmentOffsetPercent(float percent) {
        if (percent >= 0) {
            mAligned = true;
        }
        mWindowAlignmentOffsetPercent = percent;
    }

    public void setNumColumns(int numColumns) {
        mLayoutManager.setSpanCount(numColumns);
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mOnChildViewHolderSelectedListener = listener;
    }

    public void setFocusLeftView(View view) {
        mFocusLeftView = view;
    }

    public void setFocusRightView(View view) {
        mFocusRightView = view;
    }

    /**
     * A selection past the end of the current adapter falls back to its last row.
     */
    public int getSelectedPosition() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        return count > 0 && mSelectedPosition >= count ? count - 1 : mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        scrollToPosition(position);
    }

    public void setSelectedPositionSmooth(int position) {
        smoothScrollToPosition(position);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mSelectedPosition = 0;
        super.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        select(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        select(position);
    }

    /** The item at position takes the focus once the list's scroll is laid out, if the list has the focus then. */
    static void focusOnceLaidOut(final RecyclerView list, final int position) {
        list.post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                if (holder != null && list.hasFocus()) {
                    holder.itemView.requestFocus();
                }
            }
        });
    }

    private void select(int position) {
        if (position < 0) {
            return;
        }
        mSelectedPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && hasFocus()) {
            holder.itemView.requestFocus();
        } else if (holder == null) {
            focusOnceLaidOut(this, position);
        }
        if (mOnChildViewHolderSelectedListener != null) {
            mOnChildViewHolderSelectedListener.onChildViewHolderSelected(this, holder, position, 0);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (mAligned) {
            int itemPoint = mItemAlignmentOffsetPercent >= 0 ? (int) (child.getHeight() * mItemAlignmentOffsetPercent / 100)
                    : mItemAlignmentOffset + (mItemAlignmentOffsetWithPadding ? child.getPaddingTop() : 0);
            int windowPoint = mWindowAlignmentOffsetPercent >= 0 ? (int) (getHeight() * mWindowAlignmentOffsetPercent / 100) : 0;
            int dy = child.getTop() + itemPoint - windowPoint;
            if (dy != 0) {
                smoothScrollBy(0, dy);
            }
        }
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mOnChildViewHolderSelectedListener != null) {
                mOnChildViewHolderSelectedListener.onChildViewHolderSelected(this, getChildViewHolder(child), position, 0);
            }
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        ViewHolder holder = findViewHolderForAdapterPosition(getSelectedPosition());
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Left and right leave the grid for the views set with setFocusLeftView/setFocusRightView.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        boolean leaves = next == null || !isDescendant(next);
        if (leaves && direction == FOCUS_LEFT && mFocusLeftView != null) {
            return mFocusLeftView;
        }
        if (leaves && direction == FOCUS_RIGHT && mFocusRightView != null) {
            return mFocusRightView;
        }
        return next;
    }

    private boolean isDescendant(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }
}
