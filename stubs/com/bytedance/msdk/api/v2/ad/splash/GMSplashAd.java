/*
 * Stand-in for the ad SDK's splash ad (the SDK is not served). A load answers later on the main
 * looper: it fills when the ad unit id is non-empty, else fails. The ad shown is a plain
 * placeholder with a skip word; it reports show, a click when tapped, skip, and dismiss once
 * DISPLAY_MILLIS have passed. destroy() drops what is still pending.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {
    public static final long DISPLAY_MILLIS = 5000;

    private final Activity activity;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> loadInfos = new ArrayList<>();
    private GMSplashAdListener listener;
    private final Runnable dismiss = () -> listener.onAdDismiss();

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadInfos.add("no ad unit id");
                callback.onSplashAdLoadFail(new AdError(-1, "no ad unit id"));
            } else {
                loadInfos.add(adUnitId + " filled");
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(63, 81, 181));
        TextView label = new TextView(activity);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        ad.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.BLACK);
        skip.setPadding(24, 12, 24, 12);
        ad.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(v -> listener.onAdClicked());
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(dismiss);
            listener.onAdSkip();
        });
        container.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        listener.onAdShow();
        handler.postDelayed(dismiss, DISPLAY_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public List<String> getAdLoadInfoList() {
        return loadInfos;
    }
}
