/*
 * Stand-in for JPushMessage of the push SDK (cn.jpush.android.api), which no registry serves: the
 * result of an alias, tag or mobile-number call. The app makes no such call, so none is ever made;
 * it is here for the app's receiver that takes it.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
