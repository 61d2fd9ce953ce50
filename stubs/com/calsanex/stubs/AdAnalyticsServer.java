/*
 * Stand-in for the ad-analytics server (not to be had here), on loopback. It parses each POSTed
 * body, keeps and prints it, and answers {"errcode":0} for a JSON object that holds an "ads"
 * object, a non-zero errcode otherwise. Start: AdAnalyticsServer [port], 8787 by default.
 */
package com.calsanex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdAnalyticsServer {
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AdAnalyticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("ad analytics received: " + body);
            received.add(body);
            int errcode;
            try {
                JSONObject json = JSON.parseObject(body);
                errcode = json != null && json.get("ads") instanceof JSONObject ? 0 : 1;
            } catch (RuntimeException e) {
                errcode = 2;
            }
            byte[] reply = ("{\"errcode\":" + errcode + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AdAnalyticsServer server = new AdAnalyticsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("ad analytics stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
