/*
 * Stands in for ShareSDK's WechatFavorite platform (cn.sharesdk.wechat.favorite.WechatFavorite): shares go to WeChat's
 * WXSceneFavorite; see Platform.
 */
package cn.sharesdk.wechat.favorite;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {
    public static final String NAME = "WechatFavorite";

    public WechatFavorite(Context context) {
        super(context, SendMessageToWX.Req.WXSceneFavorite, NAME);
    }
}
