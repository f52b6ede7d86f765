package base.nview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller that tells its listener each scroll (x, y, old x, old y). Keys are left to
 * the screen, which moves focus by tags.
 */
public class NHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrolled {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    private OnScrolled scrolled;

    public NHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public NHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        setFocusable(false);
        setClipChildren(false);
    }

    public void setScrolled(OnScrolled scrolled) {
        this.scrolled = scrolled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrolled != null) {
            scrolled.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }
}
