package com.dalsaria.msg.push.dal.db.helper;

import android.support.annotation.aa;
import android.support.annotation.z;

public class DbSelection {

    private String selection;
    private String[] selectionArgs;
    private String[] projection;
    private String sortOrder;

    public DbSelection() {
        // do nothing
    }

    public DbSelection(@z String selection, @z String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @aa
    public String[] getProjection() {
        return projection;
    }

    public void setProjection(@aa String[] projection) {
        this.projection = projection;
    }

    @z
    public String getSelection() {
        return selection;
    }

    @z
    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

}
