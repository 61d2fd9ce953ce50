package com.calsanex.libs.um;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Hands custom events on to Umeng; reached by reflection from the pages of the library.
 */
public class YYWLAnalytics {

    public void onPushData(Context context, String event, Map<String, String> data) {
        Log.d("YYWLAnalytics", "onPushData: " + event + " " + data);
        MobclickAgent.onEvent(context, event, data);
    }
}
