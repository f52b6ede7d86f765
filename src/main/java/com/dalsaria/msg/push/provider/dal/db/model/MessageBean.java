/*
 * Holds one push message as a plain Serializable bean, so it can travel inside an Intent extra,
 * and converts it to and from a JSON string. The public key constants serve both as column names,
 * which DbUtil reads from a Cursor, and as the JSON keys that toJson writes and toMessageBean
 * reads back. getDownLoadEntry builds a DownloadEntry from two fields: the comma-separated
 * download string and the appinfo JSON. The poptype field decides the popup style through the
 * isSilent, isNoAlert and isTop checks.
 */
package com.dalsaria.msg.push.provider.dal.db.model;

import android.text.TextUtils;

import com.dalsaria.msg.push.util.L;
import com.dangbeidbpush.downloader.DownloadEntry;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bean class will be stored in database and contain all the messages information.
 */

public class MessageBean implements Serializable {
    /**
     * Message table name
     */
    public static final String TABLE_NAME = "messages";
    /**
     * Message id
     */
    public static final String MID = "id";
    /**
     * Message output type
     */
    public static final String TYPE = "type";
    /**
     * Popup style key; isSilent, isNoAlert and isTop test the value stored under it.
     */
    public static final String POP_TYPE = "poptype";
    /**
     * Message recommend applications packageName
     */
    public static final String PACKAGE_NAME = "packname";
    /**
     * Message recommend applications download Url
     */
    public static final String DOWNLOAD_URL = "downurl";
    /**
     * Message recommend text
     */
    public static final String RECOM_TEXT = "text";
    /**
     * Message jump app uri.
     */
    public static final String JUMP_URL = "jumpurl";
    /**
     * Holds a nested JSON object as a string; getDownLoadEntry reads the INFO_* keys from it.
     */
    public static final String APP_INFO = "appinfo";
    public static final String APP_NAME = "appname";
    public static final String APP_ID = "appid";

    /**
     * Keys inside the appinfo JSON, not top-level keys. INFO_ID shares the text "id" with MID but
     * is looked up only in the nested object, and INFO_PACKNAME is camelCase "packName", unlike
     * the top-level "packname".
     */
    private static final String INFO_ID = "id";
    private static final String INFO_PACKNAME = "packName";
    private static final String INFO_MD5 = "md5v";
    private static final String INFO_Length = "totalLength";
    /**
     * The message id.
     */
    private long id;
    /**
     * The message type.
     */
    private int type;

    /**
     * recommend applications package name
     */
    private String packname;
    /**
     * Recommend applications download url
     */
    private String downurl;
    /**
     * Recommend text message about applications
     */
    private String text;
    /**
     * The jump uri of the recommended application.
     */
    private String jumpurl;
    /**
     * Popup style: "rightup", "quiet", "noalert" or normal.
     */
    private String poptype;
    private String appinfo;
    private String appname;
    private String appid;

    /**
     * The literal is the receiver of equals, so a null poptype gives false rather than throwing.
     */
    public boolean isSilent(){
        return "quiet".equals(poptype);
    }

    public boolean isNoAlert(){
        return "noalert".equals(poptype);
    }

    /**
     * Matches only the exact, case-sensitive text "rightup"; any other value, including null,
     * counts as not top.
     */
    public boolean isTop() {return "rightup".equals(poptype); }

    @Override
    public String toString() {
        return "MessageBean{" +
                "id=" + id +
                ", type=" + type +
                ", packname='" + packname + '\'' +
                ", downurl='" + downurl + '\'' +
                ", text='" + text + '\'' +
                ", jumpurl='" + jumpurl + '\'' +
                ", poptype='" + poptype + '\'' +
                ", appinfo='" + appinfo + '\'' +
                ", appname='" + appname + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }

