/*
 * Declares the two QR image kinds and the callback through which login code reports status changes
 * and finished QR bitmaps.
 */
package com.dalvino.helper;

import android.graphics.Bitmap;

public abstract class LoginUtilAbsHelper {
    public enum QRImageType{znds,weixin};

    public interface LoginCallback {
        void onStatusChange(int status);

        void onImageComplete(QRImageType type,Bitmap bitmap1);
    }
}
