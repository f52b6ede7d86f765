package com.dalsaria.msg.push.dal.db.helper;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

public class DbSelection {

    private String selection;
    private String[] selectionArgs;
    private String[] projection;
    private String sortOrder;

    public DbSelection() {
        // do nothing
    }

    public DbSelection(@NonNull String selection, @NonNull String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Nullable
    public String[] getProjection() {
        return projection;
    }

    public void setProjection(@Nullable String[] projection) {
        this.projection = projection;
    }

    @NonNull
    public String getSelection() {
        return selection;
    }

    @NonNull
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
