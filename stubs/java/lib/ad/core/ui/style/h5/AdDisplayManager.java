package lib.ad.core.ui.style.h5;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import app.util.ScreenAdapter;

/**
 * Stand-in for the ad SDK's H5 loading display (SDK internals, served by no registry): a plain grey
 * square in the middle of the page's area (1280x720 or, in HD, 1920x1080) until hide().
 */
public class AdDisplayManager {
    private static final AdDisplayManager INSTANCE = new AdDisplayManager();
    private WeakReference<View> shown;

    public static AdDisplayManager getInstance() {
        return INSTANCE;
    }

    public void show(RelativeLayout root, boolean hd) {
        View loading = new View(root.getContext());
        loading.setBackgroundColor(Color.GRAY);
        loading.setLayoutParams(ScreenAdapter.getInstance().createLayoutParams(910, 490, 100, 100));
        root.addView(loading);
        shown = new WeakReference<>(loading);
    }

    public void hide() {
        View loading = shown == null ? null : shown.get();
        if (loading != null && loading.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) loading.getParent()).removeView(loading);
        }
    }
}
