package com.dalsaria.flames.ui.base;

import android.app.Activity;

/** The module's screens. */
public class BaseActivity extends Activity {
}
