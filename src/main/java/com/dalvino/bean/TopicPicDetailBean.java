package com.dalvino.bean;

import java.util.List;

/**
 * A topic page: its background picture and its items.
 */
public class TopicPicDetailBean {
    private String bg;
    private List<TopicPicDetailItemBean> list;

    public String getBg() {
        return bg;
    }

    public List<TopicPicDetailItemBean> getList() {
        return list;
    }
}
