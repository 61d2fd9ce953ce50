/*
 * Stand-in for the content SDK (not served). init reads the named settings file from the app's
 * assets on a background thread and reports onInitComplete(true) when it parses as JSON and a
 * network is connected, false otherwise; the draw widget's fragment shows a plain placeholder.
 */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DPSdk {

    public static void init(Context context, String settingsFile, DPSdkConfig config) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean ok;
            try (InputStream in = app.getAssets().open(settingsFile)) {
                new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                ok = network != null && network.isConnected();
            } catch (Exception e) {
                ok = false;
            }
            if (config.initListener != null) {
                config.initListener.onInitComplete(ok);
            }
        }).start();
    }

    public static IDPWidgetFactory factory() {
        return params -> DPDrawFragment::new;
    }
}
