package base.nview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A vertical scroller that offers touches to its listener first and tells it each scroll (x, y,
 * old x, old y). Keys are left to the screen.
 */
public class NScrollView extends ScrollView {

    public interface OnTouched {
        boolean onTouched(MotionEvent event);
    }

    public interface OnScrolled {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    private OnTouched touched;
    private OnScrolled scrolled;

    public NScrollView(Context context) {
        super(context);
        init();
    }

    public NScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setFocusable(false);
    }

    public void setTouched(OnTouched touched) {
        this.touched = touched;
    }

    public void setScrolled(OnScrolled scrolled) {
        this.scrolled = scrolled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touched != null && touched.onTouched(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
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
