/*
 * Receives a pushed message from the Umeng SDK, records a click for it through UTrack, logs the
 * raw body, then hands the message's custom payload to DBMessageManager tagged with the source
 * "umeng"; any exception along the way is logged and swallowed.
 */
package com.dalsaria.msg.push.service;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.msg.push.manager.DBMessageManager;
import com.dalsaria.msg.push.util.DBPushLogUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengPushIntentService extends UmengMessageService {


    private static final String TAG = UmengPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            // The "body" extra is parsed as JSON into a UMessage; a missing or malformed body
            // throws here, so tracking and dispatch are both skipped.
            UMessage uMessage = new UMessage(new JSONObject(message));
            UTrack.getInstance(getApplicationContext()).trackMsgClick(uMessage);
            DBPushLogUtil.d(getClass().getSimpleName(), "umeng receive message " + message);
            DBMessageManager.getInstance().doMessage(context, uMessage.custom, "umeng");
        } catch (Exception e) {
            UmLog.e(TAG, e.getMessage());
        }

    }
}
