package com.calsanex.libs.analytics;

/**
 * The ad types that are counted; the names are the keys of the uploaded JSON.
 */
public enum YAdType {
    Banner, RewardVideo, Interstitial, Native, Splash, NativeBanner, NativeSplash, Notification
}
