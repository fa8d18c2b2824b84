/*
 * Runs one share end to end on a fresh AppServer. A school account is signed in and licensed and
 * posts a job, then a teacher account signs in and WeChat is registered as installed. The job page
 * is opened for the teacher, and its share dialog starts an intent to WeChat, which the test
 * decodes back into a SendMessageToWX.Req to check the scene, the title and the link. An OK
 * response carrying the same transaction is then fed to WXEntryActivity, which must finish.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import app.data.util.TeacherPrefs;

import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Jobs 7 and 8: a teacher shares a job to WeChat Moments from its page; WeChat's answer comes back to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWechatTest {
    private AppServer srv;

    @After
    public void stop() {
        srv.stop();
    }

    @Test
    public void jobPageSharedToMomentsAndWechatAnswers() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000031", false);
        // The school's uid is captured before the second signIn replaces the stored account; it
        // becomes the page's cid.
        String school = TeacherPrefs.getTeacherUid();
        srv.server.setLicensePass(school, 1);
        int job = srv.post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school, "token", TeacherPrefs.getTeacherToken(),
                "id", 0, "job_name", "语文教师", "job_one_type_id", "2", "job_provinceid", "1000", "job_city_id", "1001").getJSONObject("data").getIntValue("id");
        // The second sign-in replaces the stored uid and token with the teacher's, and that uid is
        // passed to the page as rid.
        srv.signIn("13900000032", true);
        AppServer.installWechat();

        JobActivity page = Robolectric.buildActivity(JobActivity.class, new Intent(srv.context, JobActivity.class).putExtra("FLAG_reload", 1)
                .putExtra("jobid", job).putExtra("cid", Integer.parseInt(school)).putExtra("rid", TeacherPrefs.getTeacherUid())).setup().get();
        // The page loads the job asynchronously; a non-null jobsItem means the data has arrived
        // and the share has something to send.
        AppServer.waitFor(() -> page.jobsItem != null);
        // Calling the listener directly, with a null view, opens the share dialog, which is then
        // read as the latest dialog.
        page.leftImageListener.onClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.wechatmoments_tv).performClick();

        Intent sent = shadowOf(page).getNextStartedActivity();
        // The SDK carries the request as intent extras, so rebuilding a Req from them recovers
        // exactly what was sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("实验小学正在招聘[语文教师]职位", req.message.title);
        // The shared link is built from the job id returned when the job was posted.
        assertEquals("https://m.recruit.example/eduJob/" + job + ".html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // The request's transaction is copied so that the response answers that request.
        resp.transaction = req.transaction;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The response travels as extras, as WeChat would deliver it; a finishing activity right
        // after setup shows the answer was handled and the screen closed itself.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(answer)).setup().get();
        assertTrue(entry.isFinishing());
    }
}
