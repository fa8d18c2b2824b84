/*
 * Shows the current membership package name and an expandable list of usage rows, one row for each
 * quota type whose total in VipStore is positive. The header view, its label and its arrow share
 * toggleClickListener, which flips expanded and shows or hides the list. Each row is built by
 * createItemView, which reads the used and total counts for its Membership_Enum value, shows the
 * remainder and an integer percentage bar, and colours the bar by how close usage is to the total.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;
import app.util.Logger;
import app.data.util.PrefsStore;
import app.data.util.VipStore;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

/**
 * 套餐情况
 *
 */

public class MembershipInfoActivity extends BaseActivity {
    //头部
    public View membership_info_layout;
    public TextView membership_info_layout_key;
    public ImageView membership_info_layout_arrow;
    /**
     * Starts true so the list is visible when the screen opens; toggleClickListener is the only
     * code that changes it.
     */
    public boolean expanded = true;

    //可扩展的ListView
    public LinearLayout listview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_membership_info;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    /**
     * One value per quota row; the order rows appear in is set by initViews, not by this
     * declaration order.
     */
    enum Membership_Enum {
        RELEASE_JOB,    //发布职位
        VIEW_RESUME,    //查看简历
        RELEASE_INFOS,  //发布公告
        REFRESH_POS,    //刷新职位
        URGENT_POS      //加急招聘
    }

    private void initViews() {
        membership_info_layout = findViewById(R.id.membership_info_layout);
        membership_info_layout_key = findViewById(R.id.membership_info_layout_key);
        membership_info_layout_arrow = findViewById(R.id.membership_info_layout_arrow);

        membership_info_layout.setOnClickListener(toggleClickListener);
        membership_info_layout_key.setOnClickListener(toggleClickListener);
        membership_info_layout_arrow.setOnClickListener(toggleClickListener);

        // The VipStore name is preferred; PrefsStore's VIP status text is the fallback when that
        // name is blank.
        String membershipName = VipStore.getMembershipName();
        if (!CommonUtils.isBlank(membershipName)) {
            membership_info_layout_key.setText(VipStore.getMembershipName());
        } else {
            String vipStatusMembership = PrefsStore.getVipStatusMembership();
            membership_info_layout_key.setText(vipStatusMembership);
        }

        listview = findViewById(R.id.membership_info_list_layout);

        // Sets the arrow and list visibility to match the initial expanded value: the "more" icon
        // while the list is shown.
        if (expanded) {
            membership_info_layout_arrow.setImageDrawable(ContextCompat
                    .getDrawable(mContext, R.drawable.ic_expand_more_black_24dp));
            listview.setVisibility(View.VISIBLE);
        } else {
            membership_info_layout_arrow.setImageDrawable(ContextCompat
                    .getDrawable(mContext, R.drawable.ic_expand_less_black_24dp));
            listview.setVisibility(View.GONE);
        }

        // Each row is added only when its total is above zero, which createItemView relies on
        // because it divides by that total. Rows appear as jobs, announcements, resumes,
        // refreshes, urgent posts.
        if (VipStore.getTotalJob() > 0) {
            listview.addView(createItemView(listview, Membership_Enum.RELEASE_JOB));
        }

        if (VipStore.getInfoTotalCount() > 0) {
            listview.addView(createItemView(listview, Membership_Enum.RELEASE_INFOS));
        }

        if (VipStore.getTotalUserCount() > 0) {
            listview.addView(createItemView(listview, Membership_Enum.VIEW_RESUME));
        }

        if (VipStore.getRefreshTotal() > 0) {
            listview.addView(createItemView(listview, Membership_Enum.REFRESH_POS));
        }

        if (VipStore.getJobUrgenCount() > 0) {
            listview.addView(createItemView(listview, Membership_Enum.URGENT_POS));
        }

        listview.invalidate();
    }

    /**
     * 可展开式ListView的 头部单击事件
     */
    public View.OnClickListener toggleClickListener = v -> {
        // Collapse branch: it hides the list, sets the "less" icon and returns early so the expand
        // steps below don't run.
        if (expanded) {
            listview.setVisibility(View.GONE);
            membership_info_layout_arrow.setImageDrawable(ContextCompat
                    .getDrawable(mContext, R.drawable.ic_expand_less_black_24dp));
            expanded = false;
            return;
        }
        listview.setVisibility(View.VISIBLE);
        membership_info_layout_arrow.setImageDrawable(ContextCompat
                .getDrawable(mContext, R.drawable.ic_expand_more_black_24dp));
        expanded = true;
    };

