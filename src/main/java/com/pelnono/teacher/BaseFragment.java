/*
 * Registers each fragment as a JMessage event receiver in onCreate and unregisters it in
 * onDestroy, so subclasses get event callbacks only while created.
 */
package com.pelnono.teacher;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Fragment 基类：注册极光事件接收，子类的 onEvent 由此收到
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event arrives during teardown.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}
