/*
 * Robolectric tests of the ad-event counts and their upload. They run against a local HTTP server
 * on a free port, or against raw loopback sockets that the test answers, drops or leaves silent by
 * hand. Each test resets the aggregator singleton, adds events, triggers Upload and reads back the
 * "ads" object the server received. The checks are that counts are kept per scene and per type,
 * that counts are cleared only on an errcode of zero, and that events added during an upload are
 * replayed once afterwards.
 */
package com.calsanex.libs.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsanex.libs.util.HttpUtils;
import com.calsanex.stubs.AdAnalyticsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private AdAnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        AnalyticsCounts.reset();
        // Port 0 lets the server take a free port, and the upload address is pointed at it; single
        // tests repoint the address when they need a different peer.
        server = new AdAnalyticsServer(0);
        HttpUtils.adAnalyticsUrl = "http://127.0.0.1:" + server.getPort() + "/ad/analytics";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Uploads now and returns the "ads" object that reached the stand-in server. */
    private JSONObject uploadToServer() throws InterruptedException {
        // Waits up to about five seconds (100 × 50 ms) for one request more than before, then for
        // intake to settle, and returns the request at index before. If none arrives, get(before)
        // throws and fails the test.
        int before = server.received.size();
        AnalyticsUpload.getInstance().Upload();
        for (int i = 0; i < 100 && server.received.size() == before; i++) {
            Thread.sleep(50);
        }
        waitForIntake();
        return JSON.parseObject(server.received.get(before)).getJSONObject("ads");
    }

    private static void waitForIntake() throws InterruptedException {
        AnalyticsUpload upload = AnalyticsUpload.getInstance();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            synchronized (upload) {
                // Intake counts as settled when actionFlag is 0 and the held-back list is empty.
                // Both are read under the aggregator's lock so they are seen together. After 100
                // tries the method returns anyway.
                if (upload.actionFlag == 0 && upload.list.isEmpty()) return;
            }
        }
    }

    @Test
    public void eventsOfTwoScenesGoUpInOneUploadAndAreClearedOnErrcodeZero() throws Exception {
        Analytics.addAdEvent(YAdAction.Load, YAdType.Splash, "home");
        Analytics.addAdEvent(YAdAction.Show, YAdType.Splash, "home");
        // Two errors with the same message add up under that message, so the expected count below
        // is 2.
        Analytics.addAdEvent(YAdAction.Error, YAdType.Splash, "home", "load ad timeout!");
        Analytics.addAdEvent(YAdAction.Error, YAdType.Splash, "home", "load ad timeout!");
        Analytics.addAdEvent(YAdAction.Clicked, YAdType.NativeSplash, "game");
        Analytics.addAdEvent(YAdAction.Reward, YAdType.RewardVideo, "game");
        Analytics.addAdEvent(YAdAction.Show, YAdType.NativeBanner, "game");
        Analytics.addAdEvent(YAdAction.Close, YAdType.Notification, "game");

        JSONObject ads = uploadToServer();
        JSONObject splash = ads.getJSONObject("home").getJSONObject("Splash");
        assertEquals(1, splash.getIntValue("load"));
        assertEquals(1, splash.getIntValue("show"));
        assertEquals(2, splash.getJSONObject("error").getIntValue("load ad timeout!"));
        // Counts are kept apart by scene: NativeSplash was only added under "game", so "home" has
        // no entry for it.
        assertNull(ads.getJSONObject("home").get("NativeSplash"));
        assertEquals(1, ads.getJSONObject("game").getJSONObject("NativeSplash").getIntValue("click"));
        assertEquals(1, ads.getJSONObject("game").getJSONObject("RewardVideo").getIntValue("reward"));
        assertEquals(1, ads.getJSONObject("game").getJSONObject("NativeBanner").getIntValue("show"));
        assertEquals(1, ads.getJSONObject("game").getJSONObject("Notification").getIntValue("close"));

        // An upload right after the first carries an empty "ads" object, because the counts sent
        // first were cleared once the server accepted them.
        assertTrue(uploadToServer().isEmpty());
    }

    @Test
    public void nonZeroErrcodeKeepsTheCountsForTheNextUpload() throws Exception {
        // Backlog 1 on the loopback address. The test accepts the single connection itself, reads
        // the request and writes a raw HTTP reply carrying errcode 5.
        try (ServerSocket answering = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HttpUtils.adAnalyticsUrl = "http://127.0.0.1:" + answering.getLocalPort() + "/";
            Analytics.addAdEvent(YAdAction.Show, YAdType.Banner, "home");
            AnalyticsUpload.getInstance().Upload();
            try (Socket client = answering.accept(); OutputStream out = client.getOutputStream()) {
                client.getInputStream().read(new byte[8192]);
                // Content-Length 13 is the byte length of {"errcode":5}. Connection: close lets
                // the client's read end once the body is sent.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 13\r\nConnection: close\r\n\r\n{\"errcode\":5}"
                        .getBytes(StandardCharsets.UTF_8));
            }
            waitForIntake();
        }
        HttpUtils.adAnalyticsUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // The Banner show from the rejected upload is still held and counted once, so the next
        // accepted upload carries it.
        assertEquals(1, uploadToServer().getJSONObject("home").getJSONObject("Banner").getIntValue("show"));
    }

    @Test
    public void failedConnectionReopensIntakeAndReplaysHeldBackEventsOnce() throws Exception {
        AnalyticsUpload upload = AnalyticsUpload.getInstance();
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // dropping accepts the connection and then closes it with no reply, so that upload
            // fails. silent never accepts, so its connection waits in the backlog with no answer
            // until the socket is closed.
            try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                HttpUtils.adAnalyticsUrl = "http://127.0.0.1:" + dropping.getLocalPort() + "/";
                Analytics.addAdEvent(YAdAction.Load, YAdType.Interstitial, "home");
                upload.Upload();
                try (Socket client = dropping.accept()) {
                    // The upload is in flight: these are held back.
                    Analytics.addAdEvent(YAdAction.Close, YAdType.Interstitial, "home");
                    Analytics.addAdEvent(YAdAction.Error, YAdType.Native, "game", "no fill");
                    // The request was slow, so the interval has passed: the first replayed event
                    // starts an upload that gets no answer, and the next one is held back again.
                    synchronized (upload) {
                        upload.currentTime = 0;
                    }
                    // The address is switched before the dropped connection is closed, so the
                    // upload that the replay starts goes to the silent socket.
                    HttpUtils.adAnalyticsUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
                }
            }
            // Waits until exactly one event is held back again while the silent upload hangs.
            // Closing silent after this makes that upload fail as well.
            for (int i = 0; i < 100; i++) {
                synchronized (upload) {
                    if (upload.list.size() == 1) break;
                }
                Thread.sleep(50);
            }
        }
        waitForIntake();
        HttpUtils.adAnalyticsUrl = "http://127.0.0.1:" + server.getPort() + "/";
        JSONObject ads = uploadToServer();
        JSONObject interstitial = ads.getJSONObject("home").getJSONObject("Interstitial");
        // Each event is counted once: neither failed upload cleared the counts, and the replay did
        // not add them twice.
        assertEquals(1, interstitial.getIntValue("load"));
        assertEquals(1, interstitial.getIntValue("close"));
        assertEquals(1, ads.getJSONObject("game").getJSONObject("Native").getJSONObject("error").getIntValue("no fill"));
    }
}
