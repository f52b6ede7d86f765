/*
 * Title strip above the canteen task list with two states chosen by setGiftState. False shows the
 * gift icon with its text and makes the download tip visible. True shows the recommend icon with
 * its text and hides the tip. CanteenHeaderView drives it through setTitleView and
 * updateTitleView.
 */
package com.dalvino.ui.main.fuli;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;

public class CanteenTitleView extends XRelativeLayout {

    private XImageView giftImage;
    private XTextView awardText;
    private XTextView downloadTipText;

    public CanteenTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflates the layout with this view as its parent, so the ids below are found among its
        // children.
        RelativeLayout.inflate(getContext(), R.layout.welfare_middle_title_view, this);

        giftImage = findViewById(R.id.flagment_canteen_gift_img);
        awardText = findViewById(R.id.flagment_canteen_task_award_tv);
        downloadTipText = findViewById(R.id.flagment_canteen_download_tip_tv);
    }

    /**
     * Despite its name, isNull is a plain state flag: callers pass false for the gift state and
     * true for the recommend state. Each child is null-checked, so a layout that lacks one of the
     * ids skips that part instead of throwing.
     */
    public void setGiftState(boolean isNull) {
        if (!isNull) {
            if (giftImage != null) {
                giftImage.setImageResource(R.drawable.icon_gift);
            }
            if (awardText != null) {
                awardText.setText("今日任务奖励");
            }
            if (downloadTipText != null) {
                downloadTipText.setVisibility(VISIBLE);
            }
        } else {
            if (giftImage != null) {
                giftImage.setImageResource(R.drawable.icon_recommend);
            }
            if (downloadTipText != null) {
                downloadTipText.setVisibility(GONE);
            }
            if (awardText != null) {
                awardText.setText("为您推荐的应用");
            }
        }
    }
}
