/*
 * Plays a teacher and a school on one device by switching the signed-in account. signIn stores the
 * prefs and logs into the IM. startChat has ChatManager open ChatActivity from a map describing
 * both sides. bubbles renders the adapter as "type:text;" pairs for comparison. Each signIn
 * replaces the prefs and the IM user, so the order of calls decides who sends and who receives.
 * Chat screens opened earlier stay alive across the switches, which lets a message show up live in
 * the other side's chat. tearDown signs the IM out after each test.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.im.ChatManager;
import app.chat.im.ImAccountManager;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.util.DateUtil;

import cn.jpush.im.android.api.JMessageClient;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.adapter.ChatRecycleViewAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A teacher and a school signed in one after the other on one device talk through the chat screens. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void tearDown() {
        // The IM user is process-wide, so it is cleared between tests.
        JMessageClient.logout();
    }

    /** Signs the account in as the app does: local prefs, then the IM (registered on first use). */
    static void signIn(String uid, String type) {
        // The prefs come first because startChat reads the role from them through isPersonalType.
        TeacherPrefs.setTeacherUid(uid);
        TeacherPrefs.setTeacherSignType(type);
        // The IM key depends on the role: a personal key for a teacher, a mechanism key for a
        // school.
        String key = "personal".equals(type) ? AppUtils.personalKey(uid) : AppUtils.mechanismKey(uid);
        ImAccountManager.getInstance().loginWithCredentials(key, AppUtils.encodeValue(uid));
        // Idling lets the IM login's callbacks posted to the main looper run before the caller
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Job 15: another screen starts the chat with ChatManager; returns the chat screen it opens. */
    static ChatActivity startChat(String teacher, String school) {
        Map<String, String> map = new HashMap<>();
        // The signed-in side comes from the role the last signIn stored.
        boolean personal = AppUtils.isPersonalType();
        String me = personal ? teacher : school;
        // The jmessage entries describe the signed-in side only; the resume and educational
        // entries describe both parties, whoever is signed in.
        map.put("jmessage_id", personal ? AppUtils.personalKey(me) : AppUtils.mechanismKey(me));
        map.put("jmessage_pd", AppUtils.encodeValue(me));
        map.put("jmessage_nm", personal ? "李老师" : "二中");
        map.put("resume_id", teacher);
        map.put("resume_jid", AppUtils.personalKey(teacher));
        map.put("resume_name", "李老师");
        map.put("resume_photo", "");
        map.put("educational_id", school);
        map.put("educational_jid", AppUtils.mechanismKey(school));
        map.put("educational_name", "二中");
        map.put("educational_logo", "");
        // A plain Activity serves as the starter so the chat intent it starts can be read back.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatManager.getInstance().loginAndRegister(from, map);
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static void send(ChatActivity chat, String text) {
        chat.chat_activity_input_edt.setText(text);
        chat.findViewById(R.id.chat_activity_send_btn).performClick();
        // Idling lets the send's callbacks add the bubble and show the toast.
        ShadowLooper.idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bubble text of each chat row, with its row type. */
    static String bubbles(ChatActivity chat) {
        ChatRecycleViewAdapter adapter = chat.chatAdapter;
        StringBuilder out = new StringBuilder();
        // Each row gives "type:text;", e.g. "1:hi;". The tests expect 1 for a sent text, 4 for it
        // received, and 3 and 6 for the resume notice sent and received.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.append(adapter.getItemViewType(i)).append(':').append(adapter.getChatItems().get(i).getMsg()).append(';');
        }
        return out.toString();
    }

    @Test
    public void teacherTextsTheSchoolWhichReadsItInItsChatAndAnswersWithAQuickMessage() {
        // The school signs in first so it has an IM account before the teacher writes to it; the
        // teacher, signed in second, is the active side.
        signIn("501", "mechainsm");
        signIn("301", "personal");
        ChatActivity teacherChat = startChat("301", "501");
        // The title names the other side of the chat.
        assertEquals("与 二中 聊天", teacherChat.titleTextView.getText().toString());

        // Whitespace-only text is refused with a toast and adds no row.
        send(teacherChat, "  ");
        assertEquals("发送的消息不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals("", bubbles(teacherChat));
        send(teacherChat, "您好，贵校还招语文老师吗？");
        // showedToast checks every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("消息已送达"));
        assertEquals("1:您好，贵校还招语文老师吗？;", bubbles(teacherChat));

        // Switching to the school opens its chat with the teacher's message loaded as received,
        // type 4.
        signIn("501", "mechainsm");
        ChatActivity schoolChat = startChat("301", "501");
        assertEquals("4:您好，贵校还招语文老师吗？;", bubbles(schoolChat));
        // Tapping the logo of row 0 opens the teacher's resume preview, carrying her uid and name.
        tap(schoolChat, 0, R.id.chat_item_logo_iv);
        assertEquals("ResumePreviewActivity 301 李老师", opened(schoolChat));

        // The quick-send button is clicked directly, not through tap, so the click throttle is
        // reset here.
        AppUtils.lastRefreshTime = 0;
        schoolChat.findViewById(R.id.chat_activity_quick_send_btn).performClick();
        // The picked phrase is clicked in the quick-message dialog and sent as a normal text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你好，请问你还在找工作吗？");
        ShadowLooper.idleMainLooper();
        assertEquals("4:您好，贵校还招语文老师吗？;1:你好，请问你还在找工作吗？;", bubbles(schoolChat));

        // The teacher's chat opened earlier is still alive, so signing back in delivers the answer
        // into it as received, type 4.
        signIn("301", "personal"); // job 10: the answer came live into the teacher's open chat
        assertEquals("1:您好，贵校还招语文老师吗？;4:你好，请问你还在找工作吗？;", bubbles(teacherChat));
    }

    @Test
    public void teacherSendsTheResumeNoticeWhichTheSchoolOpensAsHerResume() {
        signIn("502", "mechainsm");
        signIn("302", "personal");
        ChatActivity teacherChat = startChat("302", "502");
        // For the personal side this button is labelled to send the resume.
        assertEquals("发简历", text(teacherChat.getWindow().getDecorView(), R.id.chat_activity_tips_btn));
        teacherChat.findViewById(R.id.chat_activity_tips_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3:向您投递了简历;", bubbles(teacherChat));

        signIn("502", "mechainsm");
        ChatActivity schoolChat = startChat("302", "502");
        assertEquals("6:向您投递了简历;", bubbles(schoolChat));
        // The notice row's detail link opens the same resume preview as the logo does.
        tap(schoolChat, 0, R.id.delivery_receiver_goDetail_tv);
        assertEquals("ResumePreviewActivity 302 李老师", opened(schoolChat));
    }

    static Map<String, String> payload(String teacher, String school, String from, String type, String msg) {
        Map<String, String> m = new HashMap<>();
        m.put("fromid", from);
        m.put("msgtype", type);
        m.put("msg", msg);
        m.put("datetime", DateUtil.currentDateTime());
        m.put("jmsg_id", "1");
        m.put("resume_id", teacher);
        m.put("resume_jid", AppUtils.personalKey(teacher));
        m.put("resume_name", "李老师");
        m.put("resume_photo", "");
        m.put("educational_id", school);
        m.put("educational_jid", AppUtils.mechanismKey(school));
        m.put("educational_name", "二中");
        m.put("educational_photo", "");
        return m;
    }

    /** Taps a view of a chat row as the user does (clicks are throttled by AppUtils.isRefreshDue). */
    static void tap(ChatActivity chat, int position, int id) {
        // Idling first lets the list lay out, so the view holder for the position exists.
        ShadowLooper.idleMainLooper();
        AppUtils.lastRefreshTime = 0;
        chat.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The package is stripped from the class name, e.g. "...activity.ResumePreviewActivity"
        // gives "ResumePreviewActivity", followed by the uid and name extras.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("uid") + " " + intent.getStringExtra("name");
    }

    static void clickText(View view, String text) {
        // The walk goes on after a match, so every view showing the text is clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
