/*
 * Shows the browse/purchase record screen by adding a ViewResumeRecordFragment, created with
 * "collection" and "简历收藏", into main_container under a header tinted with the light main color.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.ViewResumeRecordFragment;

public class ResumePurchaseRecordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_purchase_record;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("浏览/购买记录");
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        ViewResumeRecordFragment viewResumeRecordFragment = ViewResumeRecordFragment.newInstance("collection","简历收藏");
        // The fragment's completion callback dismisses this activity's loading dialog.
        viewResumeRecordFragment.setCompletedListener(this::dismissLoadingDialog);
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, viewResumeRecordFragment).commit();
    }

}
