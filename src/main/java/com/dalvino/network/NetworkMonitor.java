/*
 * Keeps one process-wide registry of NetworkListener objects and fans a connectivity state out to
 * them. register installs a ConnectivityReceiver on the application context for
 * connectivity-change broadcasts, at most once per process. dispatchState calls onConnected or
 * onDisconnected on every listener added through addListener. The listener list and the registered
 * flag are shared by all callers through the single instance from getInstance.
 */
package com.dalvino.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听管理类
 * 通过添加{@link NetworkListener}, 管理及回调网络状态
 */
public class NetworkMonitor {

    /**
     * 获取单例对象
     */
    public static NetworkMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 根据状态回调{@link NetworkListener#onConnected(boolean)}
     * 或{@link NetworkListener#onDisconnected()}
     *
     * @param connected 是否处于连接状态
     */
    public void dispatchState(boolean mobile, boolean connected) {
        // Each listener gets one callback per dispatch, in the order they were added; mobile is
        // passed on only in the connected branch and is ignored when disconnected.
        for (NetworkListener listener : listeners) {
            if (connected) {
                listener.onConnected(mobile);
            } else {
                listener.onDisconnected();
            }
        }
    }

    /**
     * 网络状态监听接口集合
     */
    private List<NetworkListener> listeners = new ArrayList<NetworkListener>();

    /**
     * 是否注册过网络状态监听
     */
    private boolean registered = false;

    /**
     * 单例模式私有构造
     */
    private NetworkMonitor() {

    }

    /**
     * 注册网络状态监听
     *
     * @param context 上下文
     */
    public void register(Context context) {
        if (context != null) {
            // After a successful registration the flag turns later calls into no-ops; if
            // registerReceiver throws, the flag stays false, so a later call tries again.
            if (!registered) {
                try {
                    ConnectivityReceiver receiver = new ConnectivityReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // Registering on the application context ties the receiver to the application
                    // rather than to the possibly short-lived context passed in.
                    context.getApplicationContext().registerReceiver(receiver, intentFilter);
                    registered = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置网络状态监听
     *
     * @param listener
     */
    public void addListener(NetworkListener listener) {
        // contains compares with equals, so adding the same listener twice still yields one entry
        // and one callback per dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除网络状态监听
     *
     * @param listener
     */
    public void removeListener(NetworkListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * 通过静态内部类管理NetworkMonitor单例
     */
    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the instance is
         * created lazily and only once.
         */
        private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    }
}
