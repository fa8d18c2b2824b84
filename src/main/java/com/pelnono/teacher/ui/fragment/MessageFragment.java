/*
 * Shows the chat conversation list, backed by ConversationListEntity rows in the ActiveAndroid
 * database. Which rows load depends on the account type. Institution accounts read rows by
 * educational id and jid, importing the JMessage conversation list when none are stored. Personal
 * accounts read rows by resume id and jid. refreshData reloads from the database, rebinds the
 * adapter, sorts and re-attaches the swipe menu; it runs when the fragment is unhidden and from
 * onEvent(MessageEvent). The menu and click listeners are separate classes that reach this
 * fragment's state through the static accessors.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.Logger;
import app.widget.swipemenu.SwipeMenuCreator;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.chat.im.ChatManager;
import app.ui.adapter2.ConversationListAdapter;
import app.ui.listener.MessageMenuCreator;
import app.ui.listener.MessageMenuItemListener;
import app.ui.listener.ConversationClickListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.swipemenu.SwipeMenuListView;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.ConversationsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link MessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageFragment extends BaseFragment {
    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";

    public String firstParam;
    public String secondParam;

    public View rootView;

    public SwipeMenuListView listView;
    public Context mContext;
    /**
     * Log tag for every Logger call here, also exposed to the listener classes through getTag.
     */
    public String TAG = "jmessage";

    /**
     * Set by casting the host in onCreate, so the host activity must be a ConversationsActivity or
     * onCreate throws.
     */
    public ConversationsActivity conversationsActivity;
    /**
     * Recomputed only in refreshData, from the adapter count before sorting.
     */
    public boolean isEmpty = true;


    /**
     * Assigned only by loadConversations, and only when AppUtils reports an institution or
     * personal account; sortAndRefresh sorts it and needs it non-null.
     */
    public List<ConversationListEntity> conversations;
    public ConversationListAdapter adapter;
    public RelativeLayout noDataLayout;

    /**
     * Each listener keeps a reference to this fragment to reach the adapter, list and context.
     */
    public SwipeMenuCreator menuCreator = new MessageMenuCreator(this);
    public SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new MessageMenuItemListener(this);
    public AdapterView.OnItemClickListener itemClickListener = new ConversationClickListener(this);

    public MessageFragment() {
        // Required empty public constructor
    }

    public static ConversationListAdapter getAdapter(MessageFragment fragment) { return fragment.adapter; }

    public static Context getContext(MessageFragment fragment) { return fragment.mContext; }

    public static List<ConversationListEntity> getConversations(MessageFragment fragment) { return fragment.conversations; }

    public static View getNoDataLayout(MessageFragment fragment) { return fragment.noDataLayout; }

    public static String getTag(MessageFragment fragment) { return fragment.TAG; }

    /**
     * Lets the listeners re-sort and refresh the empty view after they change the list.
     */
    public static void triggerSort(MessageFragment fragment) { fragment.sortAndRefresh(); }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Conversations load here, before onCreateView, because initListView hands the list to the
        // adapter and sorts it.
        mContext = getActivity();
        conversationsActivity = (ConversationsActivity) mContext;
        conversationsActivity.setStatusBarTransparent();
        loadConversations();
        if (getArguments() != null) {
            firstParam = getArguments().getString(PARAM1_KEY);
            secondParam = getArguments().getString(PARAM2_KEY);


        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        // Must be found before initListView, since sortAndRefresh toggles its visibility.
        this.noDataLayout = rootView.findViewById(R.id.conversation_list_view_no_data);
        initListView();

        Logger.error(TAG, "onHiddenChanged:Fragment is OnCreate...");

        return rootView;
    }
    /**
     * 初始化会话列表及其菜单和点击监听
     */
    private void initListView() {
        listView = rootView.findViewById(R.id.conversation_list_view);
        listView.setScrollContainer(true);
        adapter = new ConversationListAdapter(mContext);
        // The adapter is given this same list instance, so sorting it in place and notifying
        // reorders the rows.
        adapter.setConversationList(conversations);
        listView.setAdapter(adapter);

        sortAndRefresh();

        listView.setMenuCreator(menuCreator);

        listView.setOnMenuItemClickListener(menuItemClickListener);
        listView.setOnItemClickListener(itemClickListener);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from the database each time the fragment is shown again, so rows saved while it
        // was hidden appear.
        if (!hidden) {
            //重新显示到最前端中
            refreshOnShow();
            if (conversationsActivity != null) {
                conversationsActivity.setStatusBarTransparent();
            }

            Logger.error(TAG, "onHiddenChanged:" + hidden);
            Logger.error(TAG, "onHiddenChanged:Fragment is BindData");
            refreshData();
            Logger.error(TAG, "reload:" + isEmpty + "\t\tsize:" + conversations.size());
        }

    }


    /**
     * 从新载入聊天列表
     */
    private void refreshOnShow() {
        Logger.error(TAG, "调用我咯");
        refreshData();
    }

    /**
     * 从新恢复数据
     */
    private void refreshData() {
        // loadConversations replaces the list object, so the adapter has to be handed the new list
        // or it would keep showing the old one.
        loadConversations();

        // 向adapter中设置会话数据
        adapter.setConversationList(conversations);
        // 通知adapter刷新UI
        adapter.notifyDataSetChanged();

        // Measured before sortAndRefresh; sorting does not change the count.
        isEmpty = adapter.getCount() == 0 ? true : false;
        sortAndRefresh();

        // 从新设置菜单监听
        listView.setMenuCreator(menuCreator);

        listView.setOnMenuItemClickListener(menuItemClickListener);
    }

    // 加载聊天列表数据
    private void loadConversations(){
        // The two checks are independent; if both report true, the personal result replaces the
        // institution one.
        if (AppUtils.isMechanismType()) {
            this.conversations = loadFromDb();
        }
        if (AppUtils.isPersonalType()) {
            this.conversations = loadFromDbByResume();
        }
    }


    /**
     * 加载机构端发来的消息列表
     */
    private List<ConversationListEntity> loadFromDb() {
        // Returns stored rows for this institution. With none stored, it imports the IM
        // conversations into the database and returns the rows it saved.
        List<ConversationListEntity> data = new ArrayList<>();
        String educational_id = TeacherPrefs.getTeacherUid();
        // Rows match when educational_id is the current uid and educational_jid is the key
        // AppUtils.mechanismKey derives from it.
        List<ConversationListEntity> queryData = new Select().from(ConversationListEntity.class).where("educational_id=? and educational_jid=?", educational_id, AppUtils.mechanismKey(educational_id)).execute();
        // Stored rows win, so the IM import below runs only while no row exists for this
        // institution.
        if (queryData != null && queryData.size() > 0) {
            return queryData;
        }
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations != null) {
            // All saves share one transaction. setTransactionSuccessful is reached only after the
            // loop, so an exception leaves endTransaction in finally to roll back every row saved
            // in this pass.
            ActiveAndroid.beginTransaction();
            try {
                for (Conversation conversation : conversations) {
                    // The conversation is serialized to JSON and re-parsed to read targetId,
                    // title, latestText, latestType and lastMsgDate.
                    JSONObject json = JSON.parseObject(conversation.toJson());
                    Logger.error(TAG, "" + json.toJSONString());
                    String jid = json.getString("targetId");
                    ConversationListEntity entity = new ConversationListEntity();
                    entity.setResume_photo("");
                    entity.setResume_jid(jid);
                    entity.setResume_Name(json.getString("title"));
                    // targetId must contain "_personal_". The text after it becomes the resume id,
                    // e.g. "a_personal_42" gives "42". Conversations without it are skipped.
                    String[] jidParts = jid.split("_personal_");
                    if (jidParts.length < 2) {
                        continue;
                    }
                    entity.setResume_id(jidParts[1]);

                    Logger.error(TAG, jid);
                    entity.setTitle(json.getString("title"));
                    entity.setSub_title(json.getString("latestText"));
                    entity.setMsg_text(json.getString("latestText"));
                    entity.setLatestType(json.getString("latestType"));
                    entity.setLatestText(json.getString("latestText"));
                    // getLongValue gives 0 when lastMsgDate is absent.
                    entity.setLastMsgDate(json.getLongValue("lastMsgDate"));
                    // Imported rows get the import time as both top time and creation time, and
                    // inTop 0.
                    entity.setInTopTime(System.currentTimeMillis());

                    entity.setEducational_name(TeacherPrefs.getTeacherNickname());
                    entity.setEducational_id(educational_id);
                    entity.setEducational_logo(TeacherPrefs.getTeacherHeadImgUrl());
                    entity.setEducational_jid(AppUtils.mechanismKey(educational_id));
                    entity.setCreate_time(System.currentTimeMillis());
                    entity.setInTop(0);
                    entity.save();
                    data.add(entity);
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
        return data;
    }


    /**
     * 加载简历端发送来的消息列表
     */
    private List<ConversationListEntity> loadFromDbByResume() {
        // Personal accounts never import from the IM client; with no stored rows this returns a
        // new empty list, never null.
        String resume_id = TeacherPrefs.getTeacherUid();
        List<ConversationListEntity> conversations = new Select().from(ConversationListEntity.class).where("resume_id=? and resume_jid=?", resume_id, AppUtils.personalKey(resume_id)).execute();
        if (conversations != null && conversations.size() > 0) {

            for (ConversationListEntity c : conversations) {
                Logger.error(TAG, "data:" + c.toString());
            }
            return conversations;
        }

        return new ArrayList<>();
    }


    /**
     * 接收一个新消息需要更新列表
     */
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        Logger.error(TAG, "列表收到消息：" + "message:" + message.toJson());
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {

                Map<String, String> extras = message.getContent().getStringExtras();
                ChatManager.getInstance().saveChatMessage(extras);
                refreshData();
                Logger.error(TAG, "MessageFragment:message:" + event.getMessage().toJson());
                Logger.error(TAG, "MessageFragment:message:" + JMessageClient.getAllUnReadMsgCount());
                // onLoadComplete is called only when the hosting activity is a MainActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onLoadComplete();
                }
        });
    }

    /**
     * 对聊天列表进行排序，并更新界面
     */
    private void sortAndRefresh() {
        // Sorts in place using ConversationListEntity's natural ordering, then refreshes rows and
        // the empty view from the adapter count.
        Collections.sort(conversations);
        adapter.notifyDataSetChanged();
        noDataLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty handlers: conversation refresh, offline message and retract events leave the list
     * unchanged.
     */
    public void onEvent(ConversationRefreshEvent event) {

    }

    public void onEvent(OfflineMessageEvent event) {

    }

    public void onMessageRetract(MessageRetractEvent event) {

    }


}
