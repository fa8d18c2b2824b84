package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.util.Logger;
import app.data.model.EventKeys;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.ui.activity.ChatActivity;
import com.pelnono.teacher.ui.fragment.MessageFragment;

/**
 * Opens ChatActivity for the tapped conversation. It subscribes to a per-click LiveEventBus key
 * through which the chat screen pushes back the latest text, date and unread count.
 */
public class ConversationClickListener implements AdapterView.OnItemClickListener {

    private final MessageFragment messageFragment;

    public ConversationClickListener(MessageFragment fragment) {
        this.messageFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConversationListEntity conversation = MessageFragment.getConversations(messageFragment).get(position);
        Logger.error(MessageFragment.getTag(messageFragment), conversation.getEducational_jid() + "");
        // The key is the prefix, "_", then the current millis, so each click gets its own channel.
        String liveKey = String.format("%s_%s", EventKeys.CHAT_EVENT_PREFIX, System.currentTimeMillis());
        LiveEventBus.get(liveKey, JSONObject.class)
                .observe((LifecycleOwner) MessageFragment.getContext(messageFragment), new Observer<JSONObject>() {
                    @Override
                    public void onChanged(@Nullable JSONObject jsonObject) {
                        // Only keys present in the event are applied. latestText is copied into
                        // three fields.
                        if (jsonObject.containsKey("latestText")) {
                            String latestText = jsonObject.getString("latestText");
                            conversation.setMsg_text(latestText);
                            conversation.setLatestText(latestText);
                            conversation.setSub_title(latestText);
                        }
                        if (jsonObject.containsKey("lateMsgDate")) {
                            // lateMsgDate is read as a string and parsed; a non-numeric value
                            // throws NumberFormatException.
                            long lateMsgDate = Long.parseLong(jsonObject.getString("lateMsgDate"));
                            conversation.setLastMsgDate(lateMsgDate);
                        }
                        if (jsonObject.containsKey("unReadMsgCnt")) {
                            int unReadMsgCnt = jsonObject.getIntValue("unReadMsgCnt");
                            conversation.setUnReadMsgCounts(unReadMsgCnt);
                        }
                        MessageFragment.getAdapter(messageFragment).notifyDataSetChanged();
                    }
                });
        Intent intent = new Intent(MessageFragment.getContext(messageFragment), ChatActivity.class);
        // The key is passed on so ChatActivity can post to the same channel.
        intent.putExtra("FLAG_Serializable_Act", liveKey);
        intent.putExtra("FLAG_Serializable", conversation);
        messageFragment.startActivity(intent);
    }
}
