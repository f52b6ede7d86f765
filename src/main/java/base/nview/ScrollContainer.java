package base.nview;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A vertically scrolled holder of a page: the page scrolls it with scrollTo/scrollBy.
 */
public class ScrollContainer extends RelativeLayout {
    public ScrollContainer(Context context) {
        super(context);
        setClipChildren(false);
    }
}
