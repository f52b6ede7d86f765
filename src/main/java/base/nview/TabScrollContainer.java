package base.nview;

import android.content.Context;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

/**
 * The strip of tab views inside the home screen's tab scroller; scrolling it moves the scroller.
 */
public class TabScrollContainer extends RelativeLayout {
    public TabScrollContainer(Context context) {
        super(context);
    }

    /** Scrolls the strip by offset px (negative to the left). */
    public void scrollByOffset(int offset) {
        ViewParent p = getParent();
        if (p instanceof HorizontalScrollView) {
            ((HorizontalScrollView) p).smoothScrollBy(offset, 0);
        }
    }

    public void scrollToStart() {
        ViewParent p = getParent();
        if (p instanceof HorizontalScrollView) {
            ((HorizontalScrollView) p).smoothScrollTo(0, 0);
        }
    }
}
