package com.dalvino.jingpin;

/**
 * A block of rotating tiles on a tab page: refreshTime steps each tile to its next item (the
 * menu key's "换一换"), selfSwitch refreshes the tile showing a package that was installed or
 * removed and tells whether one did.
 */
public interface JinPinItemView2 extends Recyclable {
    void refreshTime();

    boolean selfSwitch(String packageName);
}
