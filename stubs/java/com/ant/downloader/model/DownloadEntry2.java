package com.ant.downloader.model;

/** Stand-in for the ad SDK downloader's entry (com.ant.downloader, served by no registry): one downloaded file of a package. */
public class DownloadEntry2 {
    public int id;
    public String packName;
    public String filePath;
}
