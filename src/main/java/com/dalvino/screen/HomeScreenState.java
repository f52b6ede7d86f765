package com.dalvino.screen;

/**
 * What the home screen remembers across the pages it opens: whether a topic was opened from one
 * of its tiles.
 */
public class HomeScreenState {
    public static boolean topicOpened;
}
