package com.dalsaria.msg.push.provider.dal.db.dao;

import com.dalsaria.msg.push.dal.db.dao.BaseDao;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

public interface MessageBeanDao extends BaseDao<MessageBean> {
}
