/*
 * Robolectric test checking that creating WebService brings up an HTTP server on its port, serving
 * the index page from the assets website, and that destroying the service stops it. Both phases
 * poll up to 50 times at 100 ms, since the server may not answer right after create or stop right
 * after destroy.
 */
package com.example.littleGame.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    private static HttpURLConnection get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + WebService.PORT + "/").openConnection();
        // Short timeouts keep each probe from hanging while the server is starting or stopping.
        connection.setConnectTimeout(1000);
        connection.setReadTimeout(5000);
        return connection;
    }

    @Test
    public void serviceServesTheIndexPageThroughConfigRegister() throws Exception {
        ServiceController<WebService> service = Robolectric.buildService(WebService.class).create();
        String page = null;
        for (int i = 0; i < 50 && page == null; i++) {
            try {
                HttpURLConnection connection = get();
                assertEquals(200, connection.getResponseCode());
                try (InputStream in = connection.getInputStream()) {
                    page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException notUpYet) {
                Thread.sleep(100);
            }
        }
        assertTrue(page, page.contains("<h1>bbhkgs</h1>"));

        service.destroy();
        // Any completed response means the server is still up; only an IOException, such as a
        // refused connection, counts as down.
        boolean down = false;
        for (int i = 0; i < 50 && !down; i++) {
            try {
                get().getResponseCode();
                Thread.sleep(100);
            } catch (IOException refused) {
                down = true;
            }
        }
        assertTrue("server still answers after onDestroy", down);
    }
}
