package com.dalvino.jingpin;

/**
 * 底部栏整个监听
 */

public interface BottomBarListener {
    /**
     * 搜索监听
     */
    void onBottomSearchClick();
    /**
     * 返回
     */
    void onBottomBackClick();
}
