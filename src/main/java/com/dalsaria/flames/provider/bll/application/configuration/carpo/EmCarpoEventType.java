package com.dalsaria.flames.provider.bll.application.configuration.carpo;

/** What the installer does to a package. */
public enum EmCarpoEventType {
    INSTALL, UPDATE, UNINSTALL
}
