package com.dalsaria.flames.phrike.entity;

public enum DownloadStatus {
    idle, waiting, connecting, downloading, paused, cancelled, completed, error
}
