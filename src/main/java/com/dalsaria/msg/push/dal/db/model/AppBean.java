package com.dalsaria.msg.push.dal.db.model;

/*
    注册应用信息 表
 */
public class AppBean {

    public String id;
    public String packageNames;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getPackageNames() {
        return packageNames;
    }

    public void setPackageNames(String packageNames) {
        this.packageNames = packageNames;
    }

}
