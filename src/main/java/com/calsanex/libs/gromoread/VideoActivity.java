/*
 * Shows the draw fragment supplied by DPSdk and reports how long the page stayed open. onCreate
 * records the start time, shows a progress dialog and initializes the SDK with a settings file
 * name and a config. The config's init listener either calls openLittleVideo or finishes the page.
 * openLittleVideo puts the fragment into the video container. onDestroy sends an elapsed-time
 * bucket through sendUseTime, which reaches an analytics class by reflection via call.
 */
package com.calsanex.libs.gromoread;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VideoActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, set in onCreate and read by
     * sendUseTime.
     */
    long start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        start = System.currentTimeMillis();

        setContentView(R.layout.video_activty);
        progressDialog = ProgressDialog.show(this, "", "正在努力加载页面");
        DPSdkConfig config = new DPSdkConfig.Builder()
                .debug(false)
                .privacyController(new CoustPrivacyConfigContentSdk())
                .needInitAppLog(false)
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean isSuccess) {
                        Log.d("23333", "onInitComplete: " + isSuccess);
                        // A failed initialization leaves nothing to show, so the page closes.
                        if (isSuccess) {
                            openLittleVideo();
                        } else {
                            finish();
                        }
                    }
                })
                .build();
        // The outcome arrives in onInitComplete. The progress dialog stays up until the fragment
        // is committed or the page is destroyed.
        DPSdk.init(this, "SDK_Setting.json", config);
    }

    void openLittleVideo() {
        // The fragment commit and the dialog dismissal are both done on the UI thread. The commit
        // is allowed after the state is saved, so a page left before initialization completes
        // still gets the feed when it comes back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fragment dpDraw = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()).getFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.video_container, dpDraw);
                transaction.commitAllowingStateLoss();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the class by name, looks up a public method with the given parameter types, and
     * invokes it on a fresh instance made through the no-argument constructor. Any failure is
     * logged and null is returned, so a caller cannot tell a failure from a null result. Failures
     * include a missing class or method, no usable constructor, or an exception thrown inside the
     * method.
     */
    public static Object call(String clazzName, String methodName, Class<?>[] parameters, Object... args) {
        Object result = null;
        try {
            Class<?> clazz = Class.forName(clazzName);
            Method method = clazz.getMethod(methodName, parameters);
            result = method.invoke(clazz.newInstance(), args);
        } catch (Exception e) {
            Log.d("ReflectionCall", "ERR: " + e.getMessage());
        }
        return result;
    }

    private void sendUseTime() {
        Map<String, String> map = new HashMap<>();
        long used_t = System.currentTimeMillis() - start;
        // Buckets the elapsed time: under 60000 ms gives "1min", under 600000 ms gives "10min",
        // anything longer gives "10min以上". For example, 90000 ms gives "10min".
        String time_str = used_t < 60000 ? "1min" : used_t < 60000 * 10 ? "10min" : "10min以上";
        map.put("1", time_str);
        // Passes the application context, the label "tiktok" and the map keyed "1". If the class
        // or method is not found, the call only logs, and this page still closes normally.
        call("com.calsanex.libs.um.YYWLAnalytics", "onPushData", new Class[]{Context.class, String.class, Map.class}, getApplicationContext(), "tiktok", map);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including after a failed initialization, so time spent on the
        // loading dialog is counted too.
        sendUseTime();
        // Covers the case where the page closes before the fragment was committed and the dialog
        // was dismissed.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
