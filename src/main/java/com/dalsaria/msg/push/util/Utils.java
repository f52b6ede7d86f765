/*
 * Small helpers. One checks whether any of a set of package names is installed; the others test
 * whether a string is a boolean literal or an "int$"-prefixed digit string.
 */
package com.dalsaria.msg.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    //检查某个应用是否安装
    public static boolean isAvilible(Context context, String[] names) {
//获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
//获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(
                0);
//用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
//从packageInfos中将包名字逐一取出，压入packageNames中
        if (packageInfos != null) {
            // Installed package names are collected into a list once, and each requested name is
            // then checked against that list.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        for (int i = 0; i < names.length; i++) {
            if (packageNames.contains(names[i])) {
                // Returns on the first match, so true means at least one of the names is
                // installed, not all of them; an empty names array returns false.
                return true;
            }
        }
        return false;
    }

    public static boolean isBoolean(String str){
        // Only the exact lowercase strings "true" and "false" qualify; "TRUE" or null give false.
        return  "true".equals(str)||"false".equals(str)?true:false;
    }
    public static boolean isInt(String str){
        // Accepts strings like "int$42": the four-character prefix is stripped and the rest must
        // be digits. TextUtils.isDigitsOnly returns true for an empty string, so "int$" alone also
        // passes.
        if(str!=null && !TextUtils.isEmpty(str)&&str.startsWith("int$")&&TextUtils.isDigitsOnly(str.substring(4))){
            return  true;
        }
        return false;
    }
}
