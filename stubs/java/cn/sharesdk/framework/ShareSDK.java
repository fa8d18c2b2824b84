/*
 * Stands in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): hands out the WeChat
 * platforms. As with ShareSDK, each platform's AppId is read from the app's assets/ShareSDK.xml
 * (<Wechat AppId="..."/>).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        Context context;
        try {
            // ShareSDK finds the application itself; the app hands it no context
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (WechatFavorite.NAME.equals(name)) {
            return new WechatFavorite(context);
        }
        return null;
    }

    /** The AppId given to the platform in assets/ShareSDK.xml, or null. */
    public static String appId(Context context, String name) {
        try (InputStream in = context.getAssets().open("ShareSDK.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && name.equals(parser.getName())) {
                    return parser.getAttributeValue(null, "AppId");
                }
            }
        } catch (Exception e) {
            Log.w("ShareSDK", "no AppId for " + name, e);
        }
        return null;
    }
}
