package app.ad.view.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.IAdContainer;

import app.exception.AdException;

/**
 * Stand-in for the ad SDK's ad views (SDK internals, served by no registry), the base of the
 * container stand-ins: a plain coloured placeholder ad (one colour per position) filling the parent
 * view. open() tells the listener onTriggered, onFetch and onDisplaying (onFailed without a parent);
 * with autoRemove, after the time-out (seconds) onFinished and then, as close() does, onClosed.
 */
public class PlaceholderAdView extends View implements IAdContainer {
    private static final int[] COLORS = {Color.rgb(0xE5, 0x73, 0x73), Color.rgb(0x64, 0xB5, 0xF6),
            Color.rgb(0x81, 0xC7, 0x84), Color.rgb(0xFF, 0xD5, 0x4F), Color.rgb(0xBA, 0x68, 0xC8),
            Color.rgb(0x4D, 0xB6, 0xAC), Color.GRAY};

    private ViewGroup parent;
    private int timeOut = 5;
    private OnAdDisplayListener listener;
    private boolean displaying;

    public PlaceholderAdView(Context context, AdPosition position) {
        super(context);
        setBackgroundColor(COLORS[position.ordinal()]);
    }

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onFinished();
            }
            close();
        }
    };

    @Override
    public void setParentView(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public void setOnAdDisplayListener(OnAdDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdContainerAlign(AdContainerAlign adContainerAlign) {
    }

    @Override
    public void close() {
        removeCallbacks(finish);
        if (displaying) {
            displaying = false;
            parent.removeView(this);
            if (listener != null) {
                listener.onClosed();
            }
        }
    }

    @Override
    public void openedNoRemove() {
        open(false);
    }

    @Override
    public void open() {
        open(true);
    }

    @Override
    public void open(boolean autoRemove) {
        if (listener != null) {
            listener.onTriggered();
            listener.onFetch();
        }
        if (parent == null) {
            if (listener != null) {
                listener.onFailed(new AdException("no parent view"));
            }
            return;
        }
        if (!displaying) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            displaying = true;
            if (listener != null) {
                listener.onDisplaying();
            }
        }
        if (autoRemove && timeOut > 0) {
            postDelayed(finish, timeOut * 1000L);
        }
    }

    /** The placeholder shows at once, so it is never waiting to display. */
    @Override
    public boolean isBeforeDisplaying() {
        return false;
    }

    @Override
    public boolean isDisplaying() {
        return displaying;
    }
}
