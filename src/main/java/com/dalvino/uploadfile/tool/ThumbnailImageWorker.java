package com.dalvino.uploadfile.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalvino.uploadfile.entity.UploadFileEntity;
import com.dalvino.uploadfile.tool.cache.BitmapCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the thumbnails of received pictures and APKs (the picture scaled down, the APK's icon) on
 * its own thread, keeps them in FileStorage.cacheDir under FileNameResolver's name and in
 * BitmapCache, and shows them in the list's items.
 */
public class ThumbnailImageWorker {
    private static final ThumbnailImageWorker INSTANCE = new ThumbnailImageWorker();
    private static final int SIZE = 160;
    private Context context;
    private ExecutorService worker;

    public static ThumbnailImageWorker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context;
        FileStorage.init(context);
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    /** Shows the file's thumbnail in the view, from memory, from the cache dir or made now. */
    public void display(final UploadFileEntity entity, final ImageView view) {
        final String name = FileNameResolver.getInstance().getCacheName(entity.getPath());
        Bitmap cached = (Bitmap) BitmapCache.getInstance().getEntry(name);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (worker == null || (entity.getFileType() != UploadFileEntity.FileType.img
                && entity.getFileType() != UploadFileEntity.FileType.apk)) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapCache.getInstance().loadBitmap(name);
                if (bitmap == null) {
                    bitmap = create(entity, new File(FileStorage.cacheDir, name));
                }
                if (bitmap != null) {
                    BitmapCache.getInstance().addEntry(name, bitmap);
                    final Bitmap shown = bitmap;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(shown);
                        }
                    });
                }
            }
        });
    }

    private Bitmap create(UploadFileEntity entity, File thumbnail) {
        Bitmap bitmap = null;
        try {
            if (entity.getFileType() == UploadFileEntity.FileType.img) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(entity.getPath(), opts);
                opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / SIZE);
                opts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(entity.getPath(), opts);
            } else {
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(entity.getPath(), 0);
                if (info != null && info.applicationInfo != null) {
                    info.applicationInfo.sourceDir = entity.getPath();
                    info.applicationInfo.publicSourceDir = entity.getPath();
                    Drawable icon = info.applicationInfo.loadIcon(context.getPackageManager());
                    bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
                    icon.setBounds(0, 0, SIZE, SIZE);
                    icon.draw(new Canvas(bitmap));
                }
            }
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(thumbnail)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
