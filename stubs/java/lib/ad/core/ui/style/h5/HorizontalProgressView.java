package lib.ad.core.ui.style.h5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Stand-in for the ad SDK's progress bar (SDK internals, served by no registry): a white bar over its background, as long as the progress (0 to 1). */
public class HorizontalProgressView extends View {
    private final Paint paint = new Paint();
    private float progress;

    public HorizontalProgressView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
