package com.dalsaria.euthenia.ui;

/**
 * 广告容器对齐模式
 */
public enum AdContainerAlign {
    CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
