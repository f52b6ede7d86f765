package com.dalsaria.msg.push.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * 适应辅助
 *
 */
public class Axis {
    /**
     * These stay 0 until init runs, so every scale call returns 0 before then.
     */
    private static int width;
    private static int height;
    private static float scaledDensity;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        scaledDensity = dm.scaledDensity;
        // Heights of 672 and 1008 are replaced with 720 and 1080 before any scaling.
        if (height == 672) {
            height = 720;
        } else if (height == 1008) {
            height = 1080;
        }
    }
    /**
     * 校验x轴位置坐标并转换成当前设备实际坐标
     */
    public static int scaleX(int x) {
        // Integer math truncates: for example, with a 1280 px screen and a design width of 1920,
        // scaleX(40) = 1280*40/1920 = 26.
        return width * x / Config.width;
    }

    public static int scaleY(int y) {
        return height * y / Config.height;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }
    /**
     * Divides by the screen size, so init must run first.
     */
    public static int toDesignX(int x) {
        return Config.width * x / width;
    }

    public static int toDesignY(int y) {
        return Config.height * y / height;
    }
    /**
     * 处理宽高
     */
    public static int scale(int px) {
        // Uses the smaller-side ratio for both axes, so shapes keep their aspect ratio. For
        // example, with a 1280x720 screen and a 1920x1080 design, scale(30) = 720*30/1080 = 20.
        return Math.min(width, height) * px / Math.min(Config.width, Config.height);
    }

    public static float getScaledDensity() {
        return scaledDensity;
    }

    /**
     * 全局尺寸
     */
    public static void adaptionTextSize(TextView tv, int px) {
        tv.setTextSize(scale(px) / getScaledDensity());
    }


    public static float getScaleX() {
        return (float) width / (float) Config.width;
    }

    public static float getScaleY() {
        return (float) height / (float) Config.height;
    }

    public static int scaleTextSize(int size) {
        // The result is truncated to an int, so fractional sp are dropped.
        float scale = (int) (scale(size) / getScaledDensity());
        return (int) scale;
    }
}
