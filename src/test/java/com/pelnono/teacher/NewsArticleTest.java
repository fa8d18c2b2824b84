package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.tapRow;
import static com.pelnono.teacher.AppServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.data.util.AppUtils;
import app.picker.SingleListPopup;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.bean.BeanFunctionItem;
import com.pelnono.teacher.model.bean.GroupListBean;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.MoreInfosActivity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.fragment.Main_Discover_ListFragment;
import com.pelnono.teacher.ui.fragment.Main_InfoFragment;
import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;
import com.pelnono.teacher.ui.fragment.NewsFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;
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

import java.util.List;
import java.util.stream.IntStream;

/** Jobs 20-23: an article opened from the 公招 tab with its related articles (not itself), collected and shared; the more-information list. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {
    private AppServer s;

    @Before
    public void start() throws Exception {
        s = new AppServer();
        // a school reads the articles (a teacher's 公招 tab lists them only after a job intention)
        s.signIn("13500000002", false);
        // Zeroed before each test, as these tests tap through screens right after sign-in.
        AppUtils.lastRefreshTime = 0;
    }

    @After
    public void stop() {
        s.stop();
    }

    /** The 公招 tab of the main screen lists the three articles, newest first; a tap on a row opens that article. */
    private static NewsContentActivity open(int row, String id) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1)).setup().get();
        Main_InfoFragment info = (Main_InfoFragment) main.fragments.get(1);
        // The inner tabs are created after the fragment, so the wait checks that they exist before
        // it reads the first list's items.
        waitFor(() -> !info.fragments.isEmpty() && ((Main_Info_ListFragment) info.fragments.get(0)).adapter.getItems().size() == 3);
        tapRow(((Main_Info_ListFragment) info.fragments.get(0)).mRecyclerView, row, 0);
        NewsContentActivity a = Robolectric.buildActivity(NewsContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Checks the opened id here, so a tap on the wrong row fails at once and not in a later
        // assert.
        assertEquals(id, a.newsEntity.getF_info_id());
        // The related list and the body text both load after setup, so open() returns only when
        // both are present.
        waitFor(() -> a.newsList != null && a.contentText.getText().length() > 0);
        return a;
    }

    private static NewsContentActivity open() throws Exception {
        // Row 2 is the article with id "41", which the other tests check against.
        return open(2, "41");
    }

    /** The news tab's school-type list popup hands the type picked to the list. */
    @Test
    public void schoolTypePopupSetsTheListsType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1)).setup().get();
        Main_InfoFragment info = (Main_InfoFragment) main.fragments.get(1);
        waitFor(() -> !info.fragments.isEmpty() && ((Main_Info_ListFragment) info.fragments.get(0)).adapter.getItems().size() == 3);
        Main_Info_ListFragment list = (Main_Info_ListFragment) info.fragments.get(0);
        info.index_filter_more.performClick();
        SingleListPopup popup = (SingleListPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicks position 2 with no row view, which the test expects to set the label to 高中 and
        // the list's nodeId to "211".
        popup.listview.performItemClick(null, 2, 2);
        assertEquals("高中", info.index_filter_more.getText().toString());
        assertEquals("211", list.nodeId);   // the newest tab keeps listing every type; other tabs send it
    }

    /** The news list's school-type popup narrows the list to that type (no screen of the app hosts this fragment). */
    @Test
    public void newsListFollowsTheSchoolTypePicked() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment news = (NewsFragment) NewsFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        waitFor(() -> news.adapter.getItems().size() == 3);
        news.fragment_classification_bt.performClick();
        ((SingleListPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).listview.performItemClick(null, 1, 1);
        assertEquals("高校", news.fragment_classification_bt.getText().toString());
        waitFor(() -> news.adapter.getItems().size() == 1);   // node 177: one article
    }

    @Test
    public void articleBodyAndRelatedArticles() throws Exception {
        NewsContentActivity a = open();
        assertEquals("02-20", ((TextView) a.findViewById(R.id.activity_news_time_tv)).getText().toString());
        assertTrue(a.contentText.getText().toString().contains("报名条件：具有相应教师资格证书。"));
        // the open article is not among the related ones
        assertEquals(2, a.newsList.size());
        for (Object other : a.newsList) assertTrue(!"41".equals(((NotificationEntity) other).getF_info_id()));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        NewsContentActivity a = open();
        a.activity_header_btn_iv_3.performClick();
        waitFor(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Asks the server for article 41's collection state as user_type 2, and expects 1 after
        // collecting.
        assertEquals(1, s.as(ResumeSteps.me(), "NewsController/main", "doGetCollectionState_Infos", "f_info_id", 41, "user_type", 2).getJSONObject("data").getIntValue("state"));
        a.activity_header_btn_iv_3.performClick();
        waitFor(() -> "取消收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Besides the toast, the activity's own collected flag must be cleared after a second
        // click.
        assertTrue(!a.collected);
    }

    @Test
    public void shareNeedsWechatThenSendsTheArticlePage() throws Exception {
        NewsContentActivity a = open();
        a.findViewById(R.id.activity_news_content_share_wechat_tv).performClick();
        // With no WeChat present, the share button only shows a toast.
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        AppServer.installWechat();
        a.findViewById(R.id.activity_news_content_share_wechatmoments_tv).performClick();
        // Rebuilds the SDK request from the extras of the activity started for WeChat, and reads
        // the page URL from its WXWebpageObject.
        SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals("https://m.teacherjobs.example/info/41.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void moreInformationListsAColumnPageByPage() throws Exception {
        // the discover list's 高校 tile opens the column (node 177: one article); no tab of MainActivity shows that list
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Main_Discover_ListFragment discover = Main_Discover_ListFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        List<Object> items = discover.adapter.getItems();
        waitFor(() -> items.stream().anyMatch(o -> o instanceof BeanFunctionItem && "高校".equals(((BeanFunctionItem) o).getTitle())));
        // The adapter mixes item types, so the tile's position is found by scanning for the
        // BeanFunctionItem titled 高校.
        tapRow(discover.mRecyclerView, IntStream.range(0, items.size()).filter(i -> items.get(i) instanceof BeanFunctionItem
                && "高校".equals(((BeanFunctionItem) items.get(i)).getTitle())).findFirst().getAsInt(), 0);
        MoreInfosActivity a = Robolectric.buildActivity(MoreInfosActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("高校教师招聘", a.titleTextView.getText().toString());
        waitFor(() -> a.adapter.getItems().size() == 1);
        assertEquals("2024年市直学校公开招聘教师公告", ((GroupListBean.ChildBean) a.adapter.getItems().get(0)).getTitle());
        // pulling up past the last page: the empty page leaves the list as it was
        a.mRefreshLayout.autoLoadMore();
        // page reaching 2 and the refresh layout going back to None show that the load-more
        // request has finished.
        waitFor(() -> a.page == 2 && a.mRefreshLayout.getState() == RefreshState.None);
        assertEquals(1, a.adapter.getItems().size());

        tapRow(a.mRecyclerView, 0, 0);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
        // A row tap passes the article as a Serializable NotificationEntity under
        // "FLAG_Serializable", here the same article 41.
        assertEquals("41", ((NotificationEntity) article.getSerializableExtra("FLAG_Serializable")).getF_info_id());
    }
}
