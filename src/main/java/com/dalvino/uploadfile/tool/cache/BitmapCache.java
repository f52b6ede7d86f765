/*
 * Singleton Bitmap cache that can also decode images from files in the FileStorage cache
 * directory. loadBitmap resolves the name as a file under that directory and decodes it in RGB_565
 * with purgeable options. It returns null for a null name, for names starting with "image", for
 * missing files and for any failure while decoding. It does not put the decoded bitmap into the
 * inherited cache.
 */
package com.dalvino.uploadfile.tool.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalvino.uploadfile.tool.FileStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapCache extends ObjectCache<Bitmap> {

    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        // The null check and the creation both run under the class lock, so concurrent first calls
        // still create only one instance.
        synchronized (BitmapCache.class) {
            if (instance == null) {
                instance = new BitmapCache();
            }
            return instance;
        }
    }

    /**
     * 从本地文件缓存读取图片
     *
     * @param url
     * @return
     */
    public Bitmap loadBitmap(String url) {
        if (url == null) {
            return null;
        }
        FileInputStream in = null;
        try {
            // Names with this prefix are not looked up on disk here and always yield null.
            if (url.startsWith("image")) {
                return null;

            } else {
                File file = new File(FileStorage.cacheDir, url);
                if (file.exists()) {
                    in = new FileInputStream(file);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel,
                    // which halves memory for opaque images.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inPurgeable = true;//同时设置才会有效
                    opts.inInputShareable = true;//当系统内存不够时候图片自动被回收
                    Bitmap bitmap = BitmapFactory.decodeStream(in,null,opts);
                    return bitmap;
                }
            }
        } catch (Throwable th) {
        } finally {
            // The stream is closed whether decoding returned or threw; every caught failure,
            // including errors, ends in the null return below.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }


}
