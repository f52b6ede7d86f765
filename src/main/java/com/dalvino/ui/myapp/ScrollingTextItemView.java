/*
 * Draws a list card by hand on a canvas: a background bitmap stretched over the whole view, a
 * square icon of 160 scaled units centred vertically, a white title, and two grey lines for detail
 * and summary. When the title is wider than its column and shouldScroll is true, it animates as
 * two copies that move left across repeated draws. That motion is driven by the inherited fields
 * lastScrollTime, scrollStartTime, scrollX and scrollEndX. setItem copies the content of another
 * instance and asks for a redraw.
 */
package com.dalvino.ui.myapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dalsaria.calendar.R;
import com.dalvino.activity.AppActivity;
import com.dalvino.common.util.layout.ScaleUtil;
import com.dalvino.view.BaseButton;
import com.dalvino.view.TextCardView;

public class ScrollingTextItemView extends TextCardView {

  public ScrollingTextItemView(Context context) {
    super(context);
  }

  @Override
  public void drawContent(Canvas canvas) {
    canvas.clipRect(0, 0, super.getWidth(), super.getHeight());
    // iconBounds is reused as the destination rectangle, first for the background and then for the
    // icon.
    iconBounds.left = 0;
    iconBounds.top = 0;
    iconBounds.right = super.getWidth();
    iconBounds.bottom = super.getHeight();
    Bitmap bit = null;
    try {
      // The background is decoded from resources on every draw, using AppActivity's resources; an
      // OutOfMemoryError leaves bit null.
      bit = BitmapFactory.decodeResource(AppActivity.getInstance().getResources(), R.drawable.liebiao_box);
    } catch (OutOfMemoryError e) {
      // Draw without the background when it cannot be decoded
    }
    if (bit != null)
      canvas.drawBitmap(bit, null, iconBounds, null);

    // Centres the icon vertically. For example, a height of 200 with a scaled size of 160 gives a
    // padding of 20, which is also the icon's left inset and the title's top.
    int padding = (super.getHeight() - ScaleUtil.scale(160)) / 2;

    if (icon != null) {
      iconBounds.left = padding;
      iconBounds.top = padding;
      iconBounds.right = padding + ScaleUtil.scale(160);
      iconBounds.bottom = iconBounds.top + ScaleUtil.scale(160);
      canvas.drawBitmap(icon, null, iconBounds, null);
    }

    // The text column starts 10 scaled units right of the icon, whose right edge is at padding +
    // 160.
    int abscissa = padding + ScaleUtil.scale(170);
    if (title != null) {
      paint.setColor(Color.WHITE);
      paint.setTextSize(ScaleUtil.scale(38));
      int maxTextWidth = super.getWidth() - abscissa - 10;
      int textWidth = (int) paint.measureText(title);

      // A title that does not fit scrolls as two copies following each other
      if (textWidth > maxTextWidth && super.shouldScroll()) {
        // lastScrollTime of 0 means scrolling has not started. The first copy then sits at the
        // column start and the second sits 40 px after the first copy's end.
        if (lastScrollTime == 0) {
          lastScrollTime = System.currentTimeMillis();
          scrollStartTime = lastScrollTime;

          scrollX = abscissa;
          scrollEndX = abscissa + 40 + textWidth;
        } else if (System.currentTimeMillis() - scrollStartTime <= 1000) {

          scrollX = abscissa;
          scrollEndX = abscissa + 40 + textWidth;

        } else if (System.currentTimeMillis() - lastScrollTime > 200
            && super.shouldScroll()) {
          lastScrollTime = System.currentTimeMillis();
          scrollX -= 10;
          scrollEndX -= 10;
          if (scrollX < abscissa - textWidth) {
            scrollX = abscissa + 40 + textWidth;

          }
          if (scrollEndX < abscissa - textWidth) {
            scrollEndX = abscissa + 40 + textWidth;
          }
        }else if (!shouldScroll()){
          scrollX = abscissa;
          scrollEndX = abscissa + 40 + textWidth ;
        }
        // Limits drawing to the text column so the moving copies stay clear of the icon.
        canvas.clipRect(abscissa, 0, abscissa + maxTextWidth, super.getHeight());
        // A baseline of padding plus the ascent puts the top of the text at the padding line.
        canvas.drawText(title, scrollX, padding + Math.abs(paint.ascent()), paint);
        canvas.drawText(title, scrollEndX, padding + Math.abs(paint.ascent()),
            paint);
        // Called on every draw while the title overflows; the timing checks above decide whether a
        // given draw moves the text.
        scheduleRedraw();
      } else
        canvas.drawText(title, abscissa, padding + Math.abs(paint.ascent()), paint);
    }

    canvas.clipRect(0, 0, super.getWidth(), super.getHeight());
    paint.setTextSize(ScaleUtil.scale(24));
    // White at alpha 0x99, so detail and summary are dimmer than the title.
    paint.setColor(0x99ffffff);
    int appOrdinate = padding + ScaleUtil.scaleY(60);
    if (detail != null)
      canvas.drawText(detail, abscissa,
              appOrdinate + Math.abs(paint.ascent()), paint);
    appOrdinate += ScaleUtil.scaleY(50);
    if (summary != null)
      canvas.drawText(summary, abscissa,
              appOrdinate + Math.abs(paint.ascent()), paint);
  }

  @Override
  public void setItem(BaseButton vc) {
    super.setItem(vc);
    // vc must be a ScrollingTextItemView, or the cast throws ClassCastException.
    ScrollingTextItemView tmp = (ScrollingTextItemView) vc;
    icon = tmp.icon;
    title = tmp.title;
    summary = tmp.summary;
    extra = tmp.extra;
    detail = tmp.detail;
    postInvalidate();
  }
}
