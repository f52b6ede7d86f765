/*
 * Builds a search bar from a full-size background view, a rounded translucent label reading "搜索",
 * an icon and a thin separator, all placed with scaled margins. setExpanded stores the flag,
 * animates the bar's own layout width between two fixed widths and reports the new state to the
 * listener. The label's width follows every animation frame, so it always fills the bar minus its
 * side margins. When expanded, dispatchDraw paints a lazily loaded focus bitmap, stretched in
 * three slices, underneath the children.
 */
package com.dalvino.ui.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalvino.helper.ui.image.DrawableUtil;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.uploadfile.tool.BitmapLoader;
import common.view.Expandable;

public class SearchBarView extends FrameLayout implements Expandable {

    /**
     * Callback fired by setExpanded with the new expand state.
     */
    public interface OnExpandListener {
        void onExpandChanged(boolean isExpand);
    }

    // 是否展开
    protected boolean expanded;
    private OnExpandListener expandListener;

    private View backgroundView;
    private TextView searchText;

    public SearchBarView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one; it is notified from
     * setExpanded, not from focus events.
     */
    public void setOnFocusListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public SearchBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Child order sets z-order: background first, then label, icon and separator on top.
     */
    private void initViews(Context context) {

        final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        addView(backgroundView, lp);

        searchText = new TextView(context);
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        // Left padding places the text at 33 + 97 = 130 design units from the bar's left, past the
        // icon (57 to 97) and the separator at 112.
        searchText.setPadding(ScaleUtil.scaleX(97), 0, ScaleUtil.scaleX(24), 0);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scale(30));
        // Corner radius 35 is half the label height of 70, giving fully rounded ends.
        searchText.setBackgroundDrawable(DrawableUtil.createRoundDrawable((int) 0x1affffff, ScaleUtil.scale(35)));
        searchText.setTextColor(0xffffffff);
        searchText.setText("搜索");
        final LayoutParams l = new LayoutParams(ScaleUtil.scaleX(290), ScaleUtil.scaleY(70));
        l.leftMargin = ScaleUtil.scaleX(33);
        l.topMargin = ScaleUtil.scaleY(33);
        l.rightMargin = ScaleUtil.scaleX(33);
        addView(searchText, l);

        ImageView iconView = new ImageView(context);
        iconView.setBackgroundResource(R.drawable.main_search_icon);
        final LayoutParams p1 = new LayoutParams(ScaleUtil.scale(40), ScaleUtil.scale(40));
        p1.leftMargin = ScaleUtil.scaleX(57);
        p1.topMargin = ScaleUtil.scaleY(47);
        addView(iconView, p1);

        // Separator width is 2 raw pixels, not scaled, so it stays a hairline on every screen.
        final LayoutParams p2 = new LayoutParams(2, ScaleUtil.scaleY(42));
        p2.leftMargin = ScaleUtil.scaleX(112);
        p2.topMargin = ScaleUtil.scaleY(47);
        final View sepLine = new View(context);
        sepLine.setAlpha(0.14f);
        sepLine.setBackgroundColor(0xffffffff);
        addView(sepLine, p2);
    }

    @Override
    public void setExpanded(boolean expanded) {
        // The flag is set before the animation starts so dispatchDraw paints or drops the focus
        // background from the first frame.
        this.expanded = expanded;
        if (expanded) {
            // The current layout width is read directly, so layout params must already be set and
            // hold a pixel width when this is called.
            animateWidth(getLayoutParams().width, ScaleUtil.scaleX(465));
        } else {
            animateWidth(getLayoutParams().width, ScaleUtil.scaleX(355));
        }

        // The listener fires immediately, before the 300 ms width animation has finished.
        if (expandListener != null) expandListener.onExpandChanged(expanded);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Each frame writes the animated value into this view's and the label's layout params, then
     * requests a new layout.
     */
    private void animateWidth(int start, int end) {
        final ValueAnimator at = ValueAnimator.ofInt(start, end);
        at.setDuration(300);
        at.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (getLayoutParams() != null) {
                    getLayoutParams().width = (int) animation.getAnimatedValue();
                    final FrameLayout.LayoutParams lp = (LayoutParams) searchText.getLayoutParams();
                    // The label loses both 33-unit margins; at a scale of 1, a bar width of 465
                    // gives 465 - 66 = 399.
                    lp.width = ((int) animation.getAnimatedValue() - ScaleUtil.scaleX(66));
                    lp.leftMargin = ScaleUtil.scaleX(33);
                    lp.topMargin = ScaleUtil.scaleY(33);
                    lp.rightMargin = ScaleUtil.scaleX(33);
                    searchText.setLayoutParams(lp);
                    // Changing layout params alone does not resize the view; requestLayout applies
                    // the new widths and invalidate repaints the stretched background.
                    requestLayout();
                    invalidate();
                }
            }
        });
        at.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing before super.dispatchDraw keeps the background beneath all child views.
        drawTiledBackground(canvas);
        super.dispatchDraw(canvas);
    }

    // focus
    private Bitmap bgBitmap;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    private void drawTiledBackground(Canvas canvas) {
        if (!expanded) return;
        // The bitmap is loaded on first use and loaded again if it was recycled in the meantime.
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            bgBitmap = BitmapLoader.load(getContext(), R.drawable.main_search_bg_focus);
        }
        // If loading fails, nothing is drawn and another frame is scheduled so loading is retried.
        if (bgBitmap == null) {
            invalidate();
            return;
        }
        // Corner width of 70 is in bitmap pixels for the source but scaled for the destination, so
        // corners keep their look while only the center stretches.
        final int bgL = 70;
        // left corner
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = bgL;
        srcRect.bottom = bgBitmap.getHeight();

        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = ScaleUtil.scale(bgL);
        dstRect.bottom = getHeight();

        canvas.drawBitmap(bgBitmap, srcRect, dstRect, null);

        // center
        srcRect.left = srcRect.right;
        srcRect.top = 0;
        srcRect.right = bgBitmap.getWidth() - bgL;
        srcRect.bottom = bgBitmap.getHeight();
        dstRect.left = dstRect.right;
        dstRect.top = 0;
        dstRect.right = getWidth() - ScaleUtil.scale(bgL);
        dstRect.bottom = getHeight();

        canvas.drawBitmap(bgBitmap, srcRect, dstRect, null);

        // right corner
        srcRect.left = bgBitmap.getWidth() - bgL;
        srcRect.top = 0;
        srcRect.right = bgBitmap.getWidth();
        srcRect.bottom = bgBitmap.getHeight();

        dstRect.left = getWidth() - ScaleUtil.scale(bgL);
        dstRect.top = 0;
        dstRect.right = getWidth();
        dstRect.bottom = getHeight();

        canvas.drawBitmap(bgBitmap, srcRect, dstRect, null);
    }
}
