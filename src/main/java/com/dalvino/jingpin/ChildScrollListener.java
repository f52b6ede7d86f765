package com.dalvino.jingpin;

/**
 * Told when a row inside the JingPin page scrolls, so the page can keep its focus frame on the
 * focused tile: onChildScroll(true) when it starts settling, (false) when it is idle again.
 */
public interface ChildScrollListener {
    void onChildScroll(boolean scrolling);

    void onChildScrollDistance(int dx, int dy);
}
