/*
 * Stands in for ShareSDK's Platform (cn.sharesdk.framework.Platform): a share is handed to the
 * WeChat OpenSDK (SendMessageToWX with a web page).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static int sequence;

    private final Context context;
    private final int scene;
    private final String name;

    protected Platform(Context context, int scene, String name) {
        this.context = context;
        this.scene = scene;
        this.name = name;
    }

    /**
     * The share type set on the params is never read: every share goes to WeChat as a web page
     * with an optional 120x120 thumbnail, whereas ShareSDK builds the message by the chosen type.
     */
    public void share(ShareParams sp) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(sp.url));
        message.title = sp.title;
        message.description = sp.text;
        if (sp.imageData != null) {
            // WeChat takes thumbnails under 32 KB
            message.setThumbImage(Bitmap.createScaledBitmap(sp.imageData, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = scene;
        req.transaction = name + (++sequence);
        WXAPIFactory.createWXAPI(context, ShareSDK.appId(context, name)).sendReq(req);
    }

    public static class ShareParams {
        private int shareType;
        private Bitmap imageData;
        private String title;
        private String text;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
