package base.nview;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

/**
 * The home screen's tab scroller: scrolled by the screen only, never by keys or focus.
 */
public class HomeTabHorizontalScrollView extends HorizontalScrollView {
    public HomeTabHorizontalScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFocusable(false);
        setClipChildren(false);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }
}
