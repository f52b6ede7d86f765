package com.dangbeidbpush.downloader;

import java.io.Serializable;

/**
 * The push SDK's download entry: one pushed APK, from url or its two spare addresses, checked by
 * md5v and totalLength, for the message msgId.
 */
public class DownloadEntry implements Serializable {

    public String id;
    public String url;
    public String reurl;
    public String reurl2;
    public String packName;
    public String md5v;
    public int totalLength;
    public String msgId;
    public String appName;

    public DownloadEntry(String id, String url, String reurl, String reurl2, String packName, String md5v, int totalLength, String msgId, String appName) {
        this.id = id;
        this.url = url;
        this.reurl = reurl;
        this.reurl2 = reurl2;
        this.packName = packName;
        this.md5v = md5v;
        this.totalLength = totalLength;
        this.msgId = msgId;
        this.appName = appName;
    }

    @Override
    public String toString() {
        return "DownloadEntry{id='" + id + "', url='" + url + "', reurl='" + reurl + "', reurl2='" + reurl2 + "', packName='" + packName
                + "', md5v='" + md5v + "', totalLength=" + totalLength + ", msgId='" + msgId + "', appName='" + appName + "'}";
    }
}
