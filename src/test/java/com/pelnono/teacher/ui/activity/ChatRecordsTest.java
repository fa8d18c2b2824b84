package com.pelnono.teacher.ui.activity;

import static com.pelnono.teacher.ui.activity.ChatActivityTest.payload;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.signIn;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.startChat;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.chat.im.AppConfig;
import app.chat.im.ChatManager;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.Config;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.holder.ChatDeliveryReceiverViewHolder;
import com.pelnono.teacher.ui.holder.ChatDeliverySendViewHolder;
import com.pelnono.teacher.ui.holder.ChatInvitationReceiverViewHolder;
import com.pelnono.teacher.ui.holder.ChatInvitationSendViewHolder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import webservice.WebServer;

/** Jobs 11, 12 and 13: chat bubbles look their records up on the server and open them. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordsTest {
    private static int servers;
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private WebServer server;

    @After
    public void tearDown() {
        server.stop();
        JMessageClient.logout();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static JSONObject post(String path, Object... kv) throws InterruptedException {
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        String[] reply = new String[1];
        WebService.postJson(path, body.toJSONString(), value -> reply[0] = value);
        await(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    /** Signs a new phone up on the server; returns its uid, after signing it in on the app and the IM. */
    String signUp(String tel, boolean personal, String name) throws InterruptedException {
        post("SigninController/main", "datatype", "telephoneSignIn", "tel", tel, "deviceid", "d");
        post("SigninController/main", "datatype", "checkVerificationCode", "tel", tel, "code", server.lastCode(tel), "devid", "d", "signtype", 0);
        String uid = post("SigninController/main", "datatype", personal ? "registPersonalInf" : "registMechainsmInf", "tel", tel,
                personal ? "nickname" : "name", name).getJSONArray("data").getJSONObject(0).getString("uid");
        TeacherPrefs.setTeacherToken(post("ConfigurationController/main", "datatype", "synchronizeConfigurationInfRegcompleted",
                "uid", uid, "tel", tel).getJSONObject("data").getString("token"));
        signIn(uid, personal ? "personal" : "mechainsm");
        return uid;
    }

    /** A server whose ids are its own, so the IM accounts named after them stand for no other test's accounts. */
    void startServer() throws Exception {
        File data = dir.newFolder();
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/webservice/seed.json")), StandardCharsets.UTF_8));
        Files.write(new File(data, "data.json").toPath(), seed.fluentPut("seq", 900000 + 1000 * ++servers).toJSONString().getBytes(StandardCharsets.UTF_8));
        server = new WebServer(data, null);
        Config.Builder config = new Config.Builder();
        config.setPATH(RuntimeEnvironment.getApplication().getString(R.string.server_host));
        config.setPort(server.start(0));
        AppConfig.applyConfig(config);
    }

    /** The notice another screen sends through the chat after its server call (job 16). */
    static void notice(String teacher, String school, boolean fromSchool, String type, String msg, String jobid) {
        TextContent notice = new TextContent(msg);
        payload(teacher, school, fromSchool ? AppUtils.mechanismKey(school) : AppUtils.personalKey(teacher), type, msg).forEach(notice::setStringExtra);
        notice.setStringExtra("jobid", jobid);
        notice.setStringExtra("targetid", fromSchool ? AppUtils.personalKey(teacher) : AppUtils.mechanismKey(school));
        ChatManager.getInstance().sendTextMessageAndSave(RuntimeEnvironment.getApplication(), notice);
    }

    @Test
    public void theDeliveryBubbleOpensTheApplicationOnBothSides() throws Exception {
        startServer();
        String school = signUp("13800000611", false, "二中");
        String schoolToken = TeacherPrefs.getTeacherToken();
        server.setLicensePass(school, 1);
        String job = post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school, "token", schoolToken,
                "job_name", "语文老师", "job_one_type_id", 1).getJSONObject("data").getString("id");
        String teacher = signUp("13800000612", true, "李老师");
        post("PersonalController/main", "datatype", "doCommitJobApplication", "uid", teacher, "token", TeacherPrefs.getTeacherToken(), "job_id", job);
        notice(teacher, school, false, "delivery", "我申请了你发布的职位【语文老师】", job);

        ChatActivity teacherChat = startChat(teacher, school);
        await(() -> ((ChatDeliverySendViewHolder) teacherChat.recyclerView.findViewHolderForAdapterPosition(0)).item != null);
        tap(teacherChat, 0, R.id.chat_delivery_goDetail_layout);
        Intent applied = shadowOf(teacherChat).getNextStartedActivity();
        assertEquals(ApplyJobsDetailActivity.class.getName(), applied.getComponent().getClassName());
        assertEquals("语文老师", ((ListGroupEntity.ItemBeanEntity) applied.getSerializableExtra("FLAG_Serializable")).getTitle());

        TeacherPrefs.setTeacherToken(schoolToken);
        signIn(school, "mechainsm");
        ChatActivity schoolChat = startChat(teacher, school);
        await(() -> ((ChatDeliveryReceiverViewHolder) schoolChat.recyclerView.findViewHolderForAdapterPosition(0)).deliveryEntity != null);
        tap(schoolChat, 0, R.id.delivery_receiver_goDetail_tv);
        Intent received = shadowOf(schoolChat).getNextStartedActivity();
        assertEquals(ApplyResumeDetailActivity.class.getName(), received.getComponent().getClassName());
        assertEquals("语文老师", ((ListGroupEntity.ItemBeanEntity) received.getSerializableExtra("FLAG_Serializable")).getJobname());
    }

    @Test
    public void theInvitationBubbleOpensTheInvitationOnBothSidesAndTheSchoolsAvatarOpensTheSchool() throws Exception {
        startServer();
        String teacher = signUp("13800000602", true, "李老师");
        String teacherToken = TeacherPrefs.getTeacherToken();
        String school = signUp("13800000601", false, "二中");
        // what the invite screen sends: the invitation to the server, then its notice through the chat
        post("EducationalController/main", "datatype", "doCommitMyInviteInterview", "uid", school, "token", TeacherPrefs.getTeacherToken(),
                "resume_id", teacher, "jobid", 7, "jobname", "语文老师", "date", "2027-01-05", "time", "09:00", "address", "二中行政楼");
        notice(teacher, school, true, "invitation", "二中向你发出面试邀请，点击进行查看", "7");

        ChatActivity schoolChat = startChat(teacher, school);
        await(() -> ((ChatInvitationSendViewHolder) schoolChat.recyclerView.findViewHolderForAdapterPosition(0)).inviteItem != null);
        tap(schoolChat, 0, R.id.chat_invitation_goDetail_layout);
        Intent invite = shadowOf(schoolChat).getNextStartedActivity();
        assertEquals(InviteDetailActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("语文老师", ((ListGroupEntity.ItemBeanEntity) invite.getSerializableExtra("FLAG_Serializable")).getJobname());

        TeacherPrefs.setTeacherToken(teacherToken);
        signIn(teacher, "personal");
        ChatActivity teacherChat = startChat(teacher, school);
        await(() -> {
            ChatInvitationReceiverViewHolder row = (ChatInvitationReceiverViewHolder) teacherChat.recyclerView.findViewHolderForAdapterPosition(0);
            return row.item != null && row.institution != null;
        });
        tap(teacherChat, 0, R.id.invitation_receiver_goDetail_tv);
        Intent interview = shadowOf(teacherChat).getNextStartedActivity();
        assertEquals(InterviewDetailActivity.class.getName(), interview.getComponent().getClassName());
        assertEquals("01月05日 09:00", ((ListGroupEntity.ItemBeanEntity) interview.getSerializableExtra("FLAG_Serializable")).getDatetime());
        tap(teacherChat, 0, R.id.chat_item_logo_iv);
        Intent mechanism = shadowOf(teacherChat).getNextStartedActivity();
        assertEquals(MechanismActivity.class.getName(), mechanism.getComponent().getClassName());
        assertEquals(school + " 二中", mechanism.getIntExtra("educationId", 0) + " " + mechanism.getStringExtra("educationname"));
    }
}
