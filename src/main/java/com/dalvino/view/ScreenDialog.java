/*
 * Dialog that hosts a ScreenHelper, built in the constructor with the resize flag. postToScreen
 * hands actions to the helper before or after display. When the dialog is created, the window is
 * stretched to full size, the helper is prepared, and then it is installed as the content.
 */
package com.dalvino.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.dalvino.screen.ScreenHelper;

public class ScreenDialog extends BaseDialog {

    private ScreenHelper screen;
    private Context context;

    public ScreenDialog(Context context, boolean needResizeImage) {
        super(context);
        this.context = context;
        screen = new ScreenHelper(this.context, needResizeImage);
    }

    public void postToScreen(String s, Runnable runnable) {
        screen.addAction(s, runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        if (window != null) {
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // The helper is prepared before it is handed to setContentScreen.
        screen.prepare();
        super.setContentScreen(screen);
    }
}
