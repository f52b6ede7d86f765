package com.dalsaria.flames.provider.bll.application.configuration.carpo;

/** How far the installer got. */
public enum EmCarpoEventResultType {
    WAITING, START, CANCEL, FAILURE, SUCCESS
}
