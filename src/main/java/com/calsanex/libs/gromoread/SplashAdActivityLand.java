/*
 * Shows a native express ad as a splash page with its own skip button and countdown. onCreate
 * wires the skip view and calls loadAd, which requests one ad sized to the display. The first ad
 * returned is kept in mNativeAd and passed through renderAd to getExpressAdView. When rendering
 * succeeds, the ad view goes into mAdvanceContainer and runTimer starts a one-second Timer; on
 * each tick updateSkipText lowers closeTime and finishes the page when it reaches zero. A skip
 * tap, the end of the countdown, an empty result, and a failed load or render all end in
 * goToMainActivity. onDestroy cancels the timer and destroys both ad objects.
 */
package com.calsanex.libs.gromoread;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.calsanex.libs.analytics.Analytics;
import com.calsanex.libs.analytics.YAdAction;
import com.calsanex.libs.analytics.YAdType;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAdActivityLand  extends Activity {
    static  final  String TAG="ADGRO-spl";
    GMUnifiedNativeAd mTTAdNative;
    GMNativeAd mNativeAd;
    FrameLayout mAdvanceContainer;
    TextView skip;
    String sceneName;
    Timer timer;
    /**
     * Seconds left on the countdown. The first tick fires immediately and lowers it to 5, so the
     * page closes about five seconds after the ad view is added.
     */
    int closeTime=6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_lands);
        sceneName =GromoreAdHelper.splashShowSceneName;

        mAdvanceContainer = findViewById(R.id.iv_nativead_parent);
        skip=findViewById(R.id.splash_ad_skip);
        // The skip tap works even before an ad appears. It records Close and finishes the page.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.addAdEvent(YAdAction.Close, YAdType.NativeSplash, sceneName);
                goToMainActivity();
            }
        });
        loadAd();
    }
    private void loadAd() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Requests a single ad sized to the full display. Only the first item of the result list
        // is used.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setImageAdSize(displayMetrics.widthPixels,displayMetrics.heightPixels)
                .setAdCount(1)
                .build();

        //创建原生模版广告请求对象
        mTTAdNative = new GMUnifiedNativeAd(this, GromoreAdHelper.data.AT_NATIVE);
        //执行广告加载流程
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {

            //加载成功后，返回GMNativeAd对象
            @Override
            public void onAdLoaded(List<GMNativeAd> gmNativeAds) {
                if (gmNativeAds != null
                        && !gmNativeAds.isEmpty()) {
                    GMNativeAd ad = gmNativeAds.get(0);
                    // Kept in a field so onDestroy can destroy it.
                    mNativeAd = ad;
                    renderAd(ad);
                } else {
                    //没有填充的情况
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    goToMainActivity();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                Log.e(TAG, "onAdLoadedFail: " + adError.toString());
                Analytics.addAdEvent(YAdAction.Error, YAdType.NativeSplash, sceneName, adError.toString());
                goToMainActivity();

            }
        });
        // The Load event is recorded as soon as the request is issued, before the callback reports
        // a result.
        Analytics.addAdEvent(YAdAction.Load, YAdType.NativeSplash, sceneName);
    }
    void renderAd(GMNativeAd ad) {
        // Only express ads are rendered. Any other ad leaves the page open with no countdown, and
        // then only the skip button closes it.
        if (ad !=null) {
               if (ad.isExpressAd())
                getExpressAdView(ad);
            }
    }
    void runTimer(){
        // Schedules ticks with no initial delay and a 1000 ms period on the Timer's own background
        // thread.
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateSkipText();
            }
        }, 0,1000);
    }
    void updateSkipText(){
// Worked trace: 6 becomes 5 on the first tick, which shows "5|跳过". On the sixth tick, five seconds
// later, it reaches 0 and the page closes.
closeTime-=1;
        if(closeTime<=0) {
            // Cancelling stops any further ticks, and clearing the field stops onDestroy from
            // cancelling the timer a second time.
            if(timer!=null){
                timer.cancel();
                timer=null;
            }
            Analytics.addAdEvent(YAdAction.Close, YAdType.NativeSplash, sceneName);
            goToMainActivity();
            return;
        }
            // This runs on the timer thread, so the text change is posted to the skip view to run
            // on the UI thread.
            skip.post(new Runnable() {
                @Override
                public void run() {
                    skip.setText(closeTime+"|跳过");
                }
            });
    }
    /**
     * 获取模板广告view，并添加到布局中
     */
    void getExpressAdView(GMNativeAd ad) {
        try {
            // The listener is set before render() so the render callbacks reach it.
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onRenderFail(View view, String s, int i) {
                    Analytics.addAdEvent(YAdAction.Error, YAdType.NativeSplash, sceneName, s);
                    goToMainActivity();
                }
                //模板的渲染回调，含宽高
                @Override
                public void onRenderSuccess(float v, float v1) {
                    View mExpressView = ad.getExpressView();//获取模板广告渲染后的view
                    if (mExpressView != null) {
                        // A view that already has a parent cannot be added to another ViewGroup;
                        // addView would throw IllegalStateException.
                        removeFromParent(mExpressView);
                        mAdvanceContainer.addView(mExpressView);
                        // The countdown starts only once the ad view is on screen, so the full
                        // time counts from display.
                        runTimer();
                    }
                }

                @Override
                public void onAdClick() {
                    Analytics.addAdEvent(YAdAction.Clicked, YAdType.NativeSplash, sceneName);
                }

                @Override
                public void onAdShow() {
                    Analytics.addAdEvent(YAdAction.Show, YAdType.NativeSplash, sceneName);
                }
            });
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.getMessage());

        }
    }

    /**
     * 将view从parent中移除
     *
     * @param view
     */
    public void removeFromParent(View view) {
        // A null view, or a parent that is not a ViewGroup, is left untouched.
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            //开屏期间屏蔽返回键和Home键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 结束开屏页面
     */
    void goToMainActivity()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown so no tick runs after the activity is gone.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        // The single ad is destroyed before the loader that produced it.
        if (mNativeAd != null) mNativeAd.destroy();
        if (mTTAdNative != null) mTTAdNative.destroy();
        super.onDestroy();
    }
}
