package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.pelnono.teacher.ui.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (J14), theme switch (J15), sign out (J16) and about us (J17). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aboutUsOffersTheListedNumberAndAsksForQq() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.about_activity_call_phone_layout).performClick();
        assertNotNull(AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打电话联系 客服热线"));
        about.findViewById(R.id.about_activity_link_qq_layout).performClick();
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(about.isFinishing());
    }
}
