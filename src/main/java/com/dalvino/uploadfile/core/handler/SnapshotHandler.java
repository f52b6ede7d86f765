package com.dalvino.uploadfile.core.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalvino.activity.AppActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * /snapshot: a PNG picture of the screen in front, drawn on the UI thread; 404 with none.
 */
public class SnapshotHandler {

    private Context context;
    private final Bitmap[] shot = new Bitmap[1];

    public SnapshotHandler(Context context, RecordedRequest request) {
        this.context = context;
    }

    public MockResponse respond() throws InterruptedException {
        final AppActivity activity = AppActivity.getInstance();
        MockResponse response = new MockResponse();
        if (activity != null) {
            final CountDownLatch drawn = new CountDownLatch(1);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View root = activity.getWindow().getDecorView();
                    if (root.getWidth() > 0 && root.getHeight() > 0) {
                        shot[0] = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                        root.draw(new Canvas(shot[0]));
                    }
                    drawn.countDown();
                }
            });
            drawn.await(5, TimeUnit.SECONDS);
        }
        if (shot[0] == null) {
            response.setResponseCode(404);
            return response;
        }
        Buffer buffer = new Buffer();
        shot[0].compress(Bitmap.CompressFormat.PNG, 100, buffer.outputStream());
        response.setResponseCode(200);
        response.setHeader("Content-Type", "image/png");
        response.setBody(buffer);
        return response;
    }
}
