/*
 * Drives each resume editor screen of a signed-in personal account under Robolectric against the
 * in-process AppServer, and checks both what the editor posts and what the server then stores. A
 * typical test opens an editor through editor(), fills it through the ResumeSteps dialog helpers,
 * taps save, waits on a LiveEventBus channel captured by listen(), and reads the stored resume
 * back through part(). The hub tests first seed two entries per part on the server. They then open
 * the resume hub from the personal tab of MainActivity. Instead of running the sub-editors, they
 * post on the channels those editors answer on and check that the hub's rows follow.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.waitFor;
import static com.pelnono.teacher.ResumeSteps.choose;
import static com.pelnono.teacher.ResumeSteps.confirm;
import static com.pelnono.teacher.ResumeSteps.listen;
import static com.pelnono.teacher.ResumeSteps.pickDate;
import static com.pelnono.teacher.ResumeSteps.tap;
import static com.pelnono.teacher.ResumeSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorBaseInfActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorCertActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorEduActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorExpectActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorTrainActivityActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorWorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Each part of a personal account's resume through its own editor screen. */
@RunWith(RobolectricTestRunner.class)
public class ResumeEditorTest {
    /**
     * Server the app talks to; setUp builds a new one for each test and tearDown stops it.
     */
    private AppServer s;

