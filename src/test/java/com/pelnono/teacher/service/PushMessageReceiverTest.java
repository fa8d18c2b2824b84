/*
 * Sends the two push broadcasts to the app and lets the main looper deliver them. A received
 * message shows a toast. An opened notification starts JPushActivity, and the test builds that
 * screen from the started intent to read its title and text.
 */
package com.pelnono.teacher.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.JPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the push broadcasts reach the receiver through its manifest filter; an opened notification shows on JPushActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void anOpenedNotificationLandsOnJPushActivityWithItsTitleAndText() {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package name, which the broadcast needs to match the
        // receiver's filter.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "新职位"));
        // Broadcasts are delivered on the main looper, so it must be idled before the toast can be
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("发送消息到MainActivity", ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "面试提醒")
                .putExtra("cn.jpush.android.ALERT", "明天上午九点面试"));
        ShadowLooper.idleMainLooper();
        // The intent the receiver started for the opened notification.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JPushActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the receiver's own intent, so the title and alert extras reach
        // it.
        JPushActivity screen = Robolectric.buildActivity(JPushActivity.class, started).setup().get();
        // The title view is a field of BaseActivity, hence the cast.
        assertEquals("面试提醒", ((com.pelnono.teacher.BaseActivity) screen).titleTextView.getText().toString());
        assertEquals("明天上午九点面试", ((TextView) screen.findViewById(R.id.agreement_content_tex)).getText().toString());
    }
}
