package com.dalsaria.msg.push.helper;

import android.widget.RelativeLayout;

/**
 * 创建ui
 *
 */

public class UIFactory {
    /**
     * With fitParent, both sides use the smaller-side ratio and keep the aspect ratio; otherwise
     * width and height scale independently. -1 and -2 are flags and are never scaled. Right and
     * bottom margins are 0.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int marginLeft, int marginTop, int width, int height, boolean fitParent) {
        int leftMargin = Axis.scaleX(marginLeft);
        int topMargin = Axis.scaleY(marginTop);
        if (-1 == width) {
            width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else if (-2 == width) {
            width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            if (fitParent) {
                width = Axis.scale(width);
            } else {
                width = Axis.scaleX(width);
            }
        }

        if (-1 == height) {
            height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else if (-2 == height) {
            height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            if (fitParent) {
                height = Axis.scale(height);
            } else {
                height = Axis.scaleY(height);
            }
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.setMargins(leftMargin, topMargin, 0, 0);
        return lp;
    }
}
