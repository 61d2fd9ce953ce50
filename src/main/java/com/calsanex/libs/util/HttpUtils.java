/*
 * Posts a JSON string to the ad-analytics address on a new thread and reports back through a
 * two-method callback. onError gets any exception thrown while connecting, writing or reading.
 * onResponse gets the whole response body decoded as UTF-8. Both callbacks run on that worker
 * thread, not on the caller's.
 */
package com.calsanex.libs.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls of the library, made off the main thread.
 */
public class HttpUtils {

    /**
     * Address of the ad-analytics server; by default the stand-in in stubs/ on this machine.
     */
    public static String adAnalyticsUrl = "http://127.0.0.1:8787/ad/analytics";

    public interface HttpResponseCall {
        void onError(Exception error);

        void onResponse(Object response);
    }

    public static void uploadAdAnalytics(final String json, final HttpResponseCall call) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    // adAnalyticsUrl is read when the thread runs, not when uploadAdAnalytics is
                    // called, so a change to the static field in between affects this request.
                    HttpURLConnection connection = (HttpURLConnection) new URL(adAnalyticsUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    // getInputStream throws for an HTTP error status such as 404 or 500, so those
                    // replies reach onError rather than onResponse.
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                        body = bytes.toString("UTF-8");
                    }
                } catch (Exception e) {
                    call.onError(e);
                    return;
                }
                // onResponse is called outside the try, so an exception thrown by the callback
                // itself is not turned into a second call to onError.
                call.onResponse(body);
            }
        }).start();
    }
}
