/*
 * Checks the record screens around a resume, using the school, teacher and application that
 * applied() leaves with the school signed in. Each test seeds one record through the server, opens
 * the screen that lists it (mostly through AppServer.fromMine from the mine page), and waits for
 * the list to load. It then acts on the first row and checks that the list and the server agree.
 * One test signs the teacher back in to see the school's visit from the other side.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.waitFor;
import static com.pelnono.teacher.AppServer.withText;
import static com.pelnono.teacher.ResumeSteps.confirm;
import static com.pelnono.teacher.ResumeSteps.row;
import static com.pelnono.teacher.ResumeSteps.signInAs;
import static com.pelnono.teacher.ResumeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;
import com.pelnono.teacher.ui.activity.ApplyResumesActivity;
import com.pelnono.teacher.ui.activity.CollectionResumeActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.activity.ResumePurchaseRecordActivity;
import com.pelnono.teacher.ui.activity.ViewedRecordsActivity;
import com.pelnono.teacher.ui.fragment.BeViewedFragment_Mechanism;
import com.pelnono.teacher.ui.fragment.BeViewedFragment_Resume;
import com.pelnono.teacher.ui.fragment.CollectionResumeFragment;
import com.pelnono.teacher.ui.fragment.ViewResumeRecordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The records around a resume: applications received, collected resumes, who viewed whom, unlocked resumes. */
public class ResumeRecordsTest extends ResumeSteps.Applied {
    /**
     * Calls EducationalController as the school account.
     */
    private JSONObject asSchool(String datatype, Object... kv) throws Exception {
        return s.as(school, "EducationalController/main", datatype, kv);
    }

    /**
     * Runs the main looper once so the host's fragment transaction has run, then returns its first
     * fragment. The cast is unchecked, so a wrong type fails only where the caller assigns the
     * result.
     */
    private static <T extends Fragment> T hosted(androidx.fragment.app.FragmentActivity host) {
        ResumeSteps.idle(0);
        @SuppressWarnings("unchecked") T f = (T) host.getSupportFragmentManager().getFragments().get(0);
        return f;
    }

    @Test
    public void applicationIsReadAndMarkedFromItsDetail() throws Exception {
        ApplyResumesActivity list = ResumeSteps.open(ApplyResumesActivity.class, new Intent());
        // The fixture's single application, with the count label showing 1.
        waitFor(() -> list.resumeList.size() == 1 && "1".contentEquals(list.applyresumes_count_tv.getText()));
        tap(row(list.mRecyclerView, 0));
        // The detail screen is built from the intent the list started, so it gets the same extras
        // the tap sent.
        ApplyResumeDetailActivity detail = Robolectric.buildActivity(ApplyResumeDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> list.resumeList.get(0).getViewState() == 1);   // the list row hears the read flag
        tap(detail.applyresumedetail_changestate_bt);
        // The state button opens a dialog whose option is found by its label.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "标记为待定").performClick();
        waitFor(() -> list.resumeList.get(0).getState() == 1);
        // The server's copy of the received application has state 1 as well; the datatype is used
        // with the spelling shown.
        assertEquals(1, asSchool("doGetMyResumeReceivedRedord").getJSONArray("data").getJSONObject(0).getIntValue("state"));
    }

    @Test
    public void collectedResumeIsListedThenRemoved() throws Exception {
        // With is_del 1, this call leaves exactly one collected resume, as the list wait below
        // shows.
        asSchool("DoCollectionResume", "educational_id", school.get("uid"), "user_id", person.get("uid"), "is_del", 1);
        CollectionResumeActivity host = AppServer.fromMine(CollectionResumeActivity.class, R.id.mechainsm_item_collection);
        CollectionResumeFragment list = hosted(host);
        waitFor(() -> list.items.size() == 1);
        assertEquals("您一共收藏了1份简历", list.activity_list_total_tex.getText().toString());
        // The cancel control sits inside the row, and the removal needs the alert confirmed.
        tap(row(list.recyclerview, 0).findViewById(R.id.item_collection_cancel_layout));
        confirm();
        waitFor(() -> list.items.isEmpty());
        assertEquals(0, asSchool("GetCollectionResumes", "page", 0).getJSONArray("data").size());
    }

    @Test
    public void schoolSeesWhoViewedItAndDeletesARecord() throws Exception {
        // The teacher reading the school's introduction is what creates the visit record the
        // school then sees.
        s.as(person, "EducationalController/main", "GetTitutionalIntroduce", "education_id", school.get("uid"));
        ViewedRecordsActivity host = AppServer.fromMine(ViewedRecordsActivity.class, R.id.mechainsm_item_wholookme);
        BeViewedFragment_Resume list = hosted(host);
        waitFor(() -> list.items.size() == 1);
        assertEquals("您一共被1个求职查看过1次", list.activity_list_total_tex.getText().toString());
        // A long press on the row asks to delete the record, and the confirm that follows
        // completes it.
        row(list.mRecyclerView, 0).performLongClick();
        confirm();
        waitFor(() -> list.items.isEmpty());
        assertEquals(0, asSchool("doGetWhoHasSeenMeList", "page", 0).getJSONArray("data").size());
    }

    @Test
    public void teacherSeesWhichSchoolViewedTheResumeAndOpensIt() throws Exception {
        // The opposite direction: the school is recorded as having browsed the teacher's resume.
        asSchool("InsertMyBrowsingRecords", "educational_id", school.get("uid"), "resume_id", person.get("uid"), "name", "李老师");
        // The rest of this test runs as the teacher.
        signInAs(person, true);
        ViewedRecordsActivity host = AppServer.fromMine(ViewedRecordsActivity.class, R.id.personal_mine_item_looked_me);
        BeViewedFragment_Mechanism list = hosted(host);
        waitFor(() -> list.entities.size() == 1);
        assertEquals("您一共被1个HR查看过", list.activity_list_total_tex.getText().toString());
        tap(row(list.mRecyclerView, 0));
        // This local shadows the school field, which is why the comparison below says this.school.
        Intent school = shadowOf(host).getNextStartedActivity();
        assertEquals(MechanismActivity.class.getName(), school.getComponent().getClassName());
        // The school's page receives the school's uid as educationId; 0 is only the fallback when
        // the extra is missing.
        assertEquals(this.school.getIntValue("uid"), school.getIntExtra("educationId", 0));
    }

    @Test
    public void unlockedResumeIsInTheRecordsAndOpens() throws Exception {
        // Records that the school unlocked the teacher's contact.
        asSchool("AddEducationScanUserLinkWay", "user_id", person.get("uid"), "name", "李老师");
        ResumePurchaseRecordActivity host = AppServer.fromMine(ResumePurchaseRecordActivity.class, m -> {
            MenuItemButton_Horizontal records = m.findViewById(R.id.mechainsm_item_view_records);
            // The menu button's click listener is called directly instead of performClick on the
            // view.
            records.onClickListener.onClick(records);
        });
        ViewResumeRecordFragment list = hosted(host);
        waitFor(() -> list.resumeItems.size() == 1);
        tap(row(list.recyclerview, 0));
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(ResumePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is opened with the teacher's uid as a string.
        assertEquals(person.getString("uid"), preview.getStringExtra("uid"));
    }
}
