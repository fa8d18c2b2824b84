/*
 * Stand-in for JMessageClient of the JMessage IM SDK (cn.jpush.im.android.api), which no registry
 * serves. The IM server runs in-process: accounts, each account's conversations and their messages
 * live in one process-wide store, and the account signed in switches on login/logout, so two
 * accounts signed in one after the other on the same device talk through it. A message sent goes
 * into the sender's conversation and into the receiver's (one more unread), and a MessageEvent goes
 * to the receivers registered while the receiver was signed in (or to those registered while
 * nobody was, if the receiver is signed in now); endSession signs an account out as the IM server
 * does and tells its receivers. Results and events reach the app on the main thread.
 * Result codes: 0 ok; 801003 login of an unknown user; 801004 wrong password; 898001 register of
 * an existing user; 898002 message to an unknown user; 871300 nobody signed in.
 */
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JMessageClient {
    private static final Map<String, String> passwords = new HashMap<>();
    /** Accounts and the users talked to, by user name. */
    private static final Map<String, UserInfo> users = new HashMap<>();
    /** Per account, its conversations by target user name. */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** Registered receivers and the account signed in when each registered (null: nobody). */
    private static final Map<Object, String> receivers = new LinkedHashMap<>();
    private static String myName;

    public static void register(String userName, String password, BasicCallback callback) {
        register(userName, password, null, callback);
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo info, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (passwords.containsKey(userName)) {
                result(callback, 898001, "user exist");
                return;
            }
            passwords.put(userName, password);
            if (info != null) {
                user(userName).setNickname(info.getNickname());
            }
        }
        result(callback, 0, "Success");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (!passwords.containsKey(userName)) {
                result(callback, 801003, "user not exist");
                return;
            }
            if (!passwords.get(userName).equals(password)) {
                result(callback, 801004, "invalid password");
                return;
            }
            myName = userName;
        }
        result(callback, 0, "Success");
    }

    public static synchronized void logout() {
        myName = null;
    }

    /** A copy of the signed-in account's info; null when nobody is signed in. */
    public static synchronized UserInfo getMyInfo() {
        return myName == null ? null : new UserInfo(myName, user(myName).getNickname());
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (myName == null) {
                result(callback, 871300, "user not login");
                return;
            }
            user(myName).setNickname(info.getNickname());
        }
        result(callback, 0, "Success");
    }

    public static Conversation getSingleConversation(String userName) {
        return singleConversation(userName, false);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return singleConversation(userName, false);
    }

    /** Stand-in's own: the signed-in account's conversation with userName, made if create is set. */
    public static synchronized Conversation singleConversation(String userName, boolean create) {
        return myName == null ? null : conversation(myName, userName, create);
    }

    public static synchronized boolean deleteSingleConversation(String userName) {
        return myName != null && conversationsOf(myName).remove(userName) != null;
    }

    /** The signed-in account's conversations, latest message first. */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (myName != null) {
            list.addAll(conversationsOf(myName).values());
            list.sort((a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        }
        return list;
    }

    public static synchronized int getAllUnReadMsgCount() {
        int count = 0;
        if (myName != null) {
            for (Conversation c : conversationsOf(myName).values()) {
                count += c.getUnReadMsgCnt();
            }
        }
        return count;
    }

    /** Delivers a message made by Conversation.createSendMessage to its target user. */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        String target = message.getTargetID();
        synchronized (JMessageClient.class) {
            if (myName == null) {
                result(message.getOnSendCompleteCallback(), 871300, "user not login");
                return;
            }
            if (!passwords.containsKey(target)) {
                result(message.getOnSendCompleteCallback(), 898002, "user not exist");
                return;
            }
            Message received = conversation(target, myName, true).receive(message);
            result(message.getOnSendCompleteCallback(), 0, "Success");
            post(new MessageEvent(received), target);
        }
    }

    /**
     * Stand-in's own, the IM server's side: the account signed in elsewhere (user_logout) or its
     * password changed (user_password_change); the server ends its session here and tells its receivers.
     */
    public static synchronized void endSession(String userName, LoginStateChangeEvent.Reason reason) {
        if (userName.equals(myName)) {
            post(new LoginStateChangeEvent(reason, getMyInfo()), myName);
            myName = null;
        }
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        receivers.put(receiver, myName);
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    private static UserInfo user(String userName) {
        UserInfo info = users.get(userName);
        if (info == null) {
            info = new UserInfo(userName, null);
            users.put(userName, info);
        }
        return info;
    }

    private static Map<String, Conversation> conversationsOf(String owner) {
        Map<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private static Conversation conversation(String owner, String target, boolean create) {
        Conversation c = conversationsOf(owner).get(target);
        if (c == null && create) {
            c = new Conversation(owner, user(target));
            conversationsOf(owner).put(target, c);
        }
        return c;
    }

    private static void result(BasicCallback callback, int code, String desc) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, desc));
        }
    }

    /** Hands the event to the account's receivers' public onEvent/onEventMainThread methods that take it. */
    private static void post(Object event, String account) {
        for (Map.Entry<Object, String> entry : receivers.entrySet()) {
            Object receiver = entry.getKey();
            if (!account.equals(entry.getValue() != null ? entry.getValue() : myName)) {
                continue;
            }
            for (Method method : receiver.getClass().getMethods()) {
                if ((method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))
                        && method.getParameterTypes().length == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    method.setAccessible(true);
                    new Handler(Looper.getMainLooper()).post(() -> deliver(receiver, method, event));
                }
            }
        }
    }

    private static void deliver(Object receiver, Method method, Object event) {
        synchronized (JMessageClient.class) {
            if (!receivers.containsKey(receiver)) {
                return;
            }
        }
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e("JMessageClient", "receiver " + receiver + " failed on " + event, e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }
}
