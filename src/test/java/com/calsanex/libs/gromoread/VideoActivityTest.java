package com.calsanex.libs.gromoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void drawFragmentIsShownAfterInitAndUseTimeIsReportedOnDestroy() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        Fragment draw = null;
        for (int i = 0; i < 100 && draw == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            draw = controller.get().getSupportFragmentManager().findFragmentById(R.id.video_container);
        }
        assertNotNull(draw);
        assertNotNull(draw.getView());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowLog.clear();
        controller.pause().stop().destroy();
        assertTrue(ShadowLog.getLogsForTag("ReflectionCall").isEmpty());
        assertEquals("onPushData: tiktok {1=1min}", ShadowLog.getLogsForTag("YYWLAnalytics").get(0).msg);
    }
}
