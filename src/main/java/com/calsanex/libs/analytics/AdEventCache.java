package com.calsanex.libs.analytics;

/**
 * One event held back while an upload is in progress.
 */
class AdEventCache {
    YAdAction action;
    YAdType adType;
    String scene;
    String errMsg;

    AdEventCache(YAdAction action, YAdType adType, String scene) {
        this(action, adType, scene, null);
    }

    AdEventCache(YAdAction action, YAdType adType, String scene, String errMsg) {
        this.action = action;
        this.adType = adType;
        this.scene = scene;
        this.errMsg = errMsg;
    }
}
