/*
 * Reuses the agreement page to show a tapped push notification: the intent's notification title
 * goes to the title bar and its alert text to the content view.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnono.teacher.R;

/**
 * 点开的推送通知：标题与内容（版式同用户协议页）
 */
public class JPushActivity extends AgreementActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        TextView content = findViewById(R.id.agreement_content_tex);
        content.setText(getIntent().getStringExtra("cn.jpush.android.ALERT"));
    }
}
