package com.dalvino.jingpin;

/**
 * A row view that lets go of its images when its holder is recycled.
 */
public interface Recyclable {
    void recycle();
}
