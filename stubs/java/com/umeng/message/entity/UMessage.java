package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Umeng push SDK's UMessage (com.umeng.message.entity, not on Maven Central): a
 * message read from its JSON, with its id and its custom content (body.custom).
 */
public class UMessage {

    public String msg_id;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.getString("msg_id");
        custom = json.getJSONObject("body").optString("custom");
    }
}
