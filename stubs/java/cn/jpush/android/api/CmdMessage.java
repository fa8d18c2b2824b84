/*
 * Stand-in for CmdMessage of the push SDK (cn.jpush.android.api), which no registry serves: the
 * result of a push command. The app sends no command, so none is ever made; it is here for the
 * app's receiver that takes it.
 */
package cn.jpush.android.api;

public class CmdMessage {
}
