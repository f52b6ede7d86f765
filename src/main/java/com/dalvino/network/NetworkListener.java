package com.dalvino.network;

/**
 * 网络状态变化监听接口
 */
public interface NetworkListener {

    /**
     * 网络可用情况下调用
     */
    void onConnected(boolean mobile);

    /**
     * 网络不可链接回调
     */
    void onDisconnected();

}
