/*
 * Starts an AndServer web server on fixed port 8080, with a ten-second timeout, when the service
 * is created. It shuts the server down when the service is destroyed, and it offers no binding.
 */
package com.example.littleGame.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.util.concurrent.TimeUnit;

/**
 * Runs the app's AndServer web server while the service is alive.
 */
public class WebService extends Service {

    public static final int PORT = 8080;

    private Server server;

    @Override
    public void onCreate() {
        super.onCreate();
        server = AndServer.webServer(this)
                .port(PORT)
                .timeout(10, TimeUnit.SECONDS)
                .build();
        server.startup();
    }

    @Override
    public void onDestroy() {
        // Without this the server would keep answering after the service is gone, which
        // WebServiceTest checks for.
        server.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
