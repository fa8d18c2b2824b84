/*
 * On code 0 or 898001 it calls createConversationFor with jid on the ResumePreviewActivity; any
 * other code does nothing.
 */
package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

public class ResumeCallback extends BasicCallback {

    public final ResumePreviewActivity activity;
    /**
     * Chat id that the conversation is opened with.
     */
    public final String jid;

    public ResumeCallback(ResumePreviewActivity activity, String jid) {
        this.activity = activity;
        this.jid = jid;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 898001 || responseCode == 0) {
            // 898001 is handled like success
            ResumePreviewActivity.createConversationFor(activity, this.jid);
        }
    }

}
