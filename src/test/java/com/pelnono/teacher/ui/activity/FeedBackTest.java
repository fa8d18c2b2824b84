/*
 * Signs in an institution, reaches feedback from the mine screen, and checks the empty-text
 * refusal, the character counter, a picture upload and the reply on the records screen. Two more
 * tests cover a submission with no account and the phone and QQ entries.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.GroupBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback with a picture, its record with the operator's reply, and the service phone. */
public class FeedBackTest extends AccountsTestBase {

    @Test
    public void feedbackWithAPictureShowsInTheRecords() throws Exception {
        com.alibaba.fastjson.JSONObject account = signedIn("13977770007", 2, "name", "实验小学");
        FeedBackActivity fb = reach(FeedBackActivity.class, mine(), R.id.mechainsm_item_feedback);
        // Submitting with no text is refused with a toast.
        tap(fb.findViewById(R.id.btn_sure));
        assertEquals("留下你宝贵的意见吧", ShadowToast.getTextOfLatestToast());
        fb.feedbackEdit.setText("简历页打不开");
        // Six characters typed, of the limit shown after the slash.
        assertEquals("6/300", fb.countView.getText().toString());
        androidx.recyclerview.widget.RecyclerView grid = fb.findViewById(R.id.recyclerView);
        // The grid starts with a single tile, the add tile.
        waitFor(() -> grid.getChildCount() == 1);
        pickPhoto(fb, grid.getChildAt(0)); // the "+" tile
        // The picked photo adds a second tile.
        waitFor(() -> grid.getChildCount() == 2);
        tap(fb.findViewById(R.id.btn_sure));
        waitFor(() -> dialog().findViewById(R.id.txt_msg) != null
                && ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString().startsWith("意见反馈成功"));
        // Reads the records from the server to check that the first record carries one image.
        assertEquals(1, call("FeedBackController/doQueryFeedBackRecords", "uid", account.getString("uid"), "token", account.getString("token"))
                .getJSONArray("data").getJSONObject(0).getJSONArray("images").size()); // the picture went with it

        tap(fb.findViewById(R.id.activity_header_btn_tv)); // 反馈记录
        Intent next = nextScreen();
        assertEquals(FeedBackRecoresActivity.class.getName(), next.getComponent().getClassName());
        FeedBackRecoresActivity records = open(FeedBackRecoresActivity.class, next);
        waitFor(() -> records.adapter != null);
        // The first group is the feedback just sent, and its child is the reply.
        GroupBean record = records.adapter.getGroups().get(0);
        assertEquals("简历页打不开", record.getTitle());
        assertTrue(record.getChildBeans().get(0).getTitle().startsWith("实验小学回复：感谢您的反馈"));
    }

    /** A feedback the server refuses (no account signed in) closes the loading dialog and says why. */
    @Test
    public void refusedFeedbackIsReported() {
        FeedBackActivity fb = open(FeedBackActivity.class, new Intent());
        fb.feedbackEdit.setText("简历页打不开");
        tap(fb.findViewById(R.id.btn_sure));
        // With no account signed in, the server answers with the expired-login message.
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is closed after the refusal.
        assertFalse(fb.loadingDialog.dialog.isShowing());
    }

    @Test
    public void servicePhoneOpensTheDialler() {
        FeedBackActivity fb = open(FeedBackActivity.class, new Intent());
        // Chooses the edit-before-calling option from the service phone's choices.
        tapText(fb.findViewById(R.id.service_telephone), "呼叫前编辑");
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is the configured service number with its dashes removed.
        assertEquals("tel:" + fb.getString(R.string.serviceTel).replace("-", ""), dial.getDataString());
        tap(fb.findViewById(R.id.service_qq));
        // The test environment has no QQ app, so the QQ entry reports it.
        assertEquals("未安装QQ应用", ShadowToast.getTextOfLatestToast());
    }
}
