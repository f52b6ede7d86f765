package com.dalvino.leanbackmodule.autoboot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvino.activity.MainActivity;

/**
 * The way back into the store from a page a push opened: it opens the launcher and closes.
 */
public class TransitionActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TransitionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
