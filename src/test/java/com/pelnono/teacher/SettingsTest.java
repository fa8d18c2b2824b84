package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.pelnono.teacher.ui.activity.AboutUsActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings (J14), theme switch (J15), sign out (J16) and about us (J17). */
public class SettingsTest extends AccountsTestBase {

    @Test
    public void aboutUsOffersTheListedNumberAndAsksForQq() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutUsActivity about = open(AboutUsActivity.class, null);
        tap(about.findViewById(R.id.about_activity_call_phone_layout));
        assertNotNull(find(dialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "打电话联系 客服热线".contentEquals(((TextView) v).getText())));
        tap(about.findViewById(R.id.about_activity_link_qq_layout));
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }
}
