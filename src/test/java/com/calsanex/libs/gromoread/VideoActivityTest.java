/*
 * Robolectric tests of the video page. The page waits for the content SDK's init, which runs on
 * another thread, then places a draw-feed fragment in its video container and hides its progress
 * dialog. The init callback is posted to the main looper from that thread, so the tests sleep and
 * drain the looper in turns. They check three things: the use time reported on destroy, that a
 * failed init with no network closes the page without the feed, and that leaving the page before
 * init completes neither crashes nor leaves the dialog showing.
 */
package com.calsanex.libs.gromoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static ActivityController<VideoActivity> build() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        return Robolectric.buildActivity(VideoActivity.class, intent);
    }

    private static Fragment draw(VideoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.video_container);
    }

    /** Runs the main looper, to which the SDK's init thread posts, until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about two seconds, after which the caller's assertions report
        // the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the SDK's init callback has posted its work and that has run. */
    private static void awaitInitCallback() throws InterruptedException {
        // While the looper is idle nothing has been posted yet. Once the callback posts, the loop
        // stops and the final idle runs the posted work. It gives up after about two seconds.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawFragmentIsShownAfterInitAndUseTimeIsReportedOnDestroy() throws Exception {
        ActivityController<VideoActivity> controller = build().setup();
        idleUntil(() -> draw(controller.get()) != null);
        Fragment draw = draw(controller.get());
        assertNotNull(draw);
        assertNotNull(draw.getView());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowLog.clear();
        controller.pause().stop().destroy();
        // Destroy must log nothing under the ReflectionCall tag and must hand one event to
        // YYWLAnalytics, whose onPushData logs the event name and its map.
        assertTrue(ShadowLog.getLogsForTag("ReflectionCall").isEmpty());
        assertEquals("onPushData: tiktok {1=1min}", ShadowLog.getLogsForTag("YYWLAnalytics").get(0).msg);
    }

    @Test
    public void failedInitClosesThePageWithoutTheFeed() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, init is expected to fail, and the page should then finish.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<VideoActivity> controller = build().setup();
        idleUntil(() -> controller.get().isFinishing());
        assertTrue(controller.get().isFinishing());
        assertNull(draw(controller.get()));
        controller.pause().stop().destroy();
        // After destroy the dialog must not be showing, even though init failed.
        assertFalse(controller.get().progressDialog.isShowing());
    }

    @Test
    public void leavingThePageBeforeInitCompletesNeitherCrashesNorLeavesTheDialog() throws Exception {
        // Holding the main queue's lock keeps the SDK's init callback from posting until the page
        // has been left.
        ActivityController<VideoActivity> stopped;
        ActivityController<VideoActivity> destroyed;
        synchronized (Looper.getMainLooper().getQueue()) {
            // The page is stopped after its state has been saved, so the callback arrives at a
            // point where an ordinary fragment commit throws. The restarted page must still end up
            // with the fragment's view.
            stopped = build().setup().pause().saveInstanceState(new Bundle()).stop();
        }
        awaitInitCallback();
        stopped.restart().resume();
        assertNotNull(draw(stopped.get()).getView());

        synchronized (Looper.getMainLooper().getQueue()) {
            destroyed = build().setup().pause().stop().destroy();
            // This page is destroyed before the callback runs, and the dialog is checked while the
            // lock is still held. The last awaitInitCallback lets the late callback run against
            // the destroyed page, which must not throw.
            assertFalse(destroyed.get().progressDialog.isShowing());
        }
        awaitInitCallback();
    }
}
