/*
 * Robolectric tests for the two WeChat callback pages. Each test builds the Intent extras the page
 * receives back, starts the page with them and checks that it finishes. For payment responses the
 * tests also check two things: the pending script callback held in GameUtil gets exactly one
 * result, and it is cleared afterwards.
 */
package com.calsanex.bbhkgs.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.littleGame.game.GameUtil;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {

    /** Starts the page with the Intent that WeChat sends back, checksum and token included. */
    private static <T extends Activity> T deliver(Class<T> page, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The content, sdkVersion and package name each appear twice, in the extras and as
        // checksum arguments, so a change to one use must be matched in the other.
        String content = "weixin://sendresp?appid=wx";
        int sdkVersion = 0x27000D41;
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", b.a(content, sdkVersion, "com.tencent.mm"));
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtras(extras);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static List<String> payWith(int errCode) {
        List<String> results = new ArrayList<>();
        // The handler is results::add, so each value the page completes it with is appended to the
        // list. The assertions below then require the page to be finishing and the handler to be
        // reset to null.
        GameUtil.setWechatAppPayHandle(results::add);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        assertTrue(deliver(WXPayEntryActivity.class, resp).isFinishing());
        assertNull(GameUtil.getWechatAppPayHandle());
        return results;
    }

    @Test
    public void paidResponseCompletesThePendingHandlerWithOne() {
        assertEquals(List.of("1"), payWith(0));
    }

    @Test
    public void cancelledAndFailedPaymentsCompleteWithTheirMessage() {
        // The cancel code -2 gives its message and also shows a toast with that message plus an
        // exclamation mark, while -1 gives a different message. Each payWith sets a fresh handler
        // and list, so every list holds just one entry.
        assertEquals(List.of("您已取消付款"), payWith(-2));
        assertEquals("您已取消付款!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("参数错误"), payWith(-1));
    }

    @Test
    public void responsesThatAreNotPaymentsOnlyClose() {
        List<String> results = new ArrayList<>();
        GameUtil.setWechatAppPayHandle(results::add);
        // A response that is not a payment finishes the payment page without completing the
        // handler. The same response on the other page must only finish it.
        assertTrue(deliver(WXPayEntryActivity.class, new SendMessageToWX.Resp()).isFinishing());
        assertTrue(results.isEmpty());

        assertTrue(deliver(WXEntryActivity.class, new SendMessageToWX.Resp()).isFinishing());
    }
}