    /**
     * putOpt skips null values, so null string fields are left out of the output, while id and
     * type are always written. toMessageBean reads missing keys back with optString as "", so a
     * null field comes back from a round trip as an empty string.
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(MID,id)
                    .putOpt(TYPE,type)
                    .putOpt(PACKAGE_NAME,packname)
                    .putOpt(DOWNLOAD_URL,downurl)
                    .putOpt(RECOM_TEXT,text)
                    .putOpt(JUMP_URL,jumpurl)
                    .putOpt(POP_TYPE,poptype)
                    .putOpt(APP_INFO,appinfo)
                    .putOpt(APP_ID,appid)
                    .putOpt(APP_NAME,appname)
            ;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * downurl must be non-null, because split runs outside any try. The package name, MD5 and
     * total length come from appinfo, not from the bean's own packname field.
     */
    public DownloadEntry getDownLoadEntry() {
        // downurl is a comma separated list: url, id, name
        String[] split = getDownloadUrl().split(",");
        String url = null;
        String id = null;
        String appName = null;
        String packName = null;
        String md5v = null;
        int totalLength = 0;
        try {
            url = split[0];
            id = split[1];
            appName = split[2];
        }catch (RuntimeException e){
            // Assignments made before the failing index survive, so a one-part string still yields
            // a url.
            appName = null;
        }
        // Skipped when appinfo is null or empty. Malformed JSON leaves md5v and packName null and
        // totalLength 0, and missing keys give "" for the strings and 0 for the length.
        if(!TextUtils.isEmpty(appinfo)){
            try {
                JSONObject jsonObject = new JSONObject(appinfo);
                jsonObject.optString(INFO_ID);
                md5v = jsonObject.optString(INFO_MD5);
                packName = jsonObject.optString(INFO_PACKNAME);
                totalLength = jsonObject.optInt(INFO_Length);
            }catch (JSONException e){

            }
        }
        // The appinfo package name fills both the first and the fifth argument.
        DownloadEntry entry = new DownloadEntry(packName, url, null, null, packName,
         md5v, totalLength, id, appName);
        L.e("getEntry"+entry.toString());
        return entry;
    }

    /**
     * Returns null for null input or for text that is not a JSON object. Otherwise every field is
     * set, with missing keys becoming 0 for the numbers and "" for the strings.
     */
    public static MessageBean toMessageBean(String bean) {
        if(null == bean) return null;
        MessageBean msg = new MessageBean();
        try {
            JSONObject jsonObject = new JSONObject(bean);

            msg.setId(jsonObject.optLong(MID));
            msg.setType(jsonObject.optInt(TYPE));
            msg.setPackageName(jsonObject.optString(PACKAGE_NAME));
            msg.setDownloadUrl(jsonObject.optString(DOWNLOAD_URL));
            msg.setText(jsonObject.optString(RECOM_TEXT));
            msg.setJumpUrl(jsonObject.optString(JUMP_URL));
            msg.setPoptype(jsonObject.optString(POP_TYPE));
            msg.setAppinfo(jsonObject.optString(APP_INFO));
            msg.setAppid(jsonObject.optString(APP_ID));
            msg.setAppname(jsonObject.optString(APP_NAME));
        }catch (Exception e){

            e.printStackTrace();
            return null;
        }
        return msg;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packname;
    }

    public void setPackageName(String packname) {
        this.packname = packname;
    }

    public String getDownloadUrl() {
        return downurl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downurl = downloadUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String recomText) {
        this.text = recomText;
    }

    public String getJumpUrl() {
        return jumpurl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpurl = jumpUrl;
    }

    public String getPoptype() {
        return poptype;
    }

    public void setPoptype(String poptype) {
        this.poptype = poptype;
    }

    public String getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(String appinfo) {
        this.appinfo = appinfo;
    }

    public String getAppname() {
        return appname;
    }

    /**
     * Returns the stored appname unless it is null or empty, and the fallback otherwise. For
     * example, with appname "" and a fallback of "Player", the result is "Player".
     */
    public String getAppname(String appname) {
        return !TextUtils.isEmpty(this.appname)?this.appname:appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
