package com.example.littleGame.game;

import wendu.dsbridge.CompletionHandler;

/**
 * Holds the script callback that waits for the result of a WeChat payment.
 */
public class GameUtil {

    private static CompletionHandler<String> wechatAppPayHandle;

    public static CompletionHandler<String> getWechatAppPayHandle() {
        return wechatAppPayHandle;
    }

    public static void setWechatAppPayHandle(CompletionHandler<String> handler) {
        wechatAppPayHandle = handler;
    }
}
