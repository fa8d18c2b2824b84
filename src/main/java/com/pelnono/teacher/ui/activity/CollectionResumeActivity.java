/*
 * Shows the résumé collection by adding CollectionResumeFragment to main_container. The loading
 * dialog stays up until the fragment calls its completion listener, and the header is tinted with
 * the light main colour.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.CollectionResumeFragment;

/**
 * 简历收藏
 */
public class CollectionResumeActivity extends BaseActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        showLoadingDialog("正在加载...");
        setTitle("我的收藏");
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        CollectionResumeFragment fragment = CollectionResumeFragment.newInstance("collection", "简历收藏");
        // Set before the transaction commits, so the listener is in place before the fragment can
        // finish loading.
        fragment.setCompletionListener(() -> dismissLoadingDialog());
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_resume;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }
}
