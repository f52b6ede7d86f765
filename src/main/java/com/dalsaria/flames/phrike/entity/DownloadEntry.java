package com.dalsaria.flames.phrike.entity;

import java.io.Serializable;

/**
 * One download: its id, its three CDN urls (tried in turn by tryTimes), the file it goes to and
 * how far it got. md5v, when given, is checked against the finished file.
 */
public class DownloadEntry implements Serializable, Cloneable {
    public String id;
    public String url1;
    public String url2;
    public String url3;
    /** The url of the current try (url1, url2 or url3), as the download report sends it. */
    public String tempurl;
    public String filePath;
    public String packName;
    public String md5v;
    public int versionCode;
    public DownloadStatus status = DownloadStatus.idle;
    public long totalLength;
    public long currentLength;
    public int tryTimes;
    public float progress;
    public boolean isSupportRange;
    public boolean isPaused;
    public boolean isCancelled;
    private String extraInfo;
    public String title;
    public String appico;

    public DownloadEntry() {
    }

    public DownloadEntry(String id, String url1, String url2, String url3, long totalLength, String md5v, String packName, int versionCode) {
        this.id = id;
        this.url1 = url1;
        this.url2 = url2;
        this.url3 = url3;
        this.totalLength = totalLength;
        this.md5v = md5v;
        this.packName = packName;
        this.versionCode = versionCode;
    }

    /**
     * A store download (the store's callers): its app id, address and two fallback addresses,
     * package, md5 and length as the store's server gives them, with the app's title and icon.
     */
    public DownloadEntry(String id, String url, String title, String appico, String packName, String md5v, String contentLength, String reurl, String reurl2) {
        this(id, url, reurl, reurl2, contentLength != null && contentLength.matches("\\d+") ? Long.parseLong(contentLength) : 0, md5v, packName, 0);
        this.title = title;
        this.appico = appico;
    }

    /** Back to a download not begun: no bytes, no tries, idle. */
    public void reset() {
        currentLength = 0;
        progress = 0;
        tryTimes = 0;
        filePath = "";
        isPaused = false;
        isCancelled = false;
        status = DownloadStatus.idle;
    }

    /** The entry as it is now; later changes to this one do not reach the copy. */
    public DownloadEntry copy() {
        try {
            return (DownloadEntry) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadEntry && id != null && id.equals(((DownloadEntry) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
