/*
 * Receives WeChat payment results. Each created or re-delivered intent is handed to the WeChat
 * API, which calls back onResp. For a pay response, onResp reports the outcome to the completion
 * handler kept in GameUtil, clears that handler so it answers only once, shows a toast on cancel
 * or error, and closes the activity. Any other response just closes it.
 */
package com.calsanex.bbhkgs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.littleGame.game.GameUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wendu.dsbridge.CompletionHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this newer launch before the API parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){

            // The handler is null when no pay call is waiting; the outcome is then only shown, and
            // the activity still finishes.
            CompletionHandler<String> handler = GameUtil.getWechatAppPayHandle();
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if(handler != null){
                    // Success is reported as the string "1", while cancel and error pass their
                    // message text instead.
                    handler.complete("1");
                    GameUtil.setWechatAppPayHandle(null);
                }
                finish();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                if(handler != null){
                    handler.complete("您已取消付款");
                    GameUtil.setWechatAppPayHandle(null);
                }
                finish();
            } else {
                Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                if(handler != null){
                    handler.complete("参数错误");
                    GameUtil.setWechatAppPayHandle(null);
                }
                finish();
            }

        }else {
            finish();
        }
    }
}
