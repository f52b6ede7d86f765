/*
 * Deserializes a recently-added-apps body with Gson, then, for each AppData, copies getter values
 * into the public display fields. It also marks each app's installed and needs-update status by
 * its package name.
 */
package com.dalvino.parser;

import com.dalsaria.www.okhttp.Utils.GsonUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.bean.AppData;
import com.dalvino.bean.LateAddAppBean;
import com.dalvino.helper.MessagePoller;

import base.utils.PackageUtils;

public class LateAddAppParser extends BaseParser<LateAddAppBean> {
    @Override
    public LateAddAppBean parse(String body) {
        // A null body returns null. A Gson result that is null or has no items is returned
        // unchanged.
        if (body == null)
            return null;
        LateAddAppBean parse = GsonUtil.fromJson(body, LateAddAppBean.class);
        if (parse != null &&  parse.getItems() != null) {
            for (AppData data : parse.getItems()) {

                data.appico = data.getApp_icon();
                data.apptitle = data.getApp_title();
                data.appsize = data.getApp_size();
                data.lastapp = data.getLast_app();
                data.downnum = data.down_num;


                // Install and update status are looked up on the device at parse time, so they
                // reflect that moment only.
                data.installed = PackageUtils.isInstalled(DalsaRiaStoreApplication.getInstance(), data.packname);
                data.needupdate = MessagePoller.getInstance().needsUpdate(data.packname);
            }
        }
        return parse;
    }
}
