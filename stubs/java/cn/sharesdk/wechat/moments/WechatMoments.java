/*
 * Stands in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments.WechatMoments): shares go to WeChat's
 * WXSceneTimeline; see Platform.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context, SendMessageToWX.Req.WXSceneTimeline, NAME);
    }
}
