package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import app.data.util.TeacherPrefs;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 20-22: an article with its related articles (not itself), collected and shared. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {
    private AppServer s;

    @Before
    public void start() throws Exception {
        s = new AppServer();
        s.signIn("13500000003", true);
    }

    @After
    public void stop() {
        s.stop();
    }

    private static NewsContentActivity open() throws Exception {
        NotificationEntity article = new NotificationEntity();
        article.setF_info_id("41");
        article.setF_node_id("177");
        article.setF_title("2024年市直学校公开招聘教师公告");
        article.setF_publish_date("2024-02-20 09:00:00");
        article.setF_views("0");
        article.setProvince_area_id("1900");
        article.setCity_area_id("1901");
        article.setCounty_area_id("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class).putExtra("FLAG_Serializable", article);
        NewsContentActivity a = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
        waitFor(() -> a.newsList != null && a.contentText.getText().toString().contains("报名时间"));
        return a;
    }

    @Test
    public void articleBodyAndRelatedArticles() throws Exception {
        NewsContentActivity a = open();
        assertEquals("02-20", ((TextView) a.findViewById(R.id.activity_news_time_tv)).getText().toString());
        // the open article is not among the related ones
        assertEquals(2, a.newsList.size());
        for (Object other : a.newsList) assertTrue(!"41".equals(((NotificationEntity) other).getF_info_id()));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        NewsContentActivity a = open();
        a.activity_header_btn_iv_3.performClick();
        waitFor(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, s.post("NewsController/main", "datatype", "doGetCollectionState_Infos", "uid", TeacherPrefs.getTeacherUid(),
                "token", TeacherPrefs.getTeacherToken(), "f_info_id", 41, "user_type", 1).getJSONObject("data").getIntValue("state"));
        a.activity_header_btn_iv_3.performClick();
        waitFor(() -> "取消收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!a.collected);
    }

    @Test
    public void shareNeedsWechatThenSendsTheArticlePage() throws Exception {
        NewsContentActivity a = open();
        a.findViewById(R.id.activity_news_content_share_wechat_tv).performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) field.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        a.findViewById(R.id.activity_news_content_share_wechatmoments_tv).performClick();
        SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals("https://m.teacherjobs.example/info/41.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
