package com.pelnono.teacher.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnono.teacher.R;

/**
 * 点开的推送通知：显示通知的标题和内容（PushMessageReceiver 打开）
 */
public class JPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush);
        TextView title = findViewById(R.id.jpush_title_tv);
        TextView content = findViewById(R.id.jpush_content_tv);
        title.setText(getIntent().getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        content.setText(getIntent().getStringExtra("cn.jpush.android.ALERT"));
    }
}
