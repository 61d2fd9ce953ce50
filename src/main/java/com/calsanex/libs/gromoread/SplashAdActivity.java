/*
 * Shows a full-screen splash ad and closes the page once the ad ends, fails, times out or is
 * skipped. onCreate puts up a progress dialog and calls loadSplashAd, which sizes the slot to the
 * display and requests the ad. The load callback either shows the ad in mSplashContainer or
 * finishes. The shared mSplashAdListener then reports shows, clicks, skips, dismissals and show
 * failures to Analytics and calls goToMainActivity, which only finishes this activity. onDestroy
 * releases the ad and the dialog.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.calsanex.libs.analytics.Analytics;
import com.calsanex.libs.analytics.YAdAction;
import com.calsanex.libs.analytics.YAdType;

public class SplashAdActivity  extends Activity {
    static  final  String TAG="ADGRO-sp";
    FrameLayout mSplashContainer;
    GMSplashAd mTTSplashAd;
    String sceneName;
    /**
     * Set after a successful load from whether the serving network's platform id equals 6; read
     * only in onAdDismiss.
     */
    private boolean isBaiduSplashAd = false;
    /**
     * onAdDismiss keeps the page open only when this flag, onPaused and isBaiduSplashAd are all
     * true.
     */
    private boolean baiduSplashAdClicked = false;
    private  boolean onPaused=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        sceneName =GromoreAdHelper.splashShowSceneName;
        // This dialog is dismissed in onAdShow and onAdShowFail, and when the page is destroyed.
        dialog= ProgressDialog.show(this,"","正在努力的加载…");
        loadSplashAd();
    }
    private ProgressDialog dialog;
    void loadSplashAd() {
        //创建开屏广告加载对象
        mTTSplashAd = new GMSplashAd(this, GromoreAdHelper.data.AT_SPLASH);
        mTTSplashAd.setAdSplashListener(mSplashAdListener);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The image size is the whole display in pixels, for example 1080 by 2340 on such a
        // screen. The request gives up after 4000 ms, which ends in onAdLoadTimeout.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(displayMetrics.widthPixels,displayMetrics.heightPixels)
                .setSplashPreLoad(true)
                .setTimeOut(4000)
                .setSplashButtonType(1)
                .setDownloadType(1)
.build();
//请求广告
mTTSplashAd.loadAd(adSlot, null,new GMSplashAdLoadCallback()
{
    @Override
    public void onSplashAdLoadFail(AdError adError)
    {
        Log.e(TAG, "onSplashAdLoadFail: " + adError.toString());
        Log.e(TAG, "onSplashAdLoadFail2: " + mTTSplashAd.getAdLoadInfoList().toString());
        // A failed load closes the page at once, and unlike the timeout path it sends no Analytics
        // event.
        goToMainActivity();
     }

    @Override
    public void onSplashAdLoadSuccess()
    {
        if (mTTSplashAd!=null) {
            //展示广告
            mTTSplashAd.showAd(mSplashContainer);
            // Read after showAd so that the network id belongs to the ad just loaded.
            isBaiduSplashAd = mTTSplashAd.getAdNetworkPlatformId() == 6;
            if(mTTSplashAd!=null) {
                Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                Log.d(TAG, "onSplashAdLoadSuccess: " + mTTSplashAd.getAdNetworkRitId());
            }
        }
    }

    @Override
    public void onAdLoadTimeout()
    {
        Analytics.addAdEvent(YAdAction.Error,YAdType.Splash,sceneName,"load ad timeout!");
        goToMainActivity();
    }
});
// The Load event is recorded as soon as the request is issued, before any callback has reported a
// result.
Analytics.addAdEvent(YAdAction.Load,YAdType.Splash,sceneName);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
        {
        // Returning true marks the key as handled, so the activity is not closed by it. Every
        // other key gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
        //开屏期间屏蔽返回键和Home键
        return true;
        }
        return super.onKeyDown(keyCode, event);
        }
    GMSplashAdListener mSplashAdListener = new GMSplashAdListener()
{
    @Override
    public void onAdClicked()
    {
        Log.d(TAG, "onAdClicked");
        Analytics.addAdEvent(YAdAction.Clicked,YAdType.Splash,sceneName);
    }
    @Override
    public void onAdShow()
    {
        dialog.dismiss();
        Log.d(TAG, "onAdShow");
        Analytics.addAdEvent(YAdAction.Show,YAdType.Splash,sceneName);
    }
    @Override
    public void onAdShowFail(AdError adError) {
        Log.d(TAG, "onAdShowFail");
        Analytics.addAdEvent(YAdAction.Error,YAdType.Splash,sceneName,adError.toString());
        dialog.dismiss();
        goToMainActivity();
    }
    @Override
    public void onAdSkip()
    {
        Log.d(TAG, "onAdSkip");
        // A skip and a normal dismissal are both recorded as Close.
        Analytics.addAdEvent(YAdAction.Close,YAdType.Splash,sceneName);
        goToMainActivity();
    }
    @Override
    public void onAdDismiss()
    {
        Log.d(TAG, "onAdDismiss");
        Analytics.addAdEvent(YAdAction.Close,YAdType.Splash,sceneName);
        // When the three flags are not all true, the dismissal finishes the page as usual.
        if (isBaiduSplashAd) {
            // 百度开屏被点击且页面已暂停时不关闭
            if (onPaused && baiduSplashAdClicked) return;
        }
        goToMainActivity();
    }
};

/**
 * 结束开屏页面
 */
void goToMainActivity()
{
    // Only finishes this activity, which reveals whatever screen lies beneath it. Nothing is
    // started here.
    finish();
}

@Override
protected void onDestroy()
    {
        // The ad is released first. The dialog is dismissed in case no show callback ever ran.
        if (mTTSplashAd != null) mTTSplashAd.destroy();
        dialog.dismiss();
        super.onDestroy();
    }
}
