/*
 * Receives WeChat callbacks. All the handling is inherited from the ShareSDK
 * `WechatHandlerActivity`, and both overrides only delegate to it.
 */
package com.pelnono.teacher.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
