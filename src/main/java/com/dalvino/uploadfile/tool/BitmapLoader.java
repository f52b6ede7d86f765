package com.dalvino.uploadfile.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * The bitmaps of the app's own drawables that views paint themselves (frames, button faces),
 * decoded once and kept; null when the resource is no bitmap.
 */
public class BitmapLoader {
    private static final SparseArray<Bitmap> CACHE = new SparseArray<>();

    public static synchronized Bitmap load(Context context, int resId) {
        Bitmap bitmap = CACHE.get(resId);
        if (bitmap == null || bitmap.isRecycled()) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (Exception e) {
                bitmap = null;
            }
            if (bitmap != null) {
                CACHE.put(resId, bitmap);
            }
        }
        return bitmap;
    }
}
