/*
 * Receives JPush broadcasts and routes each by its action string. A registration event sets the
 * push alias to the generated device id. A custom message hands its text to
 * DBMessageManager.doMessage with the source label "jpush". Notification received and opened
 * events, like unknown actions, are only logged.
 */
package com.dalsaria.msg.push.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalsaria.msg.push.helper.Tool;
import com.dalsaria.msg.push.manager.DBMessageManager;
import com.dalsaria.msg.push.manager.JPushManager;
import com.dalsaria.msg.push.util.DBPushLogUtil;

/**
 * 极光推送自定义接收器
 */
public class JpushTalkReceiver extends BroadcastReceiver {
    /**
     * Uses getClass, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        DBPushLogUtil.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle);
        // The literal is compared against the action, so a null action falls through to the final
        // else branch instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            DBPushLogUtil.d(TAG, "JPush用户注册成功");
            // The application context is passed because the alias call may outlive this receiver's
            // context.
            JPushManager.get().setAlias(context.getApplicationContext(), Tool.generateDeviceId(context.getApplicationContext()));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            DBPushLogUtil.d(TAG, "接受到推送下来的自定义消息");
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            DBPushLogUtil.d(TAG, "接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            DBPushLogUtil.d(TAG, "用户点击打开了通知");
        } else {
            DBPushLogUtil.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 处理极光推送的自定义消息
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // The message body is taken from this extra and passed on unchanged; if the extra is
        // absent, doMessage receives null.
        String messageStr = bundle.getString("cn.jpush.android.MESSAGE");
        DBPushLogUtil.d(this.getClass().getSimpleName(),"JPush receive message "+messageStr);
        DBMessageManager.getInstance().doMessage(context, messageStr,"jpush");
    }

}
