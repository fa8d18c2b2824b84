/*
 * Polls once a second until the welcome screen reports no pending tasks. It then cancels the
 * scheduled jump runnable and navigates to the main screen directly, passing whether sign-in is
 * needed.
 */
package app.ui;

import com.pelnono.teacher.ui.WelcomeActivity;

/**
 * 启动页倒计时任务
 */
public class WelcomeCountdownTask implements Runnable {
    public final WelcomeActivity activity;

    public WelcomeCountdownTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WelcomeActivity.getPendingTaskCount(activity) > 0) {
            // 尚未结束，延迟1秒再检查
            WelcomeActivity.getHandler(activity).postDelayed(this, 1000);
        } else {
            // 移除跳转任务后直接跳转
            WelcomeActivity.getHandler(activity).removeCallbacks(WelcomeActivity.getJumpRunnable(activity));
            // The jump runnable is removed first, so the delayed jump cannot cause a second
            // navigation after this one.
            WelcomeActivity.navigateToMain(activity, WelcomeActivity.isNeedSignIn(activity));
        }
    }
}
