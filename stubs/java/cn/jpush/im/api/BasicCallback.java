/*
 * Stand-in for BasicCallback of the JMessage IM SDK (cn.jpush.im.api), which no registry serves:
 * the result of an IM call, handed to the app on the main thread. Codes: 0 ok, others see JMessageClient.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
