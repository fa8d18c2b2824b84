/*
 * Signs a school in through the code screen, then has a teacher account text it over the IM,
 * relaunches, and checks the school's local conversation table and its message list row. The steps
 * share process-wide state: the signed-in prefs, the IM client's current user, and the
 * application's queues of started screens and services. Their order matters because the IM user
 * moves from school to teacher and back to the school through the launcher before the sync runs.
 * tearDown signs the IM out so the next test starts with no IM user.
 */
package com.pelnono.teacher.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.data.util.AgreementPrefs;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.activeandroid.query.Select;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.WelcomeActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.ConversationsActivity;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.LoginActivityInputCode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Jobs 17, 19 and 1 from the app's start: the code sign-in signs into the IM in the background, the
 * launcher signs in again, the main screen's sync copies the IM conversations into the local list
 * and names the IM account; "我的消息" lists them with their unread counts.
 */
public class ConversationSyncTest extends AccountsTestBase {

    @After
    public void tearDown() {
        // The IM client's user lives for the whole process, so without this logout the next test's
        // getMyInfo would not start out null.
        JMessageClient.logout();
    }

    @Test
    public void aSchoolSignedInByCodeFindsTheTeachersMessageInItsListAfterTheNextLaunch() {
        // Each signedIn call overwrites the stored sign-in, so the teacher's is replaced by the
        // school's, and the next line clears both.
        String teacher = signedIn("13977770019", 1, "nickname", "王老师").getString("uid");
        String school = signedIn("13977770020", 2, "name", "二中").getString("uid");
        // Clearing the prefs means the school is signed in only by the code screen below, not by
        // the helper.
        TeacherPrefs.clearTeacherData();
        LoginActivity login = open(LoginActivity.class, new Intent());
        // With the box ticked, typing the number is enough for the screen to start the code
        // screen, which nextScreen picks up.
        login.agreementCheckBox.setChecked(true);
        type(login.phoneInput, "13977770020");
        LoginActivityInputCode code = open(LoginActivityInputCode.class, nextScreen());
        // Waits until the code screen holds the code sent from the server, so the typed code is
        // compared against a loaded value.
        waitFor(() -> !code.verifyCode.isEmpty());
        typeCode(code.codeInputView, server.lastCode("13977770020"));
        assertEquals(MAIN, nextScreen().getComponent().getClassName());
        // the IM account was made on first use and signed in, still without a nickname
        waitFor(() -> JMessageClient.getMyInfo() != null);
        // Joining user name and nickname with ":" checks both in one assertion; it passes only if
        // the nickname is an empty string.
        assertEquals(AppUtils.mechanismKey(school) + ":", JMessageClient.getMyInfo().getUserName() + ":" + JMessageClient.getMyInfo().getNickname());

        // the teacher's phone writes to the school through the IM
        JMessageClient.register(AppUtils.personalKey(teacher), AppUtils.encodeValue(teacher), null);
        JMessageClient.login(AppUtils.personalKey(teacher), AppUtils.encodeValue(teacher), null);
        TextContent content = new TextContent("你好，简历已投，请关注！");
        // The extras carry both sides' ids, IM keys and names plus the text, and the list row at
        // the end is expected to show the teacher's name and this text.
        String[][] extras = {{"resume_id", teacher}, {"resume_jid", AppUtils.personalKey(teacher)}, {"resume_name", "王老师"},
                {"educational_id", school}, {"educational_jid", AppUtils.mechanismKey(school)}, {"educational_name", "二中"},
                {"msgtype", "text"}, {"msg", "你好，简历已投，请关注！"}, {"datetime", "2026-03-01 09:30:00"}};
        for (String[] e : extras) {
            content.setStringExtra(e[0], e[1]);
        }
        JMessageClient.sendMessage(Conversation.createSingleConversation(AppUtils.mechanismKey(school))
                .createSendMessage(content, "王老师"), new MessageSendingOptions());

        // The flag is set before the launcher opens, so the launcher goes on to a next screen,
        // which nextScreen waits for.
        AgreementPrefs.setAgreementFlag(RuntimeEnvironment.getApplication(), 1);
        open(WelcomeActivity.class, null);
        Intent next = nextScreen();
        assertEquals(AppUtils.mechanismKey(school), JMessageClient.getMyInfo().getUserName());
        // Index 2 opens the main screen on its "mine" tab, where the messages row sits.
        MainActivity main = open(MainActivity.class, next.putExtra("index", 2));
        // The main screen started the sync service, so its intent is taken from the
        // started-service queue.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Two fresh instances run with start ids 1 and 2; the single row expected below shows that
        // a second pass adds no duplicate.
        Robolectric.buildService(SynchronizeUserInfoService.class, sync).create().startCommand(0, 1);
        Robolectric.buildService(SynchronizeUserInfoService.class, sync).create().startCommand(0, 2);
        // Rows are matched on the pair of IM keys, school and teacher.
        List<ConversationListEntity> rows = new Select().from(ConversationListEntity.class)
                .where("educational_jid=? and resume_jid=?", AppUtils.mechanismKey(school), AppUtils.personalKey(teacher)).execute();
        assertEquals(1, rows.size());
        // The nickname is only set once the sync has named the IM account, so it is polled.
        waitFor(() -> "二中".equals(JMessageClient.getMyInfo().getNickname()));

        ConversationsActivity list = reach(ConversationsActivity.class, main, R.id.mechainsm_item_message);
        ListView rowsView = list.findViewById(R.id.conversation_list_view);
        // The adapter builds the first row directly, without waiting for the list to lay out.
        View row = rowsView.getAdapter().getView(0, null, rowsView);
        // Title, subtitle and dot count joined by spaces; the trailing 1 is the unread count of
        // the single message the teacher sent.
        assertEquals("王老师 你好，简历已投，请关注！ 1", text(row, R.id.conversation_list_title_tex) + " "
                + text(row, R.id.conversation_list_subtitle_tex) + " " + ((com.pelnono.library.widget.dot.DotView) row.findViewById(R.id.message_chat_list_dontview)).showNum);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
