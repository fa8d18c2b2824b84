/*
 * Checks BannerHolder in a blank activity. The banner item layout is inflated into a 480x320
 * parent and two beans are handed to the holder. The parent is laid out and the main looper is
 * drained, so the banner's children exist before the test counts them. A tap on the first page
 * then starts WebActivity with that bean's URL and title.
 */
package com.pelnono.teacher.ui.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.data.model.AppConstants;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.BannerBean;
import com.pelnono.teacher.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The home banner: pages from the beans, the dot of the page shown, a tap opens the page's link. */
@RunWith(RobolectricTestRunner.class)
public class BannerHolderTest {

    @Test
    public void bannerShowsEachBeanAndATapOpensItsLinkInTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View row = LayoutInflater.from(activity).inflate(R.layout.item_banner_ad_pager, parent, false);
        parent.addView(row, new FrameLayout.LayoutParams(480, 320));
        BannerHolder holder = new BannerHolder(row);
        holder.setContext(activity);

        ArrayList<BannerBean> beans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            BannerBean bean = new BannerBean();
            bean.setTitle("招聘会" + i);
            // Each URL is AppConstants.fileServerUrl plus "page" and the index, so the started
            // intent's extra can be compared exactly.
            bean.setWebloadurl(AppConstants.fileServerUrl + "page" + i);
            beans.add(bean);
        }
        holder.setData(beans);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 320);
        // Runs the work posted while binding and laying out; the counts below are taken only after
        // it.
        ShadowLooper.idleMainLooper();

        // Two beans give two adapter items in holder.bp and two children in holder.bi.
        assertEquals(2, holder.bp.getAdapter().getItemCount());
        assertEquals(2, holder.bi.getChildCount());

        // Child 0 is taken to be the first bean's page, so the intent must carry "page0" and the
        // title "招聘会0".
        holder.bp.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(AppConstants.fileServerUrl + "page0", opened.getStringExtra("url"));
        assertEquals("招聘会0", opened.getStringExtra("title"));
    }
}
