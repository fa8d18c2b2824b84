/*
 * Checks each account's conversation list using plain Robolectric, signing into the IM as one side
 * and then the other by uid and role. openList builds a fresh ConversationsActivity on every call,
 * row asks the adapter for a view directly, and unread reads the badge number only when the badge
 * is visible. Messages arrive through the chat helpers, a direct IM send, or are stored straight
 * through ChatManager. The tests check row text and unread counts, the badge's drag to dismiss,
 * and the swipe menu's pin and delete against the database tables.
 */
package com.pelnono.teacher.ui.activity;

import static com.pelnono.teacher.ui.activity.ChatActivityTest.bubbles;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.clickText;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.payload;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.send;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.signIn;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.startChat;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.chat.im.ChatManager;
import app.data.util.AppUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.activeandroid.query.Select;
import com.pelnono.library.widget.dot.DotView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.db.entity.ConversationListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each account's conversation list ("我的消息"): rows with unread counts, opening, live updates, pin and delete. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @After
    public void tearDown() {
        // Ends the IM session so the next test's signIn starts with no user logged in.
        JMessageClient.logout();
    }

    static ListView openList() {
        // Each call builds and sets up a new activity, so the result shows state reloaded from
        // storage.
        return Robolectric.buildActivity(ConversationsActivity.class).setup().get().findViewById(R.id.conversation_list_view);
    }

    static View row(ListView list, int position) {
        // Builds the row from the adapter with no recycled view, so it reflects the current data
        // even before the list lays out again.
        return list.getAdapter().getView(position, null, list);
    }

    static String unread(View row) {
        DotView dot = row.findViewById(R.id.message_chat_list_dontview);
        // A hidden badge gives "", so a joined assertion ends with a trailing space, e.g. "二中
        // 你好，已邀请面试，请关注。 ".
        return dot.getVisibility() == View.VISIBLE ? dot.showNum : "";
    }

    /**
     * Sends down, move and up 20 ms apart, starting at (10, 10) and moving dx pixels along x.
     */
    static void drag(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    /** Swipes the shown row left until its menu is open and taps the menu's item. */
    static void swipeAndTap(ListView list, int position, int item) {
        ShadowLooper.idleMainLooper();
        // The list's children are only the laid-out rows, so the adapter position is offset by the
        // first visible position.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        // The swipe starts 10 px from the list's right edge, at the row's vertical middle.
        float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // dx takes 50 and then 300, giving two moves left before the up at 300 px.
        for (int dx = 50; dx <= 300; dx += 250) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + dx, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x - 300, y, 0));
        // The row's second child is the menu, and its full width scrolled means the menu is open.
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertEquals(menu.getWidth(), row.getScrollX()); // the menu slid into view
        // Item 0 is pin or unpin, and item 1 is delete.
        menu.getChildAt(item).performClick();
    }

    @Test
    public void eachSideSeesTheOthersMessageUnreadInItsListAndOpensItThere() {
        signIn("511", "mechainsm");
        // The list is opened before the message is sent, to show that a list already on screen
        // picks it up.
        ListView schoolList = openList(); // the school's phone, its list open, receives the message
        signIn("311", "personal");
        send(startChat("311", "511"), "您好，贵校还招语文老师吗？");

        // Signs back in as the school before reading its list.
        signIn("511", "mechainsm");
        View row = row(schoolList, 0);
        assertEquals("李老师 您好，贵校还招语文老师吗？ 1", text(row, R.id.conversation_list_title_tex) + " "
                + text(row, R.id.conversation_list_subtitle_tex) + " " + unread(row));
        schoolList.performItemClick(row, 0, 0);
        ChatActivity schoolChat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf((ConversationsActivity) schoolList.getContext()).getNextStartedActivity()).setup().get();
        assertEquals("4:您好，贵校还招语文老师吗？;", bubbles(schoolChat));
        ShadowLooper.idleMainLooper();
        // Both the list already open and a newly built one show no badge after the chat is opened.
        assertEquals("", unread(row(schoolList, 0)) + unread(row(openList(), 0))); // read, also when the list is opened again

        AppUtils.lastRefreshTime = 0;
        schoolChat.findViewById(R.id.chat_activity_quick_send_btn).performClick();
        // Picks this text from the quick-reply dialog, which sends it to the teacher.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你好，已邀请面试，请关注。");
        ShadowLooper.idleMainLooper();

        signIn("311", "personal");
        View teacherRow = row(openList(), 0); // the teacher's chat is still open, so the reply is read
        assertEquals("二中 你好，已邀请面试，请关注。 ", text(teacherRow, R.id.conversation_list_title_tex) + " "
                + text(teacherRow, R.id.conversation_list_subtitle_tex) + " " + unread(teacherRow));
    }

    @Test
    public void aMessageArrivingWhileTheListIsOpenShowsAtOnceWithItsUnreadCount() {
        signIn("312", "personal");
        signIn("512", "mechainsm");
        ListView list = openList();
        View noData = ((View) list.getParent()).findViewById(R.id.conversation_list_view_no_data);
        // The no-data view shows while the list is empty.
        assertEquals(View.VISIBLE, noData.getVisibility());

        // the teacher's phone sends through the IM
        JMessageClient.login(AppUtils.personalKey("312"), AppUtils.encodeValue("312"), null);
        TextContent content = new TextContent("请问面试安排在哪天？");
        // Copies the app's message fields from payload onto the content as string extras.
        payload("312", "512", AppUtils.personalKey("312"), "text", "请问面试安排在哪天？").forEach(content::setStringExtra);
        JMessageClient.sendMessage(Conversation.createSingleConversation(AppUtils.mechanismKey("512"))
                .createSendMessage(content, "李老师"), new MessageSendingOptions());
        ShadowLooper.idleMainLooper();

        // The arriving message hides the empty view without the list being reopened.
        assertEquals(View.GONE, noData.getVisibility());
        View row = row(list, 0);
        assertEquals("请问面试安排在哪天？ 1", text(row, R.id.conversation_list_subtitle_tex) + " " + unread(row));

        // the shown badge: a short drag snaps back, one past 370 px bursts it
        ShadowLooper.idleMainLooper();
        // The drag goes to the laid-out child's badge, not to a row made by the adapter.
        DotView dot = list.getChildAt(0).findViewById(R.id.message_chat_list_dontview);
        drag(dot, 100);
        // Idles one second so the badge's snap-back or burst runs to the end.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dot.getVisibility());
        drag(dot, 500);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }

    @Test
    public void pinningPutsAConversationFirstUnpinningKeepsItAndDeletingRemovesItWithItsMessages() {
        signIn("513", "mechainsm");
        // Stores one message from each of two teachers, 313 and 314, for the same school, giving
        // two conversations.
        ChatManager.getInstance().saveChatMessage(payload("313", "513", AppUtils.personalKey("313"), "text", "甲"));
        ChatManager.getInstance().saveChatMessage(payload("314", "513", AppUtils.personalKey("314"), "text", "乙"));
        ListView list = openList();
        // Remembers the second row's text to check that pinning moves it to the top.
        String second = text(row(list, 1), R.id.conversation_list_subtitle_tex);

        swipeAndTap(list, 1, 0); // 置顶
        assertEquals(second, text(row(list, 0), R.id.conversation_list_subtitle_tex));
        // Tapping item 0 on the pinned row unpins it, so the toast reads 取消置顶 and a fresh list
        // reports view type 0 for both rows.
        swipeAndTap(openList(), 0, 0); // a list opened again keeps the pin: its row offers 取消置顶
        ListView again = openList();
        assertEquals("取消置顶 00", ShadowToast.getTextOfLatestToast() + " " + again.getAdapter().getItemViewType(0) + again.getAdapter().getItemViewType(1));

        // Works out which teacher's conversation is now first from its text, 甲 for 313 and
        // otherwise 314.
        String deleted = "甲".equals(text(row(list, 0), R.id.conversation_list_subtitle_tex)) ? "313" : "314";
        swipeAndTap(list, 0, 1); // 删除
        assertEquals(1, list.getAdapter().getCount());
        // Both the conversation table and the message table are checked by resume_id, and both
        // must hold nothing for the deleted teacher.
        assertEquals(0, new Select().from(ConversationListEntity.class).where("resume_id=?", deleted).execute().size());
        assertEquals(0, new Select().from(ChatItemEntity.class).where("resume_id=?", deleted).execute().size());
    }
}
