/*
 * Stand-in for the ad SDK's native express ad (the SDK is not served): render() builds a plain
 * placeholder view and reports render success, then show, and a click when it is tapped, until
 * destroy().
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class GMNativeAd {
    private final Context context;
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Context context) {
        this.context = context;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 150, 136));
        view.setOnClickListener(v -> listener.onAdClick());
        expressView = view;
        listener.onRenderSuccess(-1, -1);
        listener.onAdShow();
    }

    public void destroy() {
        if (expressView != null) {
            expressView.setOnClickListener(null);
        }
        listener = null;
    }

    public View getExpressView() {
        return expressView;
    }
}
