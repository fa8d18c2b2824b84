/*
 * Stands in for ShareSDK's Platform (cn.sharesdk.framework.Platform): a share is handed to the
 * WeChat OpenSDK (SendMessageToWX with a web page) and WeChat's answer, relayed by
 * WechatHandlerActivity, is reported to the PlatformActionListener.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** Shares handed to WeChat and not answered yet, by transaction. */
    private static final Map<String, Platform> pending = new HashMap<>();
    private static int sequence;

    private final Context context;
    private final int scene;
    private PlatformActionListener listener;

    protected Platform(Context context, int scene) {
        this.context = context;
        this.scene = scene;
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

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
        synchronized (pending) {
            req.transaction = getName() + (++sequence);
            pending.put(req.transaction, this);
        }
        if (!WXAPIFactory.createWXAPI(context, ShareSDK.appId(context, getName())).sendReq(req)) {
            synchronized (pending) {
                pending.remove(req.transaction);
            }
            report(BaseResp.ErrCode.ERR_SENT_FAILED, "WeChat did not take the share");
        }
    }

    /** WeChat's answer to a share (relayed by WechatHandlerActivity) goes to the platform that sent it. */
    public static void onResp(BaseResp resp) {
        Platform platform;
        synchronized (pending) {
            platform = pending.remove(resp.transaction);
        }
        if (platform != null) {
            platform.report(resp.errCode, resp.errStr);
        }
    }

    private void report(int errCode, String errStr) {
        if (listener == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(this, ACTION_SHARE);
        } else {
            listener.onError(this, ACTION_SHARE, new Throwable(errCode + " " + errStr));
        }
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
