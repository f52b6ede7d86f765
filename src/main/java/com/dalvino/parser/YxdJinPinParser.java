package com.dalvino.parser;

/**
 * Reads the games channel page: rows of tiles as on the boutique page, stamped with the tab they were loaded for and
 * the tab's home page address.
 */
public class YxdJinPinParser extends HomeJinPinParser {

    public YxdJinPinParser(int navId, String navName, int navType, boolean fromCache, String url) {
        super(navId, navName, navType, url);
    }
}
