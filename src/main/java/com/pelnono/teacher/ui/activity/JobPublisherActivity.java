/*
 * Shows a job publisher's profile (name, organisation, post and avatar) from intent extras, with
 * one JobRelevantFragment in a pager inside a scroll view. initContent reads the extras first and
 * then calls setupViews, which needs educationId already set to build the fragment. The scroll
 * listener in setupViews shares maxScrollOffset, headerHeight and the inherited statusBarHeight
 * across calls. It pins a second tab line once the real one reaches the header, and it fades the
 * header's white background as the page scrolls. Tapping the organisation row opens
 * MechanismActivity with the other extras and closes this page.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.RequestOptionsCache;
import app.util.Logger;
import app.base.teacher.common.util.ViewUtils;
import app.data.util.AppUtils;

import com.bumptech.glide.Glide;
import com.pelnono.library.adapter.MFragmentPagerAdapter;
import com.pelnono.library.view.HoverViewPager;
import com.pelnono.library.view.ObservableScrollView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.JobRelevantFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布人信息页
 */

public class JobPublisherActivity extends BaseActivity {

    public List<Fragment> fragments;
    public MFragmentPagerAdapter pagerAdapter;

    public HoverViewPager viewPager;
    public ObservableScrollView scrollView;

    public View placeholderView;

    public String publisherName = "";
    public String educationName = "";
    public int educationId = 0;
    public String logo = "";
    public String post = "HR";

    public LinearLayout publisher_educational_name_layout;

    public Context mContext = this;

    public RelativeLayout headerLayout;

    /**
     * Largest gap seen so far between the tab line and the header's bottom edge; it only grows, so
     * it is the reference for the fade ratio.
     */
    public int maxScrollOffset = 0;
    public LinearLayout tabLine;
    public LinearLayout pinnedTabLine;

    /**
     * Header height is measured once in setupViews; added to statusBarHeight, it gives the screen
     * y of the header's bottom edge.
     */
    public int headerHeight = 0;

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupViews() {
        headerLayout = findViewById(R.id.activity_header_layout);
        // The header starts as fully transparent white, and the scroll listener later changes its
        // alpha.
        headerLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));

        scrollView = findViewById(R.id.scrollView_main);

        viewPager = findViewById(R.id.viewpager_main);

        tabLine = findViewById(R.id.line_tab);

        pinnedTabLine = findViewById(R.id.line_tab2);

        viewPager.setCanScroll(false);

        headerHeight = ViewUtils.getViewHeight(headerLayout);

        fragments = new ArrayList<>();
        // educationId must already hold the intent value here, which is why initContent calls
        // setupViews after reading the extras.
        fragments.add(JobRelevantFragment.newInstance(educationId));

        pagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        scrollView.setScrollViewListener((view, x, y, oldx, oldy) -> {

            // Screen position of the in-page tab line; location[1] is its y, which is compared
            // with the header's bottom edge.
            int[] location = new int[2];
            tabLine.getLocationOnScreen(location);

            int tabLineY = location[1];
            int headerBottomY = statusBarHeight + headerHeight;

            // 标签栏滚动到标题栏下方时显示悬浮标签栏
            if (tabLineY <= headerBottomY) {
                // pinnedTabLine is the floating copy of the tab line; it shows once the real one has
                // reached or passed the header.
                pinnedTabLine.setVisibility(View.VISIBLE);
            } else {
                pinnedTabLine.setVisibility(View.GONE);
            }

            // How far the tab line still sits below the header; it goes negative once the line
            // slides under the header.
            int scrolledY = tabLineY  - (statusBarHeight + headerHeight);

            if (scrolledY > maxScrollOffset) {
                maxScrollOffset = scrolledY;
            }

            // Until a positive gap has been seen there is nothing to form a ratio with, and
            // returning here also avoids dividing by zero below.
            if (maxScrollOffset <= 0) {
                return;
            }

            // 根据滚动距离调整标题栏背景透明度
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            if (scrolledY >= 0) {
                // This is integer math. With maxScrollOffset 400 and scrolledY 200, 51000/400
                // gives 127, which is formatted as 127.0. Because scrolledY never exceeds
                // maxScrollOffset, the value stays within 0..255.
                String alpha = decimalFormat.format(scrolledY * 255 / maxScrollOffset);
                // Dropping the last two characters strips the .0, so 127.0 becomes 127 and the
                // alpha is 255 - 127 = 128; the header grows more opaque as the gap shrinks.
                int alphaValue = 255 - Integer.parseInt(alpha.substring(0, alpha.length() - 2));
                headerLayout.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255));
            } else {
                // Once the tab line is under the header, the background is fully opaque white.
                headerLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            }

            // Largest possible scroll y is the content height minus the viewport height; when y
            // equals it, the view is at the bottom.
            int scrollYMax = view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight();

            if (y == scrollYMax) {
                Logger.info("LHD", "LHHD >>>>>>>>>>>>>  滑动到底部");
                Logger.error("LHD", "这里可以加载更多哦");
            }

        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_publisher;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Each value below comes from the intent that opened this page; a missing string extra
        // comes back null.
        publisherName = getIntent().getStringExtra("publisher");
        educationName = getIntent().getStringExtra("educational");
        educationId = getIntent().getIntExtra("educationalid", 0);
        logo = getIntent().getStringExtra("logo");
        post = getIntent().getStringExtra("post");

        String region = getIntent().getStringExtra("region");
        String teachernum = getIntent().getStringExtra("teachernum");
        String nature = getIntent().getStringExtra("nature");
        String logourl = getIntent().getStringExtra("logourl");
        String address = getIntent().getStringExtra("address");

        setupViews();

        TextView publisher_name_tex = findViewById(R.id.publisher_name_tex);
        publisher_name_tex.setText(publisherName);

        setTitle(publisherName);

        TextView publisher_educational_name_tex = findViewById(R.id.publisher_educational_name_tex);
        publisher_educational_name_tex.setText(educationName);
        publisher_educational_name_layout = findViewById(R.id.publisher_educational_name_layout);

        publisher_educational_name_layout.setOnClickListener(v -> {

            // Navigation happens only when AppUtils.isRefreshDue returns true; otherwise the tap
            // does nothing.
            if (AppUtils.isRefreshDue(mContext)) {

                Intent intent = new Intent(mContext, MechanismActivity.class);

                Bundle bundle = new Bundle();

                bundle.putInt("educationId", educationId);
                bundle.putString("educationname", educationName);
                bundle.putString("region", region);
                bundle.putString("teachernum", teachernum);
                bundle.putString("nature", nature);
                bundle.putString("logourl", logourl);
                bundle.putString("address", address);

                intent.putExtras(bundle);
                intent.putExtra("FLAG_reload", 0);
                startActivity(intent);
                // Finishing here means the mechanism page replaces this one instead of stacking on
                // top of it.
                finish();

            }
        });

        ImageView publisher_photo_iv = findViewById(R.id.publisher_photo_iv);

        // With a null or empty logo no image load starts, and the image view keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(mContext)
                    .load(logo)
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                    .into(publisher_photo_iv);
        }

        TextView publisher_post_tex = findViewById(R.id.publisher_post_tex);

        // A null or empty post falls back to HR, because the intent read in initContent overwrites
        // the field's default.
        publisher_post_tex.setText(TextUtils.isEmpty(post) ? "HR" : post);
    }
}
