package com.dalsaria.euthenia.manager;

import android.support.annotation.x;

/**
 * 广告显示过程中的回调监听
 */
public interface OnAdDisplayListener {

    /**
     * 广告诱发
     */
    @x
    void onTriggered();

    /**
     * 广告起效
     */
    @x
    void onDisplaying();

    /**
     * 广告失效
     */
    @x
    void onTerminated();

    /**
     * 广告开始获取数据
     */
    @x
    void onFetch();

    /**
     * 广告播放完成
     */
    @x
    void onFinished();

    /**
     * 广告失败
     *
     * @param pThrowable 错误信息
     */
    @x
    void onFailed(Throwable pThrowable);

    /**
     * 跳过
     */
    @x
    void onSkipped();

    /**
     * 关闭或移除
     */
    @x
    void onClosed();

}
