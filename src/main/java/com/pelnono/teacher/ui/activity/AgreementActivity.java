/*
 * Shows the user service agreement. initContent sets the title, finds the content TextView and
 * starts a new background Thread that runs AgreementLoader with this activity and that view, so
 * the loading work runs off the UI thread.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.teacher.listener.AgreementLoader;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

public class AgreementActivity extends BaseActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("示例平台用户服务协议");
        //初始化
        TextView textView = findViewById(R.id.agreement_content_tex);
        //启动线程加载协议数据
        new Thread(new AgreementLoader(this, textView)).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    /**
     * Static accessor returning the given activity's mContext for code outside the class.
     */
    public static Context getHostContext(AgreementActivity activity) {
        return activity.mContext;
    }

}
