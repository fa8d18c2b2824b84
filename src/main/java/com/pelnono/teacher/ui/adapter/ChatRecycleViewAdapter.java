/*
 * Shows a chat conversation in which each message becomes one of eight view types. The type
 * depends on the message's msgtype and on whether its sender id matches the current user's key.
 * getItemViewType chooses the type, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder finds the holder by its class and passes it the message. The message list
 * starts empty. Items are only appended or cleared, and each change redraws the whole list. A
 * footer slot is counted only when hasFooter is set and the list is longer than
 * AppConfig.pageSize.
 */
package com.pelnono.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.AppConfig;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.ui.holder.ChatDeliveryReceiverViewHolder;
import com.pelnono.teacher.ui.holder.ChatDeliverySendViewHolder;
import com.pelnono.teacher.ui.holder.ChatInvitationReceiverViewHolder;
import com.pelnono.teacher.ui.holder.ChatInvitationSendViewHolder;
import com.pelnono.teacher.ui.holder.ChatJobViewHolder;
import com.pelnono.teacher.ui.holder.ChatMsgViewHolder;
import com.pelnono.teacher.ui.holder.ChatResumeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sent types are 1–3 and received types are 4–6; resume (7) and job (8) cards do not depend on who
 * sent them.
 */
public class ChatRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //消息发送者
    public final static int TYPE_MSG_SEND = 1;
    //deliver发送者
    public final static int TYPE_DELIVERY_SEND = 3;
    //邀请发送者
    public final static int TYPE_INVITATION_SEND = 2;


    //消息接收者
    public final static int TYPE_MSG_RECEIVE = 4;
    //邀请接收者
    public final static int TYPE_INVITATION_RECEIVE = 5;
    //deliver接收者
    public final static int TYPE_DELIVERY_RECEIVE = 6;

    //简历
    public final static int TYPE_RESUME = 7;

    //职位
    public final static int TYPE_JOB = 8;

    public ItemClickListener itemClickListener;

    public List<ChatItemEntity> chatItems = new ArrayList<>();

    public Context mContext;

    /**
     * 是否正在加载中
     */
    public boolean loading = false;
    /**
     * 是否有底部加载项
     */
    public boolean hasFooter = false;

    /**
     * Stores the context that every holder is inflated with and given.
     */
    public ChatRecycleViewAdapter(Context context) {
        this.mContext = context;
    }


    private boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    /**
     * Returns the adapter's own list, so changes made through it show only after a notify call.
     */
    public List<ChatItemEntity> getChatItems() {
        return chatItems;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        if (chatItems == null) {
            return 0;
        }
        // The extra footer slot needs both conditions. With hasFooter set, a list exactly pageSize
        // long gets no footer, and one item more gets one.
        if (hasFooter && chatItems.size() > AppConfig.pageSize) {
            return chatItems.size() + 1;
        } else {
            return chatItems.size();
        }
    }

    /**
     * 返回类型
     */
    @Override
    public int getItemViewType(int position) {
        // Looks up the message at this position and builds the current user's key from the stored
        // teacher uid.
        ChatItemEntity chatItemEntity = chatItems.get(position);
        String entityFromId = chatItemEntity.getFromid();
        String currentUserKey = "";
        int userType = 0;
        // A personal account uses the personal key format and userType 1.
        if (AppUtils.isPersonalType()) {
            currentUserKey = AppUtils.personalKey(TeacherPrefs.getTeacherUid());
            userType = 1;
        }
        // This check runs second, so if both account checks passed, the mechanism key and userType
        // 2 would win.
        if (AppUtils.isMechanismType()) {
            currentUserKey = AppUtils.mechanismKey(TeacherPrefs.getTeacherUid());
            userType = 2;
        }

        //如果是邀请类型消息
        if (chatItemEntity.getMsgtype().contains("invitation")) {
            // msgtype is matched by substring in this order: invitation, delivery, text, first. A
            // type that contains both "invitation" and "text" is therefore shown as an invitation.
            return entityFromId.equals(currentUserKey) ? TYPE_INVITATION_SEND : TYPE_INVITATION_RECEIVE;
        } else if (chatItemEntity.getMsgtype().contains("delivery")) {
            return entityFromId.equals(currentUserKey) ? TYPE_DELIVERY_SEND : TYPE_DELIVERY_RECEIVE;
        } else if (chatItemEntity.getMsgtype().contains("text")) {
            return entityFromId.equals(currentUserKey) ? TYPE_MSG_SEND : TYPE_MSG_RECEIVE;
        } else if (chatItemEntity.getMsgtype().contains("first")) {
            //如果当前用户是个人类型
            return userType == 1 ? TYPE_JOB : TYPE_RESUME;
        } else {
            // Any msgtype that matches none of the markers is shown as a plain text bubble, chosen
            // by sender in the same way.
            return entityFromId.equals(currentUserKey) ? TYPE_MSG_SEND : TYPE_MSG_RECEIVE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Sent and received text both use ChatMsgViewHolder and differ only in their layout, so
        // one branch binds both. Each branch below is a separate if and checks the holder class on
        // its own.
        if (holder instanceof ChatMsgViewHolder) {
            ChatItemEntity chatItemEntity = chatItems.get(position);
            ChatMsgViewHolder chatHolder = ((ChatMsgViewHolder) holder);
            chatHolder.setContext(mContext);
            chatHolder.bind(chatItemEntity);
        }

        //deliver发送方
        if (holder instanceof ChatDeliverySendViewHolder) {
            // The delivery sender holder is given its context before bind, like the text holder.
            ChatItemEntity chatItemEntity = chatItems.get(position);
            ChatDeliverySendViewHolder chatHolder = (ChatDeliverySendViewHolder) holder;
            chatHolder.setContext(mContext);
            chatHolder.bind(chatItemEntity);
        }

        //deliver接收方
        if (holder instanceof ChatDeliveryReceiverViewHolder) {
            ChatItemEntity chatItemEntity = chatItems.get(position);
            ChatDeliveryReceiverViewHolder chatHolder = (ChatDeliveryReceiverViewHolder) holder;
            chatHolder.setContext(mContext);
            // The delivery receiver holder takes its data through bindData instead of bind.
            chatHolder.bindData(chatItemEntity);
        }

        //邀请发送方
        if (holder instanceof ChatInvitationSendViewHolder) {
            ChatItemEntity chatItemEntity = chatItems.get(position);
            ChatInvitationSendViewHolder chatHolder = (ChatInvitationSendViewHolder) holder;
            // Invitation holders are bound first and given the context after, the reverse of the
            // delivery holders.
            chatHolder.bind(chatItemEntity);
            chatHolder.setContext(mContext);
        }

        //邀请接收方
        if (holder instanceof ChatInvitationReceiverViewHolder) {
            ChatItemEntity chatItemEntity = chatItems.get(position);
            ChatInvitationReceiverViewHolder chatHolder = (ChatInvitationReceiverViewHolder) holder;
            chatHolder.bind(chatItemEntity);
            chatHolder.setContext(mContext);
        }

        //简历
        if (holder instanceof ChatResumeViewHolder) {
            ChatItemEntity chatItemEntity = chatItems.get(position);
            ChatResumeViewHolder chatHolder = (ChatResumeViewHolder) holder;
            // Resume and job holders receive the context only through their constructors; no
            // setContext call is made.
            chatHolder.bindData(chatItemEntity);
        }

        //职位
        if (holder instanceof ChatJobViewHolder) {
            ChatItemEntity chatItemEntity = chatItems.get(position);
            ChatJobViewHolder chatHolder = (ChatJobViewHolder) holder;
            chatHolder.bind(chatItemEntity);
        }
    }

    /**
     * 初始化消息viewHolder
     */

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to one layout. Invitation and delivery holders also take the context
        // in their constructor.
        if (viewType == TYPE_INVITATION_SEND) {
            return new ChatInvitationSendViewHolder(
                    LayoutInflater.from(
                            mContext)
                            .inflate(R.layout.item_chat_invitation_sender,
                                    parent, false)
                    , mContext);
        }

        if (viewType == TYPE_INVITATION_RECEIVE) {
            return new ChatInvitationReceiverViewHolder(
                    LayoutInflater.from(
                            mContext)
                            .inflate(R.layout.item_chat_invitation_receiver,
                                    parent, false)
                    , mContext);
        }

        if (viewType == TYPE_DELIVERY_SEND) {
            return new ChatDeliverySendViewHolder(
                    LayoutInflater.from(
                            mContext)
                            .inflate(R.layout.item_chat_delivery_sender,
                                    parent, false)
                    , mContext);
        }
        if (viewType == TYPE_DELIVERY_RECEIVE) {
            return new ChatDeliveryReceiverViewHolder(
                    LayoutInflater.from(
                            mContext)
                            .inflate(R.layout.item_chat_delivery_receiver,
                                    parent, false)
                    , mContext);
        }
        // Text holders are built with only the inflated view; their context comes later through
        // setContext in onBindViewHolder.
        if (viewType == TYPE_MSG_SEND) {
            return new ChatMsgViewHolder(
                    LayoutInflater.from(
                            mContext)
                            .inflate(R.layout.item_chat_msg_sender,
                                    parent, false)
            );
        }
        if (viewType == TYPE_MSG_RECEIVE) {
            return new ChatMsgViewHolder(
                    LayoutInflater.from(
                            mContext)
                            .inflate(R.layout.item_chat_msg_receiver,
                                    parent, false)
            );
        }

        // Resume and job cards come from the "first" message branch: a personal user sees the job
        // card and other users see the resume card.
        if (viewType == TYPE_RESUME) {
            return new ChatResumeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_resume_item, parent, false)
                    , mContext);
        }

        if (viewType == TYPE_JOB) {
            return new ChatJobViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_job_item, parent, false)
                    , mContext);
        }

        // Reached only for a type that matches none of the branches above.
        return null;
    }


    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }


    /**
     * Appends the given messages after the existing ones, with no sorting or duplicate check, and
     * redraws everything.
     */
    public void addItems(List<ChatItemEntity> chatItems) {
        this.chatItems.addAll(chatItems);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so any reference obtained from getChatItems sees the list empty
     * as well.
     */
    public void clearItems() {
        this.chatItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends one message at the end and redraws all rows, not just the inserted one.
     */
    public void addItem(ChatItemEntity chatItemEntity) {
        this.chatItems.add(chatItemEntity);
        notifyDataSetChanged();
    }
}
