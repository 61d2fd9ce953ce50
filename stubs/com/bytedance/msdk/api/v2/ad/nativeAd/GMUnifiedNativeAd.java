/*
 * Stand-in for the ad SDK's native ad loader (the SDK is not served). A load answers later on the
 * main looper with one express ad when the ad unit id is non-empty, else it fails; destroy()
 * drops a load that has not answered yet.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdLoadedFail(new AdError(-1, "no ad unit id"));
            } else {
                callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context)));
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
