package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.teacher.ui.activity.AgreementActivity;
import com.pelnono.teacher.ui.activity.PolicyActivity;
import com.pelnono.teacher.ui.activity.PolicySdkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement, privacy policy and SDK list pages (J3-J5) show their content. */
@RunWith(RobolectricTestRunner.class)
public class PoliciesTest {

    private static String textAfterLoad(TextView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    @Test
    public void agreementPolicyAndSdkListShowTheirContent() throws Exception {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals("示例平台用户服务协议", agreement.titleTextView.getText().toString());
        assertTrue(textAfterLoad(agreement.findViewById(R.id.agreement_content_tex)).contains("用户服务协议"));

        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertTrue(textAfterLoad(policy.findViewById(R.id.agreement_content_tex)).contains("用户隐私政策"));

        PolicySdkListActivity sdk = Robolectric.buildActivity(PolicySdkListActivity.class).setup().get();
        LinearLayout list = sdk.findViewById(R.id.listview);
        // the introduction, 7 SDK rows and 11 permission rows
        assertEquals(19, list.getChildCount());
    }
}
