package com.pelnono.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.common.enums.SearchEnum;
import app.widget.ProgressController;

import com.pelnono.library.entity.QueryEntity;
import com.pelnono.library.widget.TipTextView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.FeedBackRecoresActivity;
import com.pelnono.teacher.ui.activity.InviteRecordsActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.activity.MembershipResumeMultipleActivity;
import com.pelnono.teacher.ui.activity.RegPersonalActivity;
import com.pelnono.teacher.ui.activity.SearchActivity;
import com.pelnono.teacher.ui.activity.SearchResultsActivity;
import com.pelnono.teacher.ui.activity.WebActivity;
import com.pelnono.teacher.ui.fragment.MechanismFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Display widgets inside the screens that show them, on the user's taps and scrolls. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayWidgetsTest extends AccountsTestBase {

    private static void layout(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    private static Bitmap drawn(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The feedback records' tip banner shows on opening, then slides away and is gone. */
    @Test
    public void tipBannerShowsThenSlidesAway() {
        TipTextView tip = open(FeedBackRecoresActivity.class, null).tipView;
        assertEquals(View.VISIBLE, tip.getVisibility());
        waitFor(() -> tip.getVisibility() == View.GONE);
        TipTextView made = new TipTextView(tip.getContext());   // built in code, not from a layout
        made.setTipsTextcolor(Color.RED);
        assertEquals(Color.RED, made.textView.getCurrentTextColor());
    }

    /** The hot-search tags wrap onto rows that start at the left; a tapped tag is searched. */
    @Test
    public void hotTagsWrapAndATappedTagIsSearched() {
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("flag", SearchEnum.POSITION));
        FlowLayout tags = search.hotsearchLayout;
        layout(tags, 720, 600);
        View first = tags.getChildAt(0), last = tags.getChildAt(tags.getChildCount() - 1);
        View rowStart = null;
        for (int i = 1; i < tags.getChildCount() && rowStart == null; i++) {
            if (tags.getChildAt(i).getTop() > first.getTop()) rowStart = tags.getChildAt(i);
        }
        assertEquals(first.getLeft(), rowStart.getLeft());
        assertTrue(last.getRight() <= 720);
        rowStart.setPadding(25, 10, 25, 60);   // a taller tag opens the second row
        tags.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));   // as in a scroll view
        tags.layout(0, 0, 720, tags.getMeasuredHeight());
        assertEquals(first.getBottom() + 25 + 10, rowStart.getTop());   // right under the first row: its margins, no gap
        int lowest = 0;
        for (int i = 0; i < tags.getChildCount(); i++) lowest = Math.max(lowest, tags.getChildAt(i).getBottom());
        assertEquals(lowest + 25, tags.getMeasuredHeight());   // every row shows
        tap(last);
        Intent results = nextScreen();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(((TextView) last).getText().toString(), ((QueryEntity) results.getParcelableExtra("entity")).getKeyword());
    }

    /** The registration's sex choice follows the tapped side. */
    @Test
    public void sexChoiceFollowsTheTap() {
        RegPersonalActivity reg = open(RegPersonalActivity.class, new Intent().putExtra("tel", "13911110009").putExtra("sign", 0));
        assertEquals(1, reg.sexSelector.getCheckSexCode());
        tap(reg.findViewById(R.id.sex_selector_woman));
        assertEquals(2, reg.sexSelector.getCheckSexCode());
        assertEquals("女", reg.sexSelector.getCheckSexString());
    }

    /** The institution's logo on its "我的" tab is cut to a circle. */
    @Test
    public void logoIsDrawnAsACircle() {
        signedIn("13900000061", 2, "name", "实验小学");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("index", 2));
        CircleImageView logo = ((MechanismFragment) main.fragments.get(2)).fragment_mechainsm_logo_iv;
        logo.setImageDrawable(new ColorDrawable(Color.RED));   // as Glide hands over a loaded picture
        layout(logo, 100, 100);
        Bitmap bitmap = drawn(logo);
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(0, Color.alpha(bitmap.getPixel(3, 3)));
    }

    /** A resume package on sale carries its corner ribbon. */
    @Test
    public void discountedPackageShowsItsRibbon() {
        signedIn("13900000062", 2, "name", "实验小学");
        RecyclerView packages = open(MembershipResumeMultipleActivity.class, null).findViewById(R.id.recyclerView);
        waitFor(() -> packages.getChildCount() == 2);
        View ribbon = packages.getChildAt(0).findViewById(R.id.slantedTextView);
        assertEquals(View.VISIBLE, ribbon.getVisibility());
        layout(ribbon, 100, 100);
        Bitmap bitmap = drawn(ribbon);
        assertEquals(0xFFE53935, bitmap.getPixel(20, 25));   // the band between the two slants, beside its text
        assertEquals(0, Color.alpha(bitmap.getPixel(5, 5)));
        assertEquals(0, Color.alpha(bitmap.getPixel(90, 90)));
    }

    /** The institution page's tab bar sticks once scrolled under the header; a tab tap turns the page. */
    @Test
    public void tabBarSticksWhenScrolledAndTabsTurnThePage() {
        com.alibaba.fastjson.JSONObject me = signedIn("13900000063", 2, "name", "实验小学");
        String school = me.getString("uid");
        call("EducationalController/main", "datatype", "doUpdateEducationInfo", "uid", school, "token", me.get("token"),
                "introduce", new String(new char[60]).replace("\0", "<p>百年老校，师资雄厚。</p>"));
        signedIn("13900000064", 1, "nickname", "李老师");
        MechanismActivity page = open(MechanismActivity.class, new Intent().putExtra("educationId", Integer.parseInt(school))
                .putExtra("educationname", "实验小学").putExtra("FLAG_reload", 0));
        waitFor(() -> page.pagerAdapter.getCount() == 2);
        tap(page.head_tab_slide_1);
        assertEquals(1, page.viewPager.getCurrentItem());
        View sticky = page.findViewById(R.id.line_tab2);
        layout(page.getWindow().getDecorView(), 720, 1280);
        assertEquals(View.GONE, sticky.getVisibility());
        page.scrollView.scrollTo(0, 5000);
        assertEquals(View.VISIBLE, sticky.getVisibility());
        page.scrollView.scrollTo(0, 0);
        assertEquals(View.GONE, sticky.getVisibility());
    }

    /** The school's invitations for one far date sit under one "很久以后" header, drawn above the first row only. */
    @Test
    public void invitationsOfOneDayShareOneHeader() {
        String teacher = signedIn("13900000065", 1, "nickname", "李老师").getString("uid");
        com.alibaba.fastjson.JSONObject school = signedIn("13900000066", 2, "name", "实验小学");
        for (int i = 0; i < 2; i++) {
            call("EducationalController/main", "datatype", "doCommitMyInviteInterview", "uid", school.get("uid"), "token", school.get("token"),
                    "usr_id", teacher, "resume_name", "李老师", "jobid", 1, "jobname", "物理教师", "date", "2030-01-02", "time", "09:30",
                    "address", "教学楼101", "remark", "带上教案", "linktel", "13700000012");
        }
        InviteRecordsActivity records = open(InviteRecordsActivity.class, null);
        waitFor(() -> records.inviteItems.size() == 2);
        RecyclerView list = records.mRecyclerView;
        layout(list, 720, 1280);
        int header = Math.round(40 * list.getResources().getDisplayMetrics().density);
        int divider = list.getChildAt(1).getTop() - list.getChildAt(0).getBottom();
        assertEquals(header, list.getChildAt(0).getTop() - divider);   // only the first row makes room for the header
        assertEquals("很久以后", records.groupTitles.get(1).getName());
        Bitmap bitmap = drawn(list);
        int[] band = new int[720 * header];
        bitmap.getPixels(band, 0, 720, 0, 0, 720, header);
        assertTrue(java.util.Arrays.stream(band).anyMatch(p -> Color.alpha(p) > 0));   // the header drawn in the room above
    }

    /** The web page's bar creeps while loading, follows the page's progress and hides at 100. */
    @Test
    public void webProgressCreepsThenFinishesAndHides() {
        WebActivity web = open(WebActivity.class, new Intent().putExtra("url", "http://127.0.0.1/").putExtra("title", "活动"));
        ProgressController controller = web.progressController;
        waitFor(() -> web.progressBar.getProgress() >= 20 && web.progressBar.getProgress() == controller.loadingLimit);
        assertTrue(controller.loadingLimit < 70);
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        waitFor(() -> web.progressBar.getVisibility() == View.GONE);
        assertEquals(100, web.progressBar.getProgress());
    }
}
