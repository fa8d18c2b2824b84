/*
 * Shows the conversation list by adding a MessageFragment to main_container, with the base class's
 * status bar view hidden.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.MessageFragment;

/**
 * 我的新消息
 */
public class ConversationsActivity extends BaseActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        statusBarView.setVisibility(View.GONE);
        setTitle("我的会话列表");
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, MessageFragment.newInstance("home", "消息")).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }
}
