/*
 * Robolectric tests of the landscape splash page. After launch and a drained main looper, the
 * native express ad from the loader is placed in the page and counted as a NativeSplash show under
 * the splash scene. The page then closes, counting one close, either when its countdown runs out
 * or at once when skip is pressed.
 */
package com.calsanex.libs.gromoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsanex.libs.analytics.AnalyticsCounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityLandTest {

    @Before
    public void setUp() {
        AnalyticsCounts.reset();
        // A fresh AdData restores the default ad unit ids, since the field is static and another
        // test blanks one of them.
        GromoreAdHelper.data = new GromoreAdHelper.AdData();
    }

    private static ActivityController<SplashAdActivityLand> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivityLand.class);
        ActivityController<SplashAdActivityLand> controller = Robolectric.buildActivity(SplashAdActivityLand.class, intent).setup();
        // The ad loader answers through a post to the main looper, so the looper is drained before
        // any view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static JSONObject counts() {
        return AnalyticsCounts.of(GromoreAdHelper.splashShowSceneName).getJSONObject("NativeSplash");
    }

    @Test
    public void expressAdIsShownAndTheCountdownClosesThePage() throws Exception {
        SplashAdActivityLand activity = launch().get();
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.iv_nativead_parent)).getChildCount());
        assertEquals(1, counts().getIntValue("show"));

        TextView skip = activity.findViewById(R.id.splash_ad_skip);
        // The test sleeps real time instead of advancing the looper, so it expects the countdown
        // to follow the wall clock. After 1.5 s the skip label ends in "|跳过" and the page is still
        // open.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(skip.getText().toString().endsWith("|跳过"));
        assertFalse(activity.isFinishing());

        // Polls up to ten seconds for the countdown to finish the page, then sleeps again before
        // reading the close count, which it expects only after finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(activity.isFinishing());
        Thread.sleep(1500);
        assertEquals(1, counts().getIntValue("close"));
    }

    @Test
    public void skipClosesThePageAtOnce() {
        ActivityController<SplashAdActivityLand> controller = launch();
        controller.get().findViewById(R.id.splash_ad_skip).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(1, counts().getIntValue("close"));
        // destroy runs after the assertions, so the close that was checked comes from the click
        // and not from teardown.
        controller.destroy();
    }
}
