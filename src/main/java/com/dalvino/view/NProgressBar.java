package com.dalvino.view;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinning wheel shown while a page loads.
 */
public class NProgressBar extends ProgressBar {

    public NProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
