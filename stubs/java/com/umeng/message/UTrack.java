package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's UTrack (com.umeng.message, not on Maven Central): the click
 * report of a message, logged instead of sent.
 */
public class UTrack {

    private static final UTrack instance = new UTrack();

    public static UTrack getInstance(Context context) {
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        Log.d("UTrack", "trackMsgClick " + message.msg_id);
    }
}
