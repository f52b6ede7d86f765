package com.dalsaria.flames.provider.bll.interactor.comb.appcomb;

/** Where an app of a message stands, from not downloaded to installed. */
public enum EmAppStatusType {
    DOWNLOAD, UPDATE, DOWNLOAD_WAITING, DOWNLOADING, DOWNLOAD_PAUSED, DOWNLOAD_ERROR, DOWNLOAD_COMPLETED,
    INSTALL_WAITING, INSTALLING, INSTALLED_RUN, UNINSTALLING
}
