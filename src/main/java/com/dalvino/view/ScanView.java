package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * The light sweep across the focused tile: a pale band crosses the view once per startScan.
 */
public class ScanView extends View {
    private static final long DURATION = 600;
    private final Paint paint = new Paint();
    private long startTime = -1;

    public ScanView(Context context) {
        super(context);
        setFocusable(false);
    }

    public void startScan() {
        startTime = System.currentTimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stopScan() {
        startTime = -1;
        setVisibility(GONE);
    }

    public boolean isScanning() {
        return startTime >= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0 || getWidth() == 0) {
            return;
        }
        long t = System.currentTimeMillis() - startTime;
        if (t > DURATION) {
            startTime = -1;
            return;
        }
        int band = getWidth() / 3;
        int x = (int) ((getWidth() + band) * t / DURATION) - band;
        paint.setShader(new LinearGradient(x, 0, x + band, 0,
                new int[]{0x00ffffff, 0x55ffffff, 0x00ffffff}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + band, getHeight(), paint);
        postInvalidateOnAnimation();
    }
}
