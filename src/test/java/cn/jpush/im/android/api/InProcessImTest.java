package cn.jpush.im.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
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

    private static void register(String user, String nickname, BasicCallback callback) {
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setNickname(nickname);
        JMessageClient.register(user, "pw-" + user, info, callback);
    }

    @Test
    public void textSentByOneAccountReachesTheOthersScreenConversationListAndUnreadCount() {
        String personal = "tp_personal_11", institution = "tp_mechnism_22";
        Codes codes = new Codes();
        register(personal, "李老师", codes);
        register(institution, "一中", codes);
        JMessageClient.login(institution, "pw-" + institution, codes);
        JMessageClient.registerEventReceiver(institutionScreen);

        JMessageClient.login(personal, "pw-" + personal, codes);
        assertEquals(personal, JMessageClient.getMyInfo().getUserName());
        Conversation conversation = JMessageClient.getSingleConversation(institution, null);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(institution, null);
        }
        TextContent content = new TextContent("你好！这个岗位还招人吗？");
        content.setStringExtra("msgtype", "text");
        content.setStringExtra("msg", "你好！这个岗位还招人吗？");
        Message message = conversation.createSendMessage(content, JMessageClient.getMyInfo().getNickname());
        message.setOnSendCompleteCallback(codes);
        JMessageClient.sendMessage(message, new MessageSendingOptions());
        idle();

        assertEquals(List.of(0, 0, 0, 0, 0), codes.codes);
        assertEquals(1, institutionScreen.received.size());
        assertEquals("text", institutionScreen.received.get(0).getContent().getStringExtras().get("msgtype"));
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());

        JMessageClient.login(institution, "pw-" + institution, null);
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
    public void wrongPasswordUnknownUserAndTakenNameGetTheCodesTheAppChecks() {
        Codes codes = new Codes();
        register("tp_personal_31", "", codes);
        register("tp_personal_31", "", codes);
        JMessageClient.login("tp_personal_31", "wrong", codes);
        JMessageClient.login("tp_mechnism_32", "pw-tp_mechnism_32", codes);
        idle();

        assertEquals(List.of(0, 898001, 801004, 801003), codes.codes);
        assertNull(JMessageClient.getMyInfo());
    }
}
