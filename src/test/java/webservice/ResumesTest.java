package webservice;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** Resumes and interviews: entries kept per account, an application seen by the institution, unlock, invitation answered. */
public class ResumesTest {
    private final Client c;

    public ResumesTest() throws Exception {
        c = new Client();
    }

    @After
    public void stop() {
        c.server.stop();
    }

    @Test
    public void resumeApplicationUnlockAndInvitation() throws Exception {
        JSONObject person = c.register("13600000001", true, "nickname", "钱老师");
        JSONObject other = c.register("13600000003", true, "nickname", "孙老师");
        JSONObject school = c.register("13600000002", false, "name", "第一中学");
        Object pu = person.get("uid"), pt = person.get("token"), su = school.get("uid"), st = school.get("token");
        String rc = "ResumeController/main";
        assertEquals(1, c.post(rc, "datatype", "eduExperienceditorCommit", "uid", pu, "token", pt, "id", 0, "name", "师范大学",
                "sdate", "2015-09-01", "edate", "2012-07-01").getIntValue("code"));
        c.post(rc, "datatype", "eduExperienceditorCommit", "uid", pu, "token", pt, "id", 0, "name", "师范大学", "sdate", "2012-09-01", "edate", "2016-07-01");
        c.post(rc, "datatype", "eduExperienceditorCommit", "uid", other.get("uid"), "token", other.get("token"), "id", 0, "name", "别的大学");
        JSONObject brief = c.post("PersonalController/main", "datatype", "GetResumeBriefInformation", "uid", su, "token", st, "resumeid", pu).getJSONObject("data");
        assertEquals(1, brief.getJSONArray("edus").size());
        assertEquals("钱老师", brief.getString("name"));

        c.server.setLicensePass(school.getString("uid"), 1);
        int job = c.post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", su, "token", st, "id", 0, "job_name", "物理教师",
                "job_one_type_id", "2").getJSONObject("data").getIntValue("id");
        c.post("PersonalController/main", "datatype", "doCommitJobApplication", "uid", pu, "token", pt, "job_id", job);
        String e = "EducationalController/main";
        JSONArray received = c.post(e, "datatype", "doGetMyResumeReceivedRedord", "uid", su, "token", st).getJSONArray("data");
        assertEquals("钱老师", received.getJSONObject(0).getString("name"));

        c.post(e, "datatype", "InsertMyBrowsingRecords", "uid", su, "token", st, "educational_id", su, "resume_id", pu);
        assertEquals("第一中学", c.post("PersonalController/main", "datatype", "GetEducationalListBrowseMe", "uid", pu, "token", pt, "page", 0)
                .getJSONArray("data").getJSONObject(0).getString("education_name"));
        for (int i = 0; i < 3; i++) {    // the free allowance unlocks 3 contacts; the same resume twice counts once
            assertEquals(0, c.post(e, "datatype", "AddEducationScanUserLinkWay", "uid", su, "token", st, "user_id", pu).getIntValue("code"));
        }
        assertEquals(1, c.post(e, "datatype", "GetEducationViewCount", "uid", su, "token", st).getJSONArray("data").getJSONObject(0).getIntValue("view_user_count"));

        assertEquals(1, c.post(e, "datatype", "doCommitMyInviteInterview", "uid", su, "token", st, "usr_id", pu, "date", "2030-01-02").getIntValue("code"));
        c.post(e, "datatype", "doCommitMyInviteInterview", "uid", su, "token", st, "usr_id", pu, "jobid", job, "jobname", "物理教师",
                "date", "2030-01-02", "time", "09:00", "address", "教学楼101");
        JSONObject invite = c.post("PersonalController/main", "datatype", "doGetMyInterviewInvitationRecord", "uid", pu, "token", pt,
                "page", 0, "size", 10).getJSONArray("data").getJSONObject(0);
        assertEquals(0, c.post("PersonalController/main", "datatype", "doGetMyInterviewInvitationRecord", "uid", other.get("uid"),
                "token", other.get("token"), "page", 0, "size", 10).getJSONArray("data").size());
        c.post("PersonalController/main", "datatype", "doModifyInterviewInvitationViewState", "uid", pu, "token", pt, "action", "AGREE",
                "itemid", invite.get("id"));
        assertEquals(1, c.post(e, "datatype", "doGetMyInviteInterviewRecords", "uid", su, "token", st, "educational_id", su, "del", 0)
                .getJSONArray("data").getJSONObject(0).getIntValue("invite_state"));
    }
}
