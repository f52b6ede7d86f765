package com.dalvino.downloader.entities;

import java.io.Serializable;

/**
 * A store download: the address it is being fetched from now and how many times it was retried.
 */
public class DownloadEntry implements Serializable {
    public String tempurl;
    public int trytimes;
}
