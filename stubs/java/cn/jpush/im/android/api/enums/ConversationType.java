/*
 * Stand-in for ConversationType of the JMessage IM SDK, which no registry serves. The app only
 * holds one-to-one conversations.
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single
}
