package com.dalvino.dialog;

import com.dalvino.bean.BootRecommendResponse;

/**
 * The start-up recommendation waiting for its app to be installed: when it is, the home screen
 * (launchBootRecommend) opens it.
 */
public class RecommendCache {
    public static BootRecommendResponse.BootRecommendDataRoot.RecommendData pendingRecommend;
}
