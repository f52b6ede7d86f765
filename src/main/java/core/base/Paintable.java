package core.base;

import android.graphics.Canvas;

/**
 * Something a FocusView paints over its bounds, such as a page's focus frame.
 */
public interface Paintable {
    void paint(Canvas canvas);
}