    @Before
    public void setUp() throws Exception {
        s = new AppServer();
        // The true flag signs in a personal account, the same meaning ResumeSteps gives it when it
        // signs in the teacher side.
        s.signIn("13700000001", true);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** An editor for a new entry (record null) or an existing one, answering on the channel. */
    private static <T extends Activity> T editor(Class<T> screen, String channel, JSONObject record) {
        // "upd" is 0 for a new entry and 1 for an existing one, and "FLAG_Serializable_Act" names
        // the channel the editor answers on. For example, editor(ResumeEditorCertActivity.class,
        // "RESUME_CERT_EDIT_1", stored) sends upd 1 plus the record as JSON text.
        Intent extras = new Intent().putExtra("upd", record == null ? 0 : 1).putExtra("FLAG_Serializable_Act", channel).putExtra("size", 2);
        if (record != null) extras.putExtra("FLAG_Serializable", record.toJSONString());
        // open() runs the activity through setup(), so it is created, started and resumed before
        // the test touches any view.
        return ResumeSteps.open(screen, extras);
    }

    private JSONArray part(String key) throws Exception {
        JSONObject me = ResumeSteps.me();
        // Asks for the brief resume as the signed-in account, using its own uid as the resume id.
        // It returns one array of the data object: "jobs", "projects", "edus", "trains" or
        // "certs".
        return s.as(me, "PersonalController/main", "GetResumeBriefInformation", "resumeid", me.get("uid")).getJSONObject("data").getJSONArray(key);
    }

    @Test
    public void intentionIsAddedThenDeleted() throws Exception {
        // Listening starts before the editor opens, so the post it makes on saving is not missed;
        // the intention editor gets a null channel and answers on this fixed one.
        JSONObject[] added = listen("INTENTION_ADDED");
        ResumeEditorExpectActivity a = editor(ResumeEditorExpectActivity.class, null, null);
        tap(a.findViewById(R.id.commit_save_btn));
        // With nothing filled in, the save stops at the first rule, the missing job, and only
        // shows the toast.
        assertEquals("请选择期望职位", ShadowToast.getTextOfLatestToast());
        a.resume_editor_intent_jobs_tex.setText("物理教师");   // as the job picker answers: "two:PID:one"
        // The two class ids must agree with the ends of the job code, as set here: two is 21 and
        // one is 2.
        a.jobCode = "21:PID:2";
        a.classOneId = "2";
        a.classTwoId = "21";
        tap(a.findViewById(R.id.resume_editor_intent_area_layout));
        RightBean city = new RightBean("广州市");
        city.setPid(440000);
        city.setCode(440100);
        // The area row starts a picker screen; the test answers it with request code 1 and a city
        // whose code is 440100, the value the stored record must carry as city_id.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("sel", city));
        tap(a.findViewById(R.id.resume_editor_intent_sal_layout));
        // choose() clicks a row by index in the list dialog the previous tap opened: the salary
        // list here, then the arrival list.
        choose(2);
        tap(a.findViewById(R.id.resume_editor_intent_arrival_layout));
        choose(1);
        tap(a.findViewById(R.id.commit_save_btn));
        waitFor(() -> added[0] != null);
        // The only intention on the account, as the check for zero after its deletion shows.
        JSONObject stored = part("jobs").getJSONObject(0);
        assertEquals(440100, stored.getIntValue("city_id"));

        // The delete channel carries the record's id, so listening has to wait until the stored id
        // is known.
        JSONObject[] deleted = listen("INTENTION_DELETED_" + stored.get("id"));
        // Passing the stored record sets upd to 1, which opens the editor on an existing entry
        // with its delete button.
        ResumeEditorExpectActivity edit = editor(ResumeEditorExpectActivity.class, null, stored);
        tap(edit.findViewById(R.id.resume_editor_delete_btn));
        confirm();
        waitFor(() -> deleted[0] != null);
        // The post carries the server's delete result under "del"; any count above zero passes.
        assertTrue(deleted[0].getIntValue("del") > 0);
        assertEquals(0, part("jobs").size());
    }

    @Test
    public void workEntryIsSavedAndHandedBack() throws Exception {
        JSONObject[] saved = listen("RESUME_WORK_ADD_1");
        ResumeEditorWorkActivity a = editor(ResumeEditorWorkActivity.class, "RESUME_WORK_ADD_1", null);
        tap(a.findViewById(R.id.commit_save_btn));
        // An empty work form is refused first for the missing unit name.
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
        // Each row opens an input dialog, which type() fills and commits, so a tap and a type
        // always go in pairs.
        tap(a.findViewById(R.id.resume_editor_unit_name_layout));
        type("第一中学");
        tap(a.findViewById(R.id.resume_editor_starttime_layout));
        // pickDate() confirms whatever date the dialog shows first, so the test never chooses a
        // specific start date.
        pickDate();
        tap(a.findViewById(R.id.resume_editor_assume_office_layout));
        type("物理教师");
        tap(a.findViewById(R.id.resume_editor_address_layout));
        type("北京海淀");
        tap(a.findViewById(R.id.resume_editor_office_remark_layout));
        type("高二物理");
        tap(a.findViewById(R.id.commit_save_btn));
        waitFor(() -> saved[0] != null);
        // The editor hands back the unit name as project_name, and the server keeps the post as
        // project_post under "projects".
        assertEquals("第一中学", saved[0].getString("project_name"));
        // A successful save closes the editor.
        assertTrue(a.isFinishing());
        assertEquals("物理教师", part("projects").getJSONObject(0).getString("project_post"));
    }

    @Test
    public void educationEndingBeforeItStartsIsRefused() throws Exception {
        JSONObject[] saved = listen("RESUME_EDU_ADD_1");
        ResumeEditorEduActivity a = editor(ResumeEditorEduActivity.class, "RESUME_EDU_ADD_1", null);
        tap(a.findViewById(R.id.resume_editor_edu_name_input));
        type("师范大学");
        tap(a.findViewById(R.id.resume_editor_edu_specialty_input));
        type("物理学");
        tap(a.findViewById(R.id.resume_editor_edu_edu_input));
        // Third row of the education level list.
        choose(3);
        tap(a.findViewById(R.id.resume_editor_edu_des_input));
        type("四年本科");
        tap(a.findViewById(R.id.resume_editor_edu_sdate_layout));
        pickDate();
        tap(a.findViewById(R.id.resume_editor_edu_edate_layout));
        pickDate();
        // After both pickers are confirmed, the start date is overwritten so it falls after the
        // picked end date, which must trigger the end-before-start refusal.
        a.startDate = "2030-09-01";
        tap(a.findViewById(R.id.commit_save_btn));
        waitFor(() -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        // An early start date lets the same form save without picking the dates again.
        a.startDate = "2012-09-01";
        tap(a.findViewById(R.id.commit_save_btn));
        waitFor(() -> saved[0] != null);
        // The specialty travels as "title" and the school as "name".
        assertEquals("物理学", saved[0].getString("title"));
        assertEquals("师范大学", part("edus").getJSONObject(0).getString("name"));
    }

    @Test
    public void trainingIsSaved() throws Exception {
        JSONObject[] saved = listen("RESUME_TRAIN_ADD_1");
        ResumeEditorTrainActivityActivity a = editor(ResumeEditorTrainActivityActivity.class, "RESUME_TRAIN_ADD_1", null);
        // The layouts and texts pair up by index: each layout is tapped and then gets the text at
        // the same position.
        int[] fields = {R.id.resume_editor_train_name_layout, R.id.resume_editor_train_content_layout, R.id.resume_editor_train_post_layout,
                R.id.resume_editor_train_description_layout};
        String[] texts = {"教师进修学校", "新课标", "学员", "结业"};
        for (int i = 0; i < fields.length; i++) {
            tap(a.findViewById(fields[i]));
            type(texts[i]);
        }
        tap(a.findViewById(R.id.commit_save_btn));
        // With the text fields filled but no dates, the save is refused for the missing start
        // date.
        assertEquals("请选择培训开始时间", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.resume_editor_train_sdate_layout));
        pickDate();
        tap(a.findViewById(R.id.resume_editor_train_edate_layout));
        pickDate();
        tap(a.findViewById(R.id.commit_save_btn));
        waitFor(() -> saved[0] != null);
        // The training content comes back under "content".
        assertEquals("新课标", part("trains").getJSONObject(0).getString("content"));
    }

    @Test
    public void certificateIsSavedThenDeleted() throws Exception {
        JSONObject[] saved = listen("RESUME_CERT_ADD_1");
        ResumeEditorCertActivity a = editor(ResumeEditorCertActivity.class, "RESUME_CERT_ADD_1", null);
        tap(a.findViewById(R.id.resume_editor_cert_name_input));
        type("教师资格证");
        tap(a.findViewById(R.id.resume_editor_cert_organization_input));
        type("教育局");
        tap(a.findViewById(R.id.resume_editor_cert_gettime_input));
        pickDate();
        tap(a.findViewById(R.id.resume_editor_cert_des_input));
        type("高中物理");
        tap(a.findViewById(R.id.resume_editor_cert_sdate_layout));
        pickDate();
        tap(a.findViewById(R.id.commit_save_btn));
        // A start date alone is not enough; the end date has its own check.
        assertEquals("请选择证书结束时间", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.resume_editor_cert_edate_layout));
        pickDate();
        tap(a.findViewById(R.id.commit_save_btn));
        waitFor(() -> saved[0] != null);
        JSONObject stored = part("certs").getJSONObject(0);
        // The issuing organization is stored as edu_name.
        assertEquals("教育局", stored.getString("edu_name"));

        // Unlike the intention, a certificate deletion answers on the channel passed to the
        // editor, not on one keyed by the record's id.
        JSONObject[] deleted = listen("RESUME_CERT_EDIT_1");
        ResumeEditorCertActivity edit = editor(ResumeEditorCertActivity.class, "RESUME_CERT_EDIT_1", stored);
        tap(edit.findViewById(R.id.resume_editor_cert_delete_btn));
        confirm();
        waitFor(() -> deleted[0] != null);
        // After the confirmed delete the account has no certificates left.
        assertEquals(0, part("certs").size());
    }

