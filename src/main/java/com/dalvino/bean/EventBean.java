package com.dalvino.bean;

/**
 * An event posted on the EventBus between the store's pages: what happened (1: the update count
 * changed; 0: a topic item was chosen) and its data.
 */
public class EventBean {
    private final int event;
    private final Object data;

    public EventBean(int event, Object data) {
        this.event = event;
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
