package com.calsanex.bbhkgs.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/* 用于微信分享结果回调 */
public class WXEntryActivity extends WXCallbackActivity {
}
