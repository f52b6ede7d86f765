package com.dalsaria.euthenia.ui;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

/**
 * 泛型广告容器接口定义
 */
public interface IAdContainer {
    /**
     * 设置父组件
     *
     * @param parent 父组件
     */
    void setParentView(ViewGroup parent);

    /**
     * 设置 广告容器的显示时常。
     *
     * @param timeOut 广告容器的显示时常。
     */
    void setTimeOut(int timeOut);

    /**
     * 设置广告容器显示时触发的监听事件。
     *
     * @param listener 广告容器显示时触发的监听事件。
     */
    void setOnAdDisplayListener(@Nullable OnAdDisplayListener listener);

    /**
     * 广告容器对齐模式。
     *
     * @param adContainerAlign 广告容器对齐模式。
     */
    void setAdContainerAlign(AdContainerAlign adContainerAlign);

    /**
     * 关闭广告容器
     */
    void close();

    /**
     * 打开广告容器
     */
    void openedNoRemove();

    /**
     * 打开广告容器
     */
    void open();

    /**
     * 打开广告容器
     */
    void open(boolean autoRemove);

    boolean isBeforeDisplaying();

    /**
     * 广告是否正在显示。
     *
     * @return 广告是否正在显示。
     */
    boolean isDisplaying();
}
