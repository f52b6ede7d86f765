/*
 * Horizontal, key-driven list that remembers a selected adapter position, lets a delegate
 * intercept keys, can add spacing between items and can scroll the focused item to a fixed point
 * of the window. setSelectedPosition and requestChildFocus both write selectedPosition, so it
 * follows whichever ran last. Alignment stays inactive until one of its setters switches it on,
 * and after that it runs on every focus change.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsaria.palaemon.delegate.PalaemonRecyclerDelegate;
import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;

/**
 * @desc 自定义横向的RecyclerView
 */
public class XHorizontalRecyclerView extends DBHorizontalRecyclerView {

    public XHorizontalRecyclerView(Context context) {
        super(context);
    }

    public XHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gets each key event before the normal RecyclerView handling, and holds the listener given to
     * setOnRecyclerViewPalaomenListener.
     */
    private final PalaemonRecyclerDelegate keyDelegate = new PalaemonRecyclerDelegate();
    private int selectedPosition;
    private ItemDecoration spacingDecoration;
    private boolean aligned;
    private int itemAlignmentOffset;
    /**
     * A negative value, -1 by default, switches the percent off so that the px offset is used;
     * windowAlignmentOffsetPercent works the same way.
     */
    private float itemAlignmentOffsetPercent = -1;
    private boolean itemAlignmentOffsetWithPadding;
    private int windowAlignmentOffset;
    private float windowAlignmentOffsetPercent = -1;

    public void setGonPaddingRight(int paddingRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
    }

    /** Puts spacing px between neighbouring items. */
    public void setHorizontalSpacing(final int spacing) {
        // Removing the previous decoration keeps repeated calls from stacking their offsets.
        if (spacingDecoration != null) {
            removeItemDecoration(spacingDecoration);
        }
        spacingDecoration = new ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
                // Only items after the first get a left offset, so spacing 20 gives 20 px gaps
                // between items and none before item 0. A view that reports NO_POSITION (-1) gets
                // no offset.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = spacing;
                }
            }
        };
        addItemDecoration(spacingDecoration);
    }

    public void setGonPaddingLeft(int paddingLeft) {
        setPadding(paddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setOnRecyclerViewPalaomenListener(PalaemonRecyclerDelegate.OnRecyclerKeyListener listener) {
        keyDelegate.setOnRecyclerKeyListener(listener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the delegate returns true, the event is consumed and RecyclerView's own key
        // handling never sees it.
        return keyDelegate.dispatchKeyEvent(this, event) || super.dispatchKeyEvent(event);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Scrolls to the position and makes it the selected one (focused when the list has focus),
     * once the scroll is laid out when the item is not on screen yet.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // scrollToPosition only requests a layout, so an item that was just brought into range has
        // no holder yet and is handed to XVerticalRecyclerView.focusOnceLaidOut. A holder found
        // while the list lacks focus is left unfocused.
        scrollToPosition(position);
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && hasFocus()) {
            holder.itemView.requestFocus();
        } else if (holder == null) {
            XVerticalRecyclerView.focusOnceLaidOut(this, position);
        }
    }

    /**
     * The selected item's alignment point (offset px into it, plus its padding when withPadding,
     * or a percent of its width) is scrolled to the window's (offset px, or a percent of the list's
     * width); -1 turns a percent off.
     */
    public void setItemAlignmentOffset(int offset) {
        // Nothing turns alignment off once a setter has turned it on; a later percent of -1 only
        // falls back to the px offset.
        aligned = true;
        itemAlignmentOffset = offset;
    }

    public void setItemAlignmentOffsetPercent(float percent) {
        if (percent >= 0) {
            aligned = true;
        }
        itemAlignmentOffsetPercent = percent;
    }

    public void setItemAlignmentOffsetWithPadding(boolean withPadding) {
        itemAlignmentOffsetWithPadding = withPadding;
    }

    public void setWindowAlignmentOffset(int offset) {
        aligned = true;
        windowAlignmentOffset = offset;
    }

    public void setWindowAlignmentOffsetPercent(float percent) {
        if (percent >= 0) {
            aligned = true;
        }
        windowAlignmentOffsetPercent = percent;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // A child that reports NO_POSITION leaves the previous selection in place.
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            selectedPosition = position;
        }
        if (aligned) {
            // A percent, when set, wins over the px offset, and padding is added only in px mode.
            // Example: a 200 px child at left 700 with item percent 50 gives itemPoint 100. A 1000
            // px list with window percent 50 gives windowPoint 500. Then dx = 700 + 100 - 500 =
            // 300, so the child's centre lands on the list's centre.
            int itemPoint = itemAlignmentOffsetPercent >= 0 ? (int) (child.getWidth() * itemAlignmentOffsetPercent / 100)
                    : itemAlignmentOffset + (itemAlignmentOffsetWithPadding ? child.getPaddingLeft() : 0);
            int windowPoint = windowAlignmentOffsetPercent >= 0 ? (int) (getWidth() * windowAlignmentOffsetPercent / 100)
                    : windowAlignmentOffset;
            int dx = child.getLeft() + itemPoint - windowPoint;
            if (dx != 0) {
                smoothScrollBy(dx, 0);
            }
        }
    }
}
