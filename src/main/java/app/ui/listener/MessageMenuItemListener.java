/*
 * Handles taps on the message list's swipe actions by matching the item's key against "istop",
 * "canceltop" and "delete". Pin and unpin set the conversation's top flag to 1 or 0 plus a
 * timestamp, write both to the stored row matching its educational and resume ids, and ask the
 * fragment to re-sort. Delete removes the row from the in-memory list and refreshes the
 * empty-state layout. It then deletes the stored conversation and its chat items through
 * ActiveAndroid, and the single JMessage conversation. The method returns false in every case.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import app.util.Logger;
import app.widget.swipemenu.SwipeMenu;
import app.widget.swipemenu.SwipeMenuItem;
import app.data.util.AppUtils;

import cn.jpush.im.android.api.JMessageClient;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.pelnono.library.widget.swipemenu.SwipeMenuListView;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.ui.fragment.MessageFragment;

public class MessageMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    private final MessageFragment messageFragment;

    public MessageMenuItemListener(MessageFragment fragment) {
        this.messageFragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The entity is read before anything is removed, so the delete branch can still use its
        // ids after the list entry is gone.
        ConversationListEntity entity = (ConversationListEntity) MessageFragment.getAdapter(messageFragment).getItem(position);
        SwipeMenuItem menuItem = menu.getMenuItem(index);
        String key = menuItem.getKey();

        if ("istop".equals(key)) {
            Toast.makeText(MessageFragment.getContext(messageFragment), "置顶", Toast.LENGTH_SHORT).show();
            entity.setInTop(1);
            entity.setInTopTime(System.currentTimeMillis());
            new Update(ConversationListEntity.class)
                    .set("inTop=?,inTopTime=?", entity.getInTop() ,entity.getInTopTime())
                    .where("educational_id=? and resume_id=?", entity.getEducational_id(), entity.getResume_id()).execute();
            MessageFragment.triggerSort(messageFragment);
        }

        if ("canceltop".equals(key)) {
            Toast.makeText(MessageFragment.getContext(messageFragment), "取消置顶", Toast.LENGTH_SHORT).show();
            entity.setInTop(0);
            // Unpinning also refreshes the timestamp, so inTopTime records the latest change of
            // pin state.
            entity.setInTopTime(System.currentTimeMillis());
            new Update(ConversationListEntity.class)
                    .set("inTop=?,inTopTime=?", entity.getInTop() ,entity.getInTopTime())
                    .where("educational_id=? and resume_id=?", entity.getEducational_id(), entity.getResume_id()).execute();
            MessageFragment.triggerSort(messageFragment);
        }

        if ("delete".equals(key)) {
            Toast.makeText(MessageFragment.getContext(messageFragment), "删除", Toast.LENGTH_SHORT).show();

            // The same position indexes both the adapter and the conversations list, so the two
            // must stay in the same order.
            MessageFragment.getConversations(messageFragment).remove(position);
            MessageFragment.getAdapter(messageFragment).notifyDataSetChanged();
            // The empty-state layout shows only when removing this row left the adapter with zero
            // items.
            MessageFragment.getNoDataLayout(messageFragment).setVisibility(
                    MessageFragment.getAdapter(messageFragment).getCount() == 0 ? View.VISIBLE : View.GONE
            );

            // 从ORM删除会话
            new Delete()
                    .from(ConversationListEntity.class)
                    .where("educational_id=? and resume_id=?", entity.getEducational_id(), entity.getResume_id())
                    .execute();

            // The chat items for the pair of ids are deleted along with the conversation row, so
            // no stored messages remain for it.
            new Delete()
                    .from(ChatItemEntity.class)
                    .where("resume_id=? and educational_id=?", entity.getResume_id(), entity.getEducational_id())
                    .execute();

            // 从JMessage删除会话
            String conversationId = AppUtils.isMechanismType()
                    ? entity.getResume_jid()
                    : "";
            // Personal accounts use the educational jid, mechanism accounts use the resume jid,
            // and any other type passes an empty string. If both checks hold, the personal value
            // wins.
            String targetId = AppUtils.isPersonalType()
                    ? entity.getEducational_jid()
                    : conversationId;
            boolean result = JMessageClient.deleteSingleConversation(targetId);
            Logger.error(MessageFragment.getTag(messageFragment), String.format("会话%s删除成功%s。", entity.getTitle(), result));
        }

        return false;
    }
}
