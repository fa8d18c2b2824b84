package com.pelnono.teacher.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/** A share goes to WeChat through the OpenSDK's sendReq; WeChat's answer, at WXEntryActivity, reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWechatTest {

    @Test
    public void shareIsSentToWechatAndItsAnswerReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a WeChat client signed as the OpenSDK expects
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) field.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);

        List<String> events = new ArrayList<>();
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> result) { events.add("complete " + p.getName()); }
            public void onError(Platform p, int action, Throwable t) { events.add("error " + t.getMessage()); }
            public void onCancel(Platform p, int action) { events.add("cancel"); }
        });
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        sp.setTitle("一中正在招聘[语文教师]职位");
        sp.setText("招聘信息简介");
        sp.setUrl("https://m.recruit.example/eduJob/12.html");
        platform.share(sp);

        Intent sent = shadowOf(app).getNextStartedActivity();
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("一中正在招聘[语文教师]职位", req.message.title);
        assertEquals("https://m.recruit.example/eduJob/12.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = req.transaction;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertEquals(List.of("complete WechatMoments"), events);
    }
}
