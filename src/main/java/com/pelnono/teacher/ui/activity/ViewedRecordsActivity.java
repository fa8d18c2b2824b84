/*
 * Shows the who-viewed-me list by adding one fragment, picked by account type, to main_container.
 * A loading dialog is shown on first creation and dismissed through the fragment's completion
 * callback.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.data.util.AppUtils;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.BeViewedFragment_Mechanism;
import com.pelnono.teacher.ui.fragment.BeViewedFragment_Resume;

/**
 * 谁看过我
 */
public class ViewedRecordsActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_viewed_records;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("谁看过我");
        // When savedInstanceState is not null, the activity is being recreated and the fragment
        // manager restores the fragment itself, so neither the dialog nor a new fragment is added.
        if (savedInstanceState == null) {
            showLoadingDialog("正在加载...");
        }
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));

        // For a mechanism-type account, the resume fragment is the one shown.
        if (savedInstanceState == null && AppUtils.isMechanismType()) {
            BeViewedFragment_Resume beViewedFragment = BeViewedFragment_Resume.newInstance("collection", "谁看过我");
            beViewedFragment.setCompletedListener(this::dismissLoadingDialog);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, beViewedFragment).commit();
        }

        // For a personal account, the mechanism fragment is shown, with the same arguments and
        // dismissal callback.
        if (savedInstanceState == null && AppUtils.isPersonalType()) {
            BeViewedFragment_Mechanism beViewedFragment = BeViewedFragment_Mechanism.newInstance("collection", "谁看过我");
            beViewedFragment.setCompletionListener(this::dismissLoadingDialog);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, beViewedFragment).commit();
        }
    }
}
