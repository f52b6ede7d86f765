package com.dalsaria.flames.provider.bll.application.configuration.message;

/** A host's listener kept by FlamesManager for the main message view. */
public interface IMainMessageShowChangeListener {
}
