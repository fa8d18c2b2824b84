/*
 * On any broadcast it receives, it registers AppConfig.wechatAppId with the stored activity's
 * wxApi. The intent's contents are not read.
 */
package app.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.im.AppConfig;

import com.pelnono.teacher.BaseActivity;

public class JPushRegisterReceiver extends BroadcastReceiver {
    public final BaseActivity activity;

    public JPushRegisterReceiver(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        activity.wxApi.registerApp(AppConfig.wechatAppId);
    }
}
