/*
 * Receives soft keyboard show and hide notifications for the chat screen from SoftKeyboardHelper
 * and only logs the reported height in each case.
 */
package app.teacher.listener;

import app.util.Logger;
import app.chat.im.SoftKeyboardHelper;

import com.pelnono.teacher.ui.activity.ChatActivity;

/**
 * 聊天键盘监听器
 */
public class ChatKeyboardListener implements SoftKeyboardHelper.KeyboardStateListener {
    public final ChatActivity activity;

    public ChatKeyboardListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden(int height) {
        Logger.error("keysoft", "键盘隐藏 高度" + height);
    }

    @Override
    public void onKeyboardShown(int height) {
        Logger.error("keysoft", "软键盘高度:" + height);
    }
}
