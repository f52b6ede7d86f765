package com.dalvino.leanbackmodule.mixDetail;

import com.dalvino.activity.AppActivity;

/**
 * The app detail page's activity, which the first commit does not hold; the download report
 * (HttpManager.reportDownload) only asks whether it is the activity in front.
 */
public class MixDetailActivity extends AppActivity {
}
