package com.dalsaria.euthenia.manager;

import android.support.annotation.MainThread;

/**
 * 广告显示过程中的回调监听
 */
public interface OnAdDisplayListener {

    /**
     * 广告诱发
     */
    @MainThread
    void onTriggered();

    /**
     * 广告起效
     */
    @MainThread
    void onDisplaying();

    /**
     * 广告失效
     */
    @MainThread
    void onTerminated();

    /**
     * 广告开始获取数据
     */
    @MainThread
    void onFetch();

    /**
     * 广告播放完成
     */
    @MainThread
    void onFinished();

    /**
     * 广告失败
     *
     * @param pThrowable 错误信息
     */
    @MainThread
    void onFailed(Throwable pThrowable);

    /**
     * 跳过
     */
    @MainThread
    void onSkipped();

    /**
     * 关闭或移除
     */
    @MainThread
    void onClosed();

}
