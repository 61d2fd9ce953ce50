/*
 * Robolectric tests of the portrait splash page, which loads a splash ad into its container and
 * counts load, show and close under the splash scene's Splash type. Closing is checked in two
 * ways: by tapping the ad's second child view, and by letting the looper run for the ad's display
 * time. An empty splash unit id must finish the page at once.
 */
package com.calsanex.libs.gromoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.calsanex.libs.analytics.AnalyticsCounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Before
    public void setUp() {
        AnalyticsCounts.reset();
        // Both resets run before every test: the counts live in a static aggregator, and the ad
        // ids in a static field that one test blanks.
        GromoreAdHelper.data = new GromoreAdHelper.AdData();
    }

    private static SplashAdActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class);
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static JSONObject splashCounts() {
        return AnalyticsCounts.of(GromoreAdHelper.splashShowSceneName).getJSONObject("Splash");
    }

    @Test
    public void adIsShownInTheContainerAndCounted() {
        SplashAdActivity activity = launch();
        FrameLayout container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals(1, splashCounts().getIntValue("load"));
        assertEquals(1, splashCounts().getIntValue("show"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void skipAndDismissEachFinishThePageWithOneClose() {
        SplashAdActivity skipped = launch();
        ViewGroup ad = (ViewGroup) ((FrameLayout) skipped.findViewById(R.id.splash_container)).getChildAt(0);
        // The test relies on the ad view's child at index 1 being the control that skips, so a
        // change in child order breaks it.
        ad.getChildAt(1).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(1, splashCounts().getIntValue("close"));

        SplashAdActivity dismissed = launch();
        // idleFor advances the looper clock by the ad's display time, so the dismiss comes with no
        // real waiting. The count reaches 2 because the aggregator is not reset between the two
        // launches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.DISPLAY_MILLIS));
        assertTrue(dismissed.isFinishing());
        assertEquals(2, splashCounts().getIntValue("close"));
    }

    @Test
    public void emptyAdUnitIdFinishesThePage() {
        // The id is blanked before launch, so the page finishes instead of loading an ad.
        GromoreAdHelper.data.AT_SPLASH = "";
        assertTrue(launch().isFinishing());
    }
}