    @Test
    public void baseInfoWithItsPhotoIsSaved() throws Exception {
        JSONObject[] saved = listen("RESUME_BASE_INFO");
        // Every value is passed as a string, including the sex and the area codes.
        JSONObject base = new JSONObject().fluentPut("name", "李老师").fluentPut("sex", "2").fluentPut("tel", "13700000001")
                .fluentPut("province", "440000").fluentPut("city", "440100").fluentPut("district", "440106").fluentPut("edu", "4").fluentPut("exp", "2");
        // The base info editor gets only the record, with no upd flag or channel, and answers on
        // its fixed channel.
        ResumeEditorBaseInfActivity a = ResumeSteps.open(ResumeEditorBaseInfActivity.class,
                new Intent().putExtra("FLAG_Serializable", base.toJSONString()));
        tap(a.findViewById(R.id.commit_save_btn));
        // The record lacks a birthday, so the first save is refused for it.
        assertEquals("请选择您的生日", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.resume_editor_birthday_input));
        pickDate();
        // An image picker result from the institution tests; its first "select_result" path is the
        // photo this save must upload.
        Intent picked = InstitutionProfileTest.picked();
        File photo = new File(picked.getStringArrayListExtra("select_result").get(0));
        // Request code 2 with RESULT_OK is fed in directly, as if the picker screen had answered.
        a.onActivityResult(2, Activity.RESULT_OK, picked);
        tap(a.findViewById(R.id.commit_save_btn));
        waitFor(() -> saved[0] != null);
        assertEquals("440106", saved[0].getString("district"));
        // Only the file name is compared, both for the head image kept in prefs and for the
        // server's "photo" field.
        assertTrue(TeacherPrefs.getTeacherHeadImgUrl().endsWith(photo.getName()));
        JSONObject me = ResumeSteps.me();
        // Same query as part(), but it keeps the whole data object, because sex and photo sit at
        // its top level.
        JSONObject stored = s.as(me, "PersonalController/main", "GetResumeBriefInformation", "resumeid", me.get("uid")).getJSONObject("data");
        assertEquals("2", stored.getString("sex"));
        assertTrue(stored.getString("photo").endsWith(photo.getName()));
        // Checked last: the screen closes only after the save has gone through.
        waitFor(a::isFinishing);
    }

    /**
     * Kept so that the name test can read the personal page that opened the hub.
     */
    private MainActivity home;

    /** The editor opened from the personal page, over a resume with two entries in each part. */
    private ResumeEditorActivity hub() throws Exception {
        JSONObject me = ResumeSteps.me();
        String rc = "ResumeController/main";
        // Two rounds of one new entry per part (expect_id -1, id 0) leave two entries in every
        // part.
        for (String n : new String[]{"一", "二"}) {
            s.as(me, rc, "expectEditorCommit", "expect_id", -1, "expect_job_nams", "物理教师", "class_one_id", 2, "class_two_id", 21);
            s.as(me, rc, "projectExperienceditorCommit", "id", 0, "name", "第" + n + "中学");
            s.as(me, rc, "eduExperienceditorCommit", "id", 0, "name", "师范大学" + n);
            s.as(me, rc, "trainingExperienceditorCommit", "id", 0, "name", "进修" + n);
            s.as(me, rc, "certificateExperienceditorCommit", "id", 0, "name", "证书" + n);
        }
        // Tab index 2 opens the personal page, where the resume row starts the hub.
        home = ResumeSteps.open(MainActivity.class, new Intent().putExtra("index", 2));
        tap(home.findViewById(R.id.personal_mine_resume_layout));
        ResumeEditorActivity a = ResumeSteps.next(home, ResumeEditorActivity.class);
        int[] parts = {R.id.resume_editor_intentionjobs_layout, R.id.resume_editor_work_exp_layout, R.id.resume_editor_edu_exp_layout,
                R.id.resume_editor_train_layout, R.id.resume_editor_edu_cert_layout};
        // The hub is ready only when all five part containers hold exactly one row per seeded
        // entry.
        for (int part : parts) waitFor(() -> ((ViewGroup) a.findViewById(part)).getChildCount() == 2);
        return a;
    }

    @Test
    public void editorShowsARowPerEntryAndFollowsItsEditors() throws Exception {
        ResumeEditorActivity a = hub();
        ViewGroup intentions = a.findViewById(R.id.resume_editor_intentionjobs_layout);
        tap(a.findViewById(R.id.resume_editor_edu_exp_add));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(ResumeEditorEduActivity.class.getName(), add.getComponent().getClassName());
        // The test posts on the channel the add tap handed to the education editor, as that editor
        // does after a save, so the hub should add a third row without the editor running.
        LiveEventBus.get(add.getStringExtra("FLAG_Serializable_Act"), JSONObject.class).post(new JSONObject().fluentPut("id", 9).fluentPut("name", "进修学校"));
        // Running the main looper lets the observer deliver the post.
        ResumeSteps.idle(0);
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.resume_editor_edu_exp_layout)).getChildCount());

        tap(intentions.getChildAt(0));   // its editor deletes it and posts on the deleted-intention channel
        int id = part("jobs").getJSONObject(0).getIntValue("id");
        // The first stored intention's id, posted with del 1 on its deletion channel, removes one
        // row and lowers the hub's count with it.
        LiveEventBus.get("INTENTION_DELETED_" + id, JSONObject.class).post(new JSONObject().fluentPut("id", id).fluentPut("del", 1));
        ResumeSteps.idle(0);
        assertEquals(1, intentions.getChildCount());
        assertEquals(1, a.intentionCount);

        tap(a.findViewById(R.id.resume_editor_nickname_layout));   // the base info editor saves, keeps the name and answers
        // The name is put into prefs before the post, the way the base info editor keeps it after
        // a save.
        TeacherPrefs.setCenterTitle("李晓");
        LiveEventBus.get("RESUME_BASE_INFO", JSONObject.class).post(new JSONObject().fluentPut("name", "李晓"));
        ResumeSteps.idle(0);
        assertEquals("李晓", ((TextView) a.findViewById(R.id.resume_editor_nickname_tex)).getText().toString());
        assertEquals("李晓", ((TextView) home.findViewById(R.id.personal_mine_nickname_tex)).getText().toString());   // the personal page follows
    }

    @Test
    public void advantageIsTypedAndSaved() throws Exception {
        ResumeEditorActivity a = hub();
        tap(a.findViewById(R.id.resume_editor_personal_profile_layout));
        // Typing the profile shows it in the hub at once.
        type("十年高中物理教学");
        assertEquals("十年高中物理教学", ((TextView) a.findViewById(R.id.resume_editor_personal_profile_tex)).getText().toString());
        JSONObject me = ResumeSteps.me();
        // Polls the base info datatype with uid, token and resume id until the server holds the
        // typed description; failures become AssertionError so the lambda can throw them.
        waitFor(() -> {
            try {
                return "十年高中物理教学".equals(s.post("PersonalController/main", "datatype", "GetResumeBriefInformation_BaseInfo",
                        "uid", me.get("uid"), "token", me.get("token"), "resumeid", me.get("uid")).getJSONObject("data").getString("description"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        s.post("SigninController/main", "datatype", "telephoneSignIn", "tel", "13700000001");   // the account signs in on another phone
        // Completing that sign-in with the last code the server sent leaves the token held by the
        // app out of date.
        s.post("SigninController/main", "datatype", "checkVerificationCode", "tel", "13700000001", "code", s.server.lastCode("13700000001"), "signtype", 1);
        tap(a.findViewById(R.id.resume_editor_personal_profile_layout));
        type("二十年初中数学教学");
        // The next save fails with the session-expired toast.
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The shown text stays at the last value the server accepted, not the one just typed.
        assertEquals("十年高中物理教学", ((TextView) a.findViewById(R.id.resume_editor_personal_profile_tex)).getText().toString());
    }
}
