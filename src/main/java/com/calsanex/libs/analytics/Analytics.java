package com.calsanex.libs.analytics;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

/**
 * Entry point of the ad-event analytics: counts each ad step through AnalyticsUpload.
 */
public class Analytics {

    public static void addAdEvent(YAdAction advAction, YAdType advType, String scene) {
        AnalyticsUpload.getInstance().addAdEvent(advAction, advType, scene);
    }

    public static void addAdEvent(YAdAction advAction, YAdType advType, String scene, String errMsg) {
        AnalyticsUpload.getInstance().addAdEvent(advAction, advType, scene, errMsg);
    }

    /**
     * The base fields sent beside "ads" in each upload.
     */
    static JSONObject getRequestBase() {
        JSONObject base = new JSONObject();
        base.put("os", "android " + Build.VERSION.RELEASE);
        base.put("time", System.currentTimeMillis());
        return base;
    }
}
