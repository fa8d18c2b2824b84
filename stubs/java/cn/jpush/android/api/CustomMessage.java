/*
 * Stand-in for CustomMessage of the push SDK (cn.jpush.android.api), which no registry serves:
 * a pushed in-app message (no notification) with its id, title, text and extras.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