    /**
     * 创建可扩展列表的子item
     */
    private View createItemView(LinearLayout layout, Membership_Enum e) {
        // Inflated with attachToRoot false, because the caller adds the row to the layout itself.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_membership_info_item, layout, false);
        TextView membership_list_item_name = view.findViewById(R.id.membership_list_item_name);
        TextView membership_list_item_detail = view.findViewById(R.id.membership_list_item_detail);
        TextView membership_list_item_remainder = view.findViewById(R.id.membership_list_item_remainder);
        ProgressBar membership_list_item_progress = view.findViewById(R.id.membership_list_item_progress);
        // Stays 0 if no branch below matches; the colour check at the end then uses the default
        // bar.
        int progress = 0;

        //发布职位
        if (e == Membership_Enum.RELEASE_JOB) {
            membership_list_item_name.setText("发布职位");
            int sum = VipStore.getAddJob();
            int total = VipStore.getTotalJob();
            membership_list_item_detail.setText(String.format("共%s个职位，已发布%s个", total, sum));
            membership_list_item_remainder.setText(String.format("剩余%s个", (total - sum)));
            // Integer percentage, truncated: 7 used of 9 gives 700 / 9 = 77.
            progress = sum * 100 / total;

            Logger.error("membership", String.format("发布职位已使用：%s，总共：%s，Process：%s", sum, total, progress));
            membership_list_item_progress.setProgress(progress);
        }
        //查看简历
        if (e == Membership_Enum.VIEW_RESUME) {
            membership_list_item_name.setText("查看简历");
            int sum = VipStore.getViewUserCount();
            int total = VipStore.getTotalUserCount();
            membership_list_item_detail.setText(String.format("共可查看%s份简历，已查看%s份",
                    total,
                    sum));
            membership_list_item_remainder.setText(String.format("剩余%s份", (total - sum)));

            // Same truncating percentage, from resumes viewed over resumes allowed.
            progress = sum * 100 / total;
            Logger.error("membership", String.format("查看简历已使用：%s，总共：%s，Process：%s", sum, total, progress));
            membership_list_item_progress.setProgress(progress);
        }
        //发布公告
        if (e == Membership_Enum.RELEASE_INFOS) {
            membership_list_item_name.setText("发布公告");
            int sum = VipStore.getInfoCount();
            int total = VipStore.getInfoTotalCount();
            membership_list_item_detail.setText(String.format("共%s条公告，已发布%s条", total, sum));
            membership_list_item_remainder.setText(String.format("剩余%s条", (total - sum)));
            // Same percentage, from announcements published over the announcement total.
            progress = sum * 100 / total;

            Logger.error("membership", String.format("发布公告已使用：%s，总共：%s，Process：%s", sum, total, progress));
            membership_list_item_progress.setProgress(progress);
        }
        //刷新职位
        if (e == Membership_Enum.REFRESH_POS) {
            membership_list_item_name.setText("刷新职位");
            int sum = VipStore.getRefreshCount();
            int total = VipStore.getRefreshTotal();
            membership_list_item_detail.setText(String.format("共%s次，已刷新%s次", total, sum));
            membership_list_item_remainder.setText(String.format("剩余%s次", (total - sum)));
            // Same percentage, from refreshes used over the refresh total.
            progress = sum * 100 / total;

            Logger.error("membership", String.format("刷新职位已使用：%s，总共：%s，Process：%s", sum, total, progress));
            membership_list_item_progress.setProgress(progress);
        }
        //加急招聘
        if (e == Membership_Enum.URGENT_POS) {
            membership_list_item_name.setText("加急招聘");
            int sum = VipStore.getJobUrgen();
            int total = VipStore.getJobUrgenCount();
            membership_list_item_detail.setText(String.format("共%s次，已刷新%s次", total, sum));
            membership_list_item_remainder.setText(String.format("剩余%s次", (total - sum)));
            // Same percentage, from urgent posts used over the urgent total.
            progress = sum * 100 / total;

            Logger.error("membership", String.format("加急招聘已使用：%s，总共：%s，Process：%s", sum, total, progress));
            membership_list_item_progress.setProgress(progress);
        }

        // Above 95 the bar turns red and the remainder DarkRed; from 91 to 95 it turns yellow. For
        // example, 19 of 20 gives 95, which is yellow, not red. Otherwise the default bar is used
        // and the remainder keeps its layout colour.
        if (progress > 95) {
            membership_list_item_progress.setProgressDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.progress_bar_horizontal_red));
            membership_list_item_remainder.setTextColor(ContextCompat.getColor(mContext, R.color.DarkRed));
        } else if (progress > 90) {
            membership_list_item_progress.setProgressDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.progress_bar_horizontal_yellow));
            membership_list_item_remainder.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
        } else {
            membership_list_item_progress.setProgressDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.progress_bar_horizontal));
        }

        return view;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("套餐余量查询");
        // The header colour is applied before initViews builds the list.
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        initViews();
    }
}
