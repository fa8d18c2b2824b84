/*
 * Completion callback for an IM client call made from the welcome screen; gotResult ignores both
 * the code and the description.
 */
package app.ui;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.WelcomeActivity;

public class WelcomeSyncCallback extends BasicCallback {
    public final WelcomeActivity activity;

    public WelcomeSyncCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String desc) {
        // 回调无需处理
    }
}
