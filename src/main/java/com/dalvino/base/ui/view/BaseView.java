package com.dalvino.base.ui.view;

/**
 * Marks a view a presenter renders into.
 */
public interface BaseView {
}
