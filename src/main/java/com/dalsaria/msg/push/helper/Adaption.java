package com.dalsaria.msg.push.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 用于梳理视图到目标坐标的工具
 * 兼容被FrameLayout驱动的RelativeLayout
 *
 */
public class Adaption {
    /**
     * Scales a view's size, margins, padding and text from design pixels to the screen, and
     * recurses into RelativeLayout children and a ScrollView's first child. Each call rescales the
     * current values, so run it only once per view.
     */
    public static void adaption(View va) {
        if (va.getParent() == null || !(va.getParent() instanceof FrameLayout)) {
            // Unless the parent is a FrameLayout, the view must carry RelativeLayout params, or
            // this cast throws.
            ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) va.getLayoutParams();
            int leftMargin = Axis.scaleX(lp.leftMargin);
            int topMargin = Axis.scaleY(lp.topMargin);
            int rightMargin = Axis.scaleX(lp.rightMargin);
            int bottomMargin = Axis.scaleY(lp.bottomMargin);
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are flags, not sizes, so they are kept
            // unscaled.
            if (-1 == lp.width) {
                lp.width = -1;
            } else if (-2 == lp.width) {
                lp.width = -2;
            } else {
                lp.width = Axis.scaleX(lp.width);
            }
            if (-1 == lp.height) {
                lp.height = -1;
            } else if (-2 == lp.height) {
                lp.height = -2;
            } else {
                lp.height = Axis.scaleY(lp.height);
            }
            ((RelativeLayout.LayoutParams) lp).setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
        // ViewGroups keep their padding unscaled.
        if (!(va instanceof ViewGroup)) {
            va.setPadding(Axis.scaleX(va.getPaddingLeft()), Axis.scaleY(va.getPaddingTop()),
                    Axis.scaleX(va.getPaddingRight()), Axis.scaleY(va.getPaddingBottom()));
        }
        if (va instanceof TextView) {
            TextView tv = (TextView) va;
            // getTextSize is in pixels but setTextSize(float) expects sp, so the scaled pixels are
            // divided by the scaled density.
            tv.setTextSize(Axis.scale((int) tv.getTextSize()) / Axis.getScaledDensity());
        }
        if (va instanceof RelativeLayout) {
            for (int i = 0; i < ((RelativeLayout) va).getChildCount(); i++) {
                adaption(((RelativeLayout) va).getChildAt(i));
            }
        }
        if (va instanceof ScrollView) {
            if (((ScrollView) va).getChildCount() > 0) {
                adaption(((ScrollView) va).getChildAt(0));
            }
        }
    }

    /**
     * Right and bottom margins are always 0.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int marginLeft, int
            marginTop, int width, int height) {
        int leftMargin = Axis.scaleX(marginLeft);
        int topMargin = Axis.scaleY(marginTop);
        if (-1 == width) {
            width = -1;
        } else if (-2 == width) {
            width = -2;
        } else {
            width = Axis.scaleX(width);
        }
        int h;
        if (-1 == height) {
            h = -1;
        } else if (-2 == height) {
            h = -2;
        } else {
            h = Axis.scaleY(height);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, h);
        lp.setMargins(leftMargin, topMargin, 0, 0);
        return lp;
    }

    public static void adaptionTextSize(View va,int size) {
        TextView tv = (TextView) va;
        tv.setTextSize(Axis.scale(size) / Axis.getScaledDensity());
    }
}
