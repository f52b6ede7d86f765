package com.dalsaria.flames.ui.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {
    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    /** Loads url into the view; placeholder (-1 for none) shows while loading and when it fails. */
    public void glideLoad(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = placeholder == -1 ? new RequestOptions() : RequestOptions.placeholderOf(placeholder).error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
