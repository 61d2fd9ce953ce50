package com.calsanex.libs.analytics;

import com.alibaba.fastjson.JSONObject;

/**
 * Test helper: a fresh aggregator for each test, and the counts it holds for a scene.
 */
public class AnalyticsCounts {

    public static void reset() {
        AnalyticsUpload.instance = null;
    }

    public static JSONObject of(String scene) {
        AnalyticsUpload upload = AnalyticsUpload.getInstance();
        synchronized (upload) {
            return upload.getAnalyticsData(scene).getJsonObject();
        }
    }
}
