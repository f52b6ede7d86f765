/*
 * Custom view that draws wrapped text. The part up to and including a colon, ASCII or full-width,
 * is drawn in the highlight colour and typeface, and the rest in the normal ones. onDraw measures
 * one character at a time to decide where each line breaks, and it also breaks on line feeds and
 * on carriage-return pairs. ellipsize rewrites the stored text so that it fits the view width
 * followed by "...". None of the setters requests a redraw, so callers must invalidate after
 * changing text, colours or size.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.view.View;

import com.dalvino.helper.ui.scale.ScaleUtil;

/**
 * 可以换行的文本控件，冒号及其之前的标题使用高亮颜色与字体绘制
 */
public class ColoredTextView extends View {

    private String text;
    private Paint paint = new Paint();
    private int highlightColor;
    private int textColor;
    private Typeface highlightTypeface;
    private Typeface normalTypeface;
    private int fontSize;
    private int lineSpacing;
    protected PaintFlagsDrawFilter drawFilter;

    public ColoredTextView(Context context) {
        super(context);

        // Turns on anti-aliasing and bitmap filtering for everything drawn on the canvas in
        // onDraw.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        highlightColor = 0xFF9079A1;
        textColor = Color.WHITE;
        lineSpacing = 2;
        highlightTypeface = normalTypeface = Typeface.DEFAULT;
    }

    public void setColors(int highlightColor, int textColor) {
        this.highlightColor = highlightColor;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (text == null) {
            return;
        }

        canvas.setDrawFilter(drawFilter);

        paint.setTextSize(fontSize);

        // Line pitch is the glyph height plus the spacing; for example ascent -28, descent 7 and
        // spacing 2 give 37 pixels.
        int lineHeight = (int)(Math.abs(paint.ascent()) + Math.abs(paint.descent())) + lineSpacing;
        int x = 0;
        int y = 0;
        int startIndex = 0;
        int lineWidth = 0;

        // Taking the larger index picks whichever colon comes later when both kinds occur; for
        // "A:b：c" that is the full-width one at 3, so the title is "A:b：". With no colon at all
        // the result is -1.
        int colonEnd = Math.max(text.indexOf(':'), text.indexOf('：'));
        if (colonEnd >= 0) {
            paint.setColor(highlightColor);
            paint.setTypeface(highlightTypeface);

            String title = text.substring(0, colonEnd + 1);
            // A baseline at the ascent's magnitude puts the top of the glyphs at y 0.
            canvas.drawText(title, 0, 0 + Math.abs(paint.ascent()), paint);

            paint.setColor(textColor);
            paint.setTypeface(normalTypeface);
            // The body continues on the first line right after the title instead of starting a new
            // line.
            x = (int)paint.measureText(title);
        } else {
            paint.setColor(textColor);
            paint.setTypeface(normalTypeface);
        }

        // With no colon, colonEnd is -1, so the body starts at index 0.
        startIndex = colonEnd + 1;
        for (int i = colonEnd + 1; i < text.length(); ++i) {
            // A carriage return is treated as the first half of a CRLF pair: the loop skips the
            // following character and starts the next line two characters on.
            if (text.charAt(i) == '\r') {
                canvas.drawText(text.substring(startIndex, i), x, y + Math.abs(paint.ascent()), paint);
                x = 0;
                lineWidth = 0;
                startIndex = i + 2;
                y += lineHeight;
                i++;
            } else if (text.charAt(i) == '\n') {
                canvas.drawText(text.substring(startIndex, i), x, y + Math.abs(paint.ascent()), paint);
                startIndex = i + 1;
                x = 0;
                lineWidth = 0;
                y += lineHeight;
            } else {
                int w = (int)paint.measureText(text, i, i + 1);
                lineWidth += w;

                // Characters pile up until one more would reach the view width, or until the last
                // character. For example, with a width of 100, x 0 and 10-pixel characters, the
                // ninth character makes lineWidth 90, and 90 < 90 fails, so a 9-character line is
                // drawn.
                if ((x + lineWidth < super.getWidth() - w) && (i != text.length() - 1)) {
                    continue;
                }
                canvas.drawText(text.substring(startIndex, (i+1)), x, y + Math.abs(paint.ascent()), paint);

                x = 0;
                lineWidth = 0;
                startIndex = (i + 1);
                y += lineHeight;
            }
        }
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setSpace(int pixels) {
        lineSpacing = ScaleUtil.scaleHeight(pixels);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypefaces(Typeface highlightTypeface, Typeface normalTypeface) {
        this.highlightTypeface = highlightTypeface;
        this.normalTypeface = normalTypeface;
    }

    /**
     * 省略显示
     *
     * @param len
     */
    public void ellipsize(int len) {
        // A fontSize of 0 means no size has been set yet, so nothing can be measured.
        if (text == null || paint == null || fontSize == 0) {
            return;
        }
        try{
            paint.setTextSize(fontSize);
            int textWidth = (int) paint.measureText(text);
            // Before layout, getWidth is 0, so the width from the layout params is used instead;
            // 10 scaled pixels are then kept free.
            int width = getWidth() == 0 ? getLayoutParams().width : getWidth();
            width = width - ScaleUtil.scaleWidth(10);//将可用宽度减少10
            if (textWidth > width) { // 需要省略的处理width
                String tempText;
                int dotWidth = (int) paint.measureText("...");
                // The search starts from the first len characters, or from all but the last
                // character when the text is not longer than len.
                tempText = text.substring(0, (text.length() > len) ? len : (text.length() - 1));

                // The text first grows by one character at a time while it still fits beside the
                // dots, and then shrinks until it fits; len is advanced in place as the grow
                // step's index.
                while ((int) paint.measureText(tempText) < (width - dotWidth)
                        && (text.length() > (++len))) {
                    tempText = text.substring(0, len);
                }
                while (tempText.length() > 0 && (int) paint.measureText(tempText) > (width - dotWidth)) {
                    tempText = tempText.substring(0, tempText.length() - 1);
                }

                // The stored text is replaced, so a later call measures the already shortened
                // string, dots included.
                text = tempText + "...";
            }

        }catch ( Exception e){

        }
    }
}
