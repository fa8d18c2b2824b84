/*
 * Checks that the about page places a phone call only after the phone permission is granted. The
 * helper opens the page from the settings screen and taps the call button. It reads back the
 * request from Robolectric's activity shadow and hands the chosen answer straight to the page's
 * result callback. A denial must end in a toast; a grant must open the call dialog.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.AboutUsActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.SetupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The system's answer to a permission request reaches the screen's listener without the screen forwarding it. */
public class PermissionHelperTest extends AccountsTestBase {

    /** Opens the about page from the settings, taps its call button and answers the system prompt it raises. */
    private static void call(SetupActivity setup, int answer) {
        AboutUsActivity about = reach(AboutUsActivity.class, setup, R.id.setup_activity_about_us_layout);
        tap(about.findViewById(R.id.about_activity_call_phone_layout));
        // The request that the tap raised is the last one recorded for the page, and its first
        // entry must be CALL_PHONE.
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // On a grant, the application shadow is updated before the callback runs, so any later
            // permission check inside the page already sees the grant.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // The request's own code is sent back with one result per requested permission, as the
        // system would deliver it.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
    }

    @Test
    public void aboutPageCallsOnlyOnceThePhonePermissionIsGiven() {
        signedIn("13966660004", 1, "nickname", "李老师");
        SetupActivity setup = settings();
        // The denial comes first, so the grant below also proves that a refused prompt can be
        // asked again.
        call(setup, PackageManager.PERMISSION_DENIED);
        assertEquals("用户已取消授权", ShadowToast.getTextOfLatestToast());
        call(setup, PackageManager.PERMISSION_GRANTED);
        assertNotNull(find(dialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "打电话联系 客服热线".contentEquals(((TextView) v).getText())));
    }
}
