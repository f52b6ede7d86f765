/*
 * Gives static access to resources, screen metrics, unit conversions and view backgrounds, reading
 * resources through the application context MarketApplication.instance. Most lookups catch any
 * Throwable and return a fallback instead: 0 for numbers, an empty array or string, null for
 * bitmaps, a transparent drawable, or nothing for the background setters. getWindowHeight,
 * getWindowWidth, recycleBitmap and the px2Gon methods have no such guard and let exceptions reach
 * the caller.
 */
package com.dalsaria.calendar.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dalsaria.calendar.app.MarketApplication;
import com.dalsaria.msg.push.helper.Axis;

/**
 * 资源 尺寸 等常用操作
 */

public final class ResUtil {

    private static final String TAG = "ResUtil";

    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private ResUtil() {
    }

    /**
     * dip转px
     *
     * @param dip dip值
     */
    public static int dip2px(float dip) {
        try {
            Resources resources = MarketApplication.instance.getResources();
            float density = resources.getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10.3
            // dip at density 2.0 gives 20.6 + 0.5 = 21.1, so 21 px.
            return (int) (dip * density + 0.5f);
        } catch (Throwable t) {
        }
        return 0;
    }

    /**
     * 获取字符串数组
     */
    public static String[] getArrayString(int resId) {
        try {
            return MarketApplication.instance.getResources().getStringArray(resId);
        } catch (Throwable t) {
        }
        return new String[]{};
    }

    /**
     * 获取图片资源
     *
     * @param resId 图片ID
     */
    public static Bitmap getBitmap(int resId) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sample size 1 decodes at full resolution, and RGB_565 stores two bytes per pixel
            // with no alpha channel.
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bm = BitmapFactory.decodeResource(MarketApplication.instance.getResources(), resId, options);
            return bm;
        } catch (Throwable t) {
        }
        // Null also comes back when decodeResource itself cannot decode the resource, so callers
        // must check for it.
        return null;
    }

    /**
     * 获取颜色值
     */
    public static int getColor(int resId) {
        try {
            // Uses the theme-less Resources.getColor; the fallback 0 is the same int as fully
            // transparent black.
            return MarketApplication.instance.getResources().getColor(resId);
        } catch (Throwable t) {
        }
        return 0;
    }

    /**
     * 从 dimens里面获取相应对象，一般来说都是指长度，一般是float，用于布局参数使用居多
     */
    public static float getDimension(int resId) {
        try {
            return MarketApplication.instance.getResources().getDimension(resId);
        } catch (Throwable t) {
        }
        return 0;
    }

    /**
     * 以像素返回尺寸
     */
    public static float getDimensionPixelSize(int resId) {
        try {
            // Unlike getDimension, getDimensionPixelSize rounds to a whole pixel count, which is
            // then widened to float here.
            return MarketApplication.instance.getResources().getDimensionPixelSize(resId);
        } catch (Throwable t) {
        }
        return 0;
    }

    /**
     * 获取Drawable资源
     *
     * @param resId 资源文件id
     * @return 失败返回 空白Drawable
     */
    public static Drawable getDrawable(int resId) {
        try {
            return ContextCompat.getDrawable(MarketApplication.instance, resId);
        } catch (Throwable t) {
        }
        // The transparent ColorDrawable fallback keeps a failed lookup from handing callers null.
        return new ColorDrawable(android.graphics.Color.TRANSPARENT);
    }

    /**
     * 获取字符串资源
     */
    public static String getString(int resId) {
        try {
            String result = MarketApplication.instance.getString(resId);
            return result;
        } catch (Throwable t) {
        }
        return "";
    }

    /**
     * 获得Window高度 像素
     */
    public static int getWindowHeight() {
        // Not wrapped in try/catch, so a missing application instance throws here instead of
        // returning 0.
        return MarketApplication.instance.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获得Window宽度 像素
     */
    public static int getWindowWidth() {
        return MarketApplication.instance.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 设置图片资源
     */
    public static void setBitmap(Context context, View view, Bitmap backGround) {
        try {
            // View.setBackground exists from API 16, so SDK_INT > 15 picks it, while older
            // releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                view.setBackground(new BitmapDrawable(context.getResources(), backGround));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), backGround));
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 设置Drawable背景
     */
    public static void setDrawable(View view, Drawable drawable) {
        try {
            if (Build.VERSION.SDK_INT > 15) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * px2gon
     */
    public static int px2Gon(int px) {
        // Passes the pixel value straight to Axis.scale and returns its result with no fallback.
        return Axis.scale(px);
    }

    /**
     * px2gon
     */
    public static int px2GonTextSize(int px) {
        return Axis.scaleTextSize(px);
    }

    /**
     * px2gon
     */
    public static int px2GonX(int px) {
        return Axis.scaleX(px);
    }

    /**
     * px2gon
     */
    public static int px2GonY(int px) {
        return Axis.scaleY(px);
    }

    /**
     * px转dip
     *
     * @param px px值
     */
    public static int px2dip(float px) {
        try {
            Resources resources = MarketApplication.instance.getResources();
            float density = resources.getDisplayMetrics().density;
            // Divides by density and rounds half up: 45 px at density 1.5 gives 30 + 0.5, so 30
            // dip.
            return (int) (px / density + 0.5f);
        } catch (Throwable t) {
        }
        return 0;
    }

    /**
     * 回收Bitmap
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        for (Bitmap b : bitmaps) {
            // Null entries and bitmaps already recycled are skipped, so passing the same bitmap
            // twice does not recycle it twice.
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    /**
     * sp转px
     *
     * @param sp sp值
     */
    public static int sp2px(float sp) {
        try {
            Resources resources = MarketApplication.instance.getResources();
            // scaledDensity includes the user's font-size setting: 14 sp at scale 3.0 gives 42 +
            // 0.5, cast to 42 px.
            float scale = resources.getDisplayMetrics().scaledDensity;
            return (int) (sp * scale + 0.5f);
        } catch (Throwable t) {
        }
        return 0;
    }

    /**
     * 获取字符串资源
     */
    public static String getString(int resId, Object... formatArgs) {
        try {
            // formatArgs fill the string's format specifiers; a missing resource or an argument
            // that does not match its specifier ends in the empty-string fallback.
            String result = MarketApplication.instance.getString(resId, formatArgs);
            return result;
        } catch (Throwable t) {
        }
        return "";
    }
}
