package cn.jpush.im.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chat.im.ImAccountManager;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Two IM accounts on one device, called the way the app's chat code calls the IM client. */
@RunWith(RobolectricTestRunner.class)
public class InProcessImTest {

    /** Result codes as the app's callbacks receive them. */
    static class Codes extends BasicCallback {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void gotResult(int responseCode, String responseMessage) {
            codes.add(responseCode);
        }
    }

    /** A screen of the app: receives on the main thread what the IM client hands it. */
    public static class Screen {
        final List<Message> received = new ArrayList<>();

        public void onEvent(MessageEvent event) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            received.add(event.getMessage());
        }
    }

    private final Screen institutionScreen = new Screen();

    @After
    public void tearDown() {
        JMessageClient.unRegisterEventReceiver(institutionScreen);
        JMessageClient.logout();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountsSignedUpByTheAppTalkAndTheTextShowsInTheOthersListWithItsUnreadCount() {
        String personal = "tp_personal_11", institution = "tp_mechnism_22";
        ImAccountManager im = ImAccountManager.getInstance();
        im.registerWithNickname(personal, "pw11", "李老师");
        idle();
        assertEquals(personal, JMessageClient.getMyInfo().getUserName());
        im.loginWithCredentials(institution, "pw22");
        idle();
        assertEquals(institution, JMessageClient.getMyInfo().getUserName());
        JMessageClient.registerEventReceiver(institutionScreen);

        im.loginWithCredentials(personal, "pw11");
        idle();
        assertEquals(personal, JMessageClient.getMyInfo().getUserName());
        Conversation conversation = JMessageClient.getSingleConversation(institution, null);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(institution, null);
        }
        TextContent content = new TextContent("你好！这个岗位还招人吗？");
        content.setStringExtra("msgtype", "text");
        content.setStringExtra("msg", "你好！这个岗位还招人吗？");
        Message message = conversation.createSendMessage(content, JMessageClient.getMyInfo().getNickname());
        Codes codes = new Codes();
        message.setOnSendCompleteCallback(codes);
        JMessageClient.sendMessage(message, new MessageSendingOptions());
        idle();

        assertEquals(List.of(0), codes.codes);
        assertEquals(1, institutionScreen.received.size());
        assertEquals("text", institutionScreen.received.get(0).getContent().getStringExtras().get("msgtype"));
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());

        im.loginWithCredentials(institution, "pw22");
        idle();
        assertEquals(1, JMessageClient.getAllUnReadMsgCount());
        List<Conversation> list = JMessageClient.getConversationList();
        assertEquals(1, list.size());
        JSONObject json = JSON.parseObject(list.get(0).toJson());
        assertEquals(personal, json.getString("targetId"));
        assertEquals("李老师", json.getString("title"));
        assertEquals("你好！这个岗位还招人吗？", json.getString("latestText"));
        assertEquals(1, json.getIntValue("unReadMsgCnt"));
        list.get(0).setUnReadMessageCnt(0);
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
    }

    @Test
    public void wrongPasswordLeavesTheAccountSignedOutAndATakenNameGetsTheCodeTheAppAccepts() {
        ImAccountManager.getInstance().registerWithNickname("tp_personal_31", "pw31", "");
        idle();
        JMessageClient.logout();
        ImAccountManager.getInstance().loginWithCredentials("tp_personal_31", "wrong");
        idle();
        assertNull(JMessageClient.getMyInfo());

        Codes codes = new Codes();
        JMessageClient.login("tp_personal_31", "wrong", codes);
        JMessageClient.register("tp_personal_31", "pw31", codes);
        idle();
        assertEquals(List.of(801004, 898001), codes.codes);
    }
}
