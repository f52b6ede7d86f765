package base.utils;

/**
 * Where the home screen's messages stand: being loaded, none, some unread, all read.
 */
public enum MessageStatus {
    LOADING, EMPTY, UNREAD, READ
}
