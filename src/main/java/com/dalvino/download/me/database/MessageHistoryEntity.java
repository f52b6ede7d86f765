package com.dalvino.download.me.database;

/**
 * A message the user has read: its id (the message's openid) and when it was read.
 */
public class MessageHistoryEntity {
    private final long id;
    private final long time;

    public MessageHistoryEntity(long id, long time) {
        this.id = id;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }
}
