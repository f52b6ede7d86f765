package com.dalvino.activity;

import android.os.Bundle;

import com.dalvino.screen.RemoteTransferScreen;

/**
 * Hosts the remote transfer screen (files and apps sent from a phone or computer on the LAN), whose
 * back and exit finish the activity in front. Extra "title": the title bar's text.
 */
public class RemoteTransferActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        RemoteTransferScreen screen = new RemoteTransferScreen(this);
        setCurScr(screen);
        screen.startWithSource(title == null ? "远程传输" : title, 0);
        setFocus(screen.getDefaultFocus());
    }
}
