package com.dalsaria.msg.push.dal.db.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MessageBean implements Serializable {
    private long id;
    private int type;/**type:消息类型，1-推荐，2-卸载，3-通知**/
    private String uninstall_package;/**uninstall_package:type为2卸载，上报给后台的应用包名**/
    private String recom_package;/** recom_package:type为1推荐时，推荐的应用包名**/
    private String recom_url;/** recom_url:type为1推荐时，推荐的应用下载地址**/
    private String recom_text;/** recom_text:type为1推荐时，推荐文案**/
    private String recom_jump;/** recom_jump:type为1推荐时，推荐跳转address**/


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


    public String getUninstallPackage() {
        return uninstall_package;
    }

    public void setUninstallPackage(String uninstallPackage) {
        this.uninstall_package = uninstallPackage;
    }


    public String getRecomPackage() {
        return recom_package;
    }

    public void setRecomPackage(String recomPackage) {
        this.recom_package = recomPackage;
    }


    public String getRecomUrl() {
        return recom_url;
    }

    public void setRecomUrl(String recomUrl) {
        this.recom_url = recomUrl;
    }


    public String getRecomText() {
        return recom_text;
    }

    public void setRecomText(String recomText) {
        this.recom_text = recomText;
    }


    public String getRecomJump() {
        return recom_jump;
    }

    public void setRecomJump(String recomJump) {
        this.recom_jump = recomJump;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "id=" + id +
                ", type=" + type +
                ", uninstall_package='" + uninstall_package + '\'' +
                ", recom_package='" + recom_package + '\'' +
                ", recom_url='" + recom_url + '\'' +
                ", recom_text='" + recom_text + '\'' +
                ", recom_jump='" + recom_jump + '\'' +
                '}';
    }

    public static MessageBean toMessageBean(String messge) {
        if (messge != null) {
            MessageBean messageBean = new MessageBean();
            try {
                JSONObject jsonObject = new JSONObject(messge);
                messageBean.setId(jsonObject.optLong("id"));
                messageBean.setType(jsonObject.optInt("type"));
                messageBean.setRecomPackage(jsonObject.optString("recom_package"));
                messageBean.setRecomUrl(jsonObject.optString("recom_url"));
                messageBean.setRecomText(jsonObject.optString("recom_text"));
                messageBean.setRecomJump(jsonObject.optString("recom_jump"));
                messageBean.setUninstallPackage(jsonObject.optString("uninstall_package"));
                return messageBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
