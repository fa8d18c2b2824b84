/*
 * Opens a conversation with jid on the given activity when the chat call reports 0 or 898001; any
 * other code is ignored and nothing is shown.
 */
package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;

public class ApplyResumeCallback extends BasicCallback {


    public final ApplyResumeDetailActivity activity;
    public final String jid;

    public ApplyResumeCallback(ApplyResumeDetailActivity activity, String jid) {
        this.activity = activity;
        this.jid = jid;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 898001 || responseCode == 0) {
            // 898001 is handled like success
            ApplyResumeDetailActivity.startCreateConversation(activity, this.jid);
        }
    }


}
