/*
 * Maps MessageBean objects to rows in the "messages" table for the hooks overridden from
 * BaseDaoImpl. Insert and update write the same nine columns. The primary-key values contain only
 * "id", and reading a row is delegated to DbUtil.parseMessageBean.
 */
package com.dalsaria.msg.push.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.dalsaria.msg.push.dal.db.dao.BaseDaoImpl;
import com.dalsaria.msg.push.provider.dal.db.dao.MessageBeanDao;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.provider.dal.db.util.DbUtil;

public class MessageBeanDaoImpl extends BaseDaoImpl<MessageBean> implements MessageBeanDao {

    @Override
    protected
    @NonNull
    String getTableName() {
        return "messages";
    }


    /**
     * Bean getters map to columns under different names, such as getPackageName to packname and
     * getDownloadUrl to downurl. The column names must match the table schema.
     */
    @Override
    protected
    @NonNull
    ContentValues insertContentValues(MessageBean messageBean) {
        ContentValues values = new ContentValues();
        values.put("id", messageBean.getId());
        values.put("type", messageBean.getType());
        values.put("poptype", messageBean.getPoptype());
        values.put("packname", messageBean.getPackageName());
        values.put("downurl", messageBean.getDownloadUrl());
        values.put("text", messageBean.getText());
        values.put("jumpurl", messageBean.getJumpUrl());
        values.put("appinfo", messageBean.getAppinfo());
        values.put("appname", messageBean.getAppname("000"));
        return values;
    }

    /**
     * Must stay in step with insertContentValues, because both write the same columns. A column
     * added to one and not the other would be written only on insert or only on update.
     */
    @Override
    protected
    @NonNull
    ContentValues updateContentValues(MessageBean messageBean) {
        ContentValues values = new ContentValues();
        values.put("id", messageBean.getId());
        values.put("type", messageBean.getType());
        values.put("poptype", messageBean.getPoptype());
        values.put("packname", messageBean.getPackageName());
        values.put("downurl", messageBean.getDownloadUrl());
        values.put("text", messageBean.getText());
        values.put("jumpurl", messageBean.getJumpUrl());
        values.put("appinfo", messageBean.getAppinfo());
        values.put("appname", messageBean.getAppname("000"));
        return values;
    }

    /**
     * Only the id identifies a row, so two beans with the same id refer to the same row.
     */
    @Override
    protected
    @Nullable
    ContentValues pkContentValues(MessageBean messageBean) {
        ContentValues values = new ContentValues();
        values.put("id", messageBean.getId());
        return values;
    }

    @Override
    protected MessageBean parseFromCursor(Cursor cursor) {

        return DbUtil.parseMessageBean(cursor);
    }
}
