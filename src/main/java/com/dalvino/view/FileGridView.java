package com.dalvino.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import base.nview.FocusView;

import com.dalvino.helper.ui.scale.LayoutUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * The remote transfer's file list: items placed at their design positions in rows of col items,
 * showRow rows in sight in the scroller that holds it. It follows the focused row (curRow) and
 * scrolls the scroller so that it stays among the rows shown from startRow. fv is the layer that
 * paints the focus frame, left alone while hidden (the list being touched or scrolled).
 */
public class FileGridView extends RelativeLayout {
    private int col = 1;
    private int showRow = 1;
    private int count;
    private int rowHeight;
    private int curRow;
    private int startRow;
    private int cur;
    private FocusView fv;
    private boolean remotePush;
    private boolean hide;

    public FileGridView(Context context) {
        super(context);
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setShowRow(int showRow) {
        this.showRow = showRow;
    }

    public void setFv(FocusView fv) {
        this.fv = fv;
    }

    /** Set for the remote transfer's list, whose items are its own focusable buttons. */
    public void setRemotePush(boolean remotePush) {
        this.remotePush = remotePush;
    }

    public void addItem(View item, int[] pos) {
        addView(item, LayoutUtil.createParams(pos[0], pos[1], pos[2], pos[3], false));
        rowHeight = pos[3];
        count++;
    }

    private int rows() {
        return (count + col - 1) / col;
    }

    public void moveDown() {
        if (curRow < rows() - 1) {
            setCurRow(curRow + 1);
            if (curRow >= startRow + showRow) {
                setStartRow(startRow + 1);
                scrollToOffset(ScaleUtil.scaleHeight(rowHeight) * startRow);
            }
        }
    }

    public void moveUp() {
        if (curRow > 0) {
            setCurRow(curRow - 1);
            if (curRow < startRow) {
                setStartRow(curRow);
                scrollToOffset(ScaleUtil.scaleHeight(rowHeight) * startRow);
            }
        }
    }

    public void setCurRow(int curRow) {
        this.curRow = curRow;
        hide = false;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    /** The focused item's index. */
    public void setCur(int cur) {
        this.cur = cur;
    }

    public void scrollToOffset(int offset) {
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).scrollTo(0, offset);
        }
    }

    public void setHide(boolean hide) {
        this.hide = hide;
        if (fv != null) {
            fv.invalidate();
        }
    }
}
