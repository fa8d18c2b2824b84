/*
 * Stands in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends.Wechat): shares go to WeChat's
 * WXSceneSession; see Platform.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, SendMessageToWX.Req.WXSceneSession, NAME);
    }
}
