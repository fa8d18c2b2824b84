package com.pelnono.teacher.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.chat.im.ImAccountManager;
import app.data.model.AppConstants;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.activeandroid.query.Select;
import com.pelnono.teacher.db.entity.ConversationListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 19: at start-up the IM conversations an account has are copied into the local conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ConversationSyncTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    @Test
    public void aConversationReceivedOnTheImIsSavedLocallyOnceWithItsUnreadCount() {
        ImAccountManager im = ImAccountManager.getInstance();
        im.registerWithNickname("tp_mechnism_41", "pw41", "二中");
        im.registerWithNickname("tp_personal_42", "pw42", "王老师");
        shadowOf(Looper.getMainLooper()).idle();

        TextContent content = new TextContent("你好，简历已投，请关注！");
        String[][] extras = {{"resume_id", "42"}, {"resume_jid", "tp_personal_42"}, {"resume_name", "王老师"},
                {"educational_id", "41"}, {"educational_jid", "tp_mechnism_41"}, {"educational_name", "二中"},
                {"msgtype", "text"}, {"msg", "你好，简历已投，请关注！"}, {"datetime", "2026-03-01 09:30:00"}};
        for (String[] e : extras) {
            content.setStringExtra(e[0], e[1]);
        }
        JMessageClient.sendMessage(Conversation.createSingleConversation("tp_mechnism_41")
                .createSendMessage(content, "王老师"), new MessageSendingOptions());
        im.loginWithCredentials("tp_mechnism_41", "pw41");
        shadowOf(Looper.getMainLooper()).idle();

        Intent sync = new Intent().putExtra(AppConstants.EXTRA_ACTION_TYPE, "SYNC_USER_INFORMATION");
        Robolectric.buildService(SynchronizeUserInfoService.class, sync).create().startCommand(0, 1);
        Robolectric.buildService(SynchronizeUserInfoService.class, sync).create().startCommand(0, 2);

        List<ConversationListEntity> rows = new Select().from(ConversationListEntity.class)
                .where("educational_jid=? and resume_jid=?", "tp_mechnism_41", "tp_personal_42").execute();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getUnReadMsgCounts());
        assertEquals("你好，简历已投，请关注！", rows.get(0).getLatestText());
    }
}
