package com.dalvino.helper.ui.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.dalvino.helper.ui.scale.ScaleUtil;
import com.dalvino.ui.common.transform.RoundCornerTransform;

/**
 * Loads the store's pictures into image views with Glide: a drawable of the app, or a picture
 * from its URL with a placeholder (shown also when the URL is empty or fails), at a size, in
 * RGB_565 when lowMemory is set.
 */
public class ImageLoader {

    public static void loadResource(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).into(view);
    }

    public static void load(String url, ImageView view, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    public static void loadUrl(String url, ImageView view, int placeholder, int width, int height, boolean lowMemory) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).override(width, height)
                .format(lowMemory ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public static void load(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** A picture from its URL with corners rounded by radius design px, placeholder and error image. */
    public static void load(String url, int placeholder, int error, int radius, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(error);
            return;
        }
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)
                .transform(new RoundCornerTransform(ScaleUtil.scale(radius)))).into(view);
    }

    /** A drawable (an app's icon) with corners rounded by radius design px. */
    public static void loadDrawable(Drawable drawable, int placeholder, int error, int radius, ImageView view) {
        Glide.with(view.getContext()).load(drawable).apply(new RequestOptions().placeholder(placeholder).error(error)
                .transform(new RoundCornerTransform(ScaleUtil.scale(radius)))).into(view);
    }
}
