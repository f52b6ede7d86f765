/*
 * Button that draws one of two bitmap backgrounds, chosen by its highlight state, with a white
 * label centred over it. On touch, a press highlights the button. A release clears the highlight,
 * sets the AppActivity focus to this view's tag and calls onConfirm on the current screen, so a
 * tap follows the same confirm path as a remote key. Background resource ids are loaded through
 * BitmapLoader each time the button is drawn.
 */
package com.dalvino.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dalvino.activity.AppActivity;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.uploadfile.tool.BitmapLoader;

public class NamedButton extends BaseButton {

    private String name;
    private Rect bounds = new Rect();
    private Paint textPaint = new Paint();
    private int focusedBackground;
    private int normalBackground;

    @SuppressLint("ClickableViewAccessibility")
    public NamedButton(Context context) {
        super(context);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScaleUtil.scale(36));

        // The listener consumes down, up and other events by returning true, and returns false
        // only for moves.
        super.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    NamedButton.this.setHighlighted(false);
                    if (AppActivity.getInstance() != null) {
                        // The tag must be a String or null, because it is cast before being used
                        // as the focus key.
                        AppActivity.getInstance().setFocus((String) getTag());
                        if (AppActivity.getInstance().getCurScr() != null)
                            AppActivity.getInstance().getCurScr().onConfirm();
                    }
                } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    return false;
                } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    NamedButton.this.setHighlighted(true);
                }
                return true;
            }
        });
    }

    @Override
    public void drawContent(Canvas canvas) {
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = super.getWidth();
        bounds.bottom = super.getHeight();
        if (super.isHighlighted()) {
            // When the loader returns null, the background is skipped and only the label is drawn.
            Bitmap b = BitmapLoader.load(getContext(), focusedBackground);
            if (b != null) {
                canvas.drawBitmap(b, null, bounds, null);
            }
        } else{
            Bitmap b = BitmapLoader.load(getContext(), normalBackground);
            if (b != null) {
                canvas.drawBitmap(b, null, bounds, null);
            }
        }
        if (name != null) {
            int textWidth = (int)textPaint.measureText(name);
            // The label is centred horizontally; for example a width of 300 and a text width of
            // 120 give a start x of 90.
            int startx = (super.getWidth() - textWidth)/2;
            // Centres the text box vertically around the middle. For a height of 100, ascent -28
            // and descent 7, the baseline is 50 - 7 + 35/2 = 60.
            int starty = super.getHeight()/2 - (int)Math.abs(textPaint.descent()) + (int)(Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()))/2;
            canvas.drawText(name, startx, starty, textPaint);
        }
    }

    public String getName() {
        return this.name;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Both background setters redraw immediately, but setName does not.
     */
    public void setBackImgFocused(int resId) {
        this.focusedBackground = resId;
        invalidate();
    }

    public void setBackImgNormal(int resId) {
        this.normalBackground = resId;
        invalidate();
    }

    public void setName(String name) {
        this.name = name;
    }
}
