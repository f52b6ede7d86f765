package com.dalvino.activity;

import android.os.Bundle;

import com.dalvino.ui.topic.pic.view.TopicPicView;

/**
 * Shows the topic page of the address in EXTRA_URL (PageOpener.openTopic); the page takes every
 * key itself.
 */
public class TopicPicActivity extends AppActivity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TopicPicView view = new TopicPicView(this, getIntent().getStringExtra(EXTRA_URL));
        view.getDefaultFocus();
        view.init();
        view.setFocusable(true);
        setContentView(view);
        view.requestFocus();
    }
}
