/*
 * Turns a message-page JSON body into an ALLMessagePageData holding page-level switch fields, a
 * list of message items and a list of activity items. Each entry of the "items" array becomes a
 * MessageData whose jump settings are built into a RouterInfo from the nested "jumpconfig" object,
 * including its action, categories and key/value arguments. The "actitems" array is parsed
 * afterwards inside its own try block, so a fault there is swallowed, while a fault in "items"
 * escapes parse as an exception.
 */
package com.dalvino.parser;

import android.text.TextUtils;

import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalsaria.flames.ui.base.router.RouterInfo;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMessageParser extends BaseParser<ALLMessagePageData> {

    @Override
    public ALLMessagePageData parse(String body) throws JSONException {
        // A null or empty body returns null rather than an empty page, so callers must check for
        // null before reading the result.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject rootObject = new JSONObject(body);
        ALLMessagePageData allMessagePageData = new ALLMessagePageData();
        ArrayList<MessageData> itemDatas = new ArrayList<>();
        // These page-level values use optString, so a missing key gives an empty string instead of
        // an exception.
        String switch_time = rootObject.optString("switch_time");
        String switch_on = rootObject.optString("switch_on");
        String actimg = rootObject.optString("actimg");
        // "items" is required: getJSONArray throws JSONException when the key is missing or not an
        // array, which aborts the whole parse. An empty array just leaves the item list empty.
        JSONArray itemsArray = rootObject.getJSONArray("items");
        if (itemsArray != null && itemsArray.length() > 0) {
            int itemsLen = itemsArray.length();
            for (int j = 0; j < itemsLen; j++) {
                // The cast expects every element to be a JSON object; any other element type fails
                // the cast and the exception leaves parse, losing the page.
                JSONObject entity = (JSONObject) itemsArray.get(j);
                if (entity != null) {
                    MessageData item = new MessageData();
                    item.setTitle(entity.optString("title"));
                    item.setLitpic(entity.optString("litpic"));
                    // Some JSON keys differ from the setter names: lastapp comes from "mtime",
                    // hui_pic from "huiicon" and typeId from "typeid". Keep these pairs intact
                    // when editing.
                    item.setLastapp(entity.optString("mtime"));
                    item.setOpenid(entity.optString("openid"));
                    item.setOpentype(entity.optString("opentype"));
                    item.setType(entity.optString("type"));
                    item.setDetails(entity.optString("details"));
                    item.setPic(entity.optString("pic"));
                    item.setHui_pic(entity.optString("huiicon"));
                    item.setTypeId(entity.optString("typeid"));
                    item.setSmall(entity.optString("small"));
                    item.setAppid(entity.optString("appid"));
                    item.setAppname(entity.optString("appname"));
                    item.setBaoming(entity.optString("baoming"));
                    item.setDownload_url(entity.optString("download_url"));
                    item.setDownload_reurl(entity.optString("download_reurl"));
                    item.setDownload_reurl2(entity.optString("download_reurl2"));
                    item.setContent_length(entity.optString("content_length"));
                    item.setMd5v(entity.optString("md5v"));
                    item.setAppver(entity.optString("appver"));
                    item.setAppsize(entity.optString("appsize"));
                    item.setAppcode(entity.optString("appcode"));
                    item.setPosition(entity.optString("position"));
                    item.setJumptype(entity.optString("jumptype"));
                    item.setJumpid(entity.optString("jumpid"));
                    // optInt returns 0 when the key is absent or cannot be read as a number.
                    item.setApp_sdk_version(entity.optInt("app_sdk_version"));
                    JSONObject orient = entity.optJSONObject("jumpconfig");
                    // A RouterInfo is created for every item, so the item's jump config is never
                    // null. Without a "jumpconfig" object it keeps only its default field values.
                    RouterInfo routerInfo = new RouterInfo();
                    if (orient != null) {
                        routerInfo.setIntentType(orient.optInt("intentType"));
                        routerInfo.setStartType(orient.optInt("startType"));
                        routerInfo.setPackageName(orient.optString("packageName"));
                        JSONObject object = orient.optJSONObject("actionObject");
                        // An ActionInfo is attached whenever "jumpconfig" exists, even if
                        // "actionObject" is missing, in which case its three strings stay unset.
                        RouterInfo.ActionInfo actionInfo = new RouterInfo.ActionInfo();
                        if (object != null) {
                            actionInfo.setComponentString(object.optString("componentString"));
                            actionInfo.setActionString(object.optString("actionString"));
                            actionInfo.setActionUri(object.optString("actionUri"));
                        }
                        routerInfo.setFlags(orient.optInt("flags"));
                        routerInfo.setActionObject(actionInfo);
                        JSONArray category = orient.optJSONArray("category");
                        String[] categories = null;
                        if (category != null && category.length() > 0) {
                            // If any element cannot be read as a string, the exception is caught
                            // and setCategory is skipped. The whole category array is then
                            // dropped, not just the bad element, and the rest of the item still
                            // parses.
                            try {
                                categories = new String[category.length()];
                                for (int i = 0; i < category.length(); i++) {
                                    String cate = category.getString(i);
                                    categories[i] = cate;
                                }
                                routerInfo.setCategory(categories);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        JSONArray args = orient.optJSONArray("args");
                        List<RouterInfo.PactData> pactDatas = new ArrayList<>();
                        if (args != null && args.length() > 0) {
                            int argsLen = args.length();
                            for (int m = 0; m < argsLen; m++) {
                                // Unlike the category loop, this call has no try block: an element
                                // that is not an object throws JSONException out of parse.
                                JSONObject argsObject = args.getJSONObject(m);
                                if (argsObject != null) {
                                    RouterInfo.PactData pactData = new RouterInfo.PactData();
                                    pactData.setKey(argsObject.optString("key"));
                                    pactData.setValue(argsObject.optString("value"));
                                    pactData.setVtype(argsObject.optString("vtype"));
                                    pactDatas.add(pactData);
                                }
                            }
                        }
                        // Whenever "jumpconfig" is present, args is set to a list, which is empty
                        // if "args" is missing or empty.
                        routerInfo.setArgs(pactDatas);
                    }
                    item.setJumpconfig(routerInfo);
                    itemDatas.add(item);
                }
            }
        }
        allMessagePageData.setItems(itemDatas);
        allMessagePageData.setSwitch_time(switch_time);
        allMessagePageData.setSwitch_on(switch_on);
        allMessagePageData.setActimg(actimg);
        List<MessageData> actItems = new ArrayList<>();
        JSONArray actitemsJosnArray = null;
        // Any exception while reading activity items is swallowed, and the entries added before
        // the failure are kept. For example, with three entries where the second is not an object,
        // actItems ends with one element.
        try {
            actitemsJosnArray = rootObject.optJSONArray("actitems");
            if (actitemsJosnArray != null && actitemsJosnArray.length() > 0) {
                int itemlen = actitemsJosnArray.length();
                for (int m = 0; m < itemlen; m++) {
                    JSONObject actItem = actitemsJosnArray.getJSONObject(m);
                    if (actItem != null) {
                        MessageData actItemData = new MessageData();
                        // Activity items copy only title, small, pic and position; every other
                        // MessageData field is left at its default.
                        actItemData.setTitle(actItem.optString("title"));
                        actItemData.setSmall(actItem.optString("small"));
                        actItemData.setPic(actItem.optString("pic"));
                        actItemData.setPosition(actItem.optString("position"));
                        actItems.add(actItemData);
                    }
                }
            }
        } catch (Exception e) {

        }
        // actitems is always set to a non-null list, which is empty when the key is missing or
        // parsing failed.
        allMessagePageData.setActitems(actItems);
        return allMessagePageData;
    }
}
