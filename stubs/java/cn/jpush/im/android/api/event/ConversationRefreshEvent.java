/*
 * Stand-in for ConversationRefreshEvent of the JMessage IM SDK, which no registry serves. It
 * tells of messages roamed in from the server; the in-process IM has nothing to roam, so it never
 * posts one. The class is here for the app's receivers that take it.
 */
package cn.jpush.im.android.api.event;

public class ConversationRefreshEvent {
}
