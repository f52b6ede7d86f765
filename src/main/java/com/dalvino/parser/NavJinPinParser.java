package com.dalvino.parser;

/**
 * Reads a channel page (application, education and video-audio tabs): rows of tiles as on the boutique page, stamped with the tab they were loaded for and
 * the tab's home page address.
 */
public class NavJinPinParser extends HomeJinPinParser {

    public NavJinPinParser(int navId, String navName, int navType, boolean fromCache, String url) {
        super(navId, navName, navType, url);
    }
}
