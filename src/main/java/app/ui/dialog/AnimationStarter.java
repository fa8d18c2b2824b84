package app.ui.dialog;

/**
 * 动画启动器
 */
public class AnimationStarter implements Runnable {
    /**
     * Starts the indicator animation toward the tab of the current level. Levels outside 0 to 3
     * start nothing.
     */
    public final AnimatedListPanel panel;

    public AnimationStarter(AnimatedListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // The current level must already be set, or the indicator moves to the old tab.
        switch (AnimatedListPanel.getCurrentLevel(panel)) {
            case 0:
                AnimatedListPanel.createIndicatorAnimator(panel, AnimatedListPanel.getFirstTab(panel)).start();
                break;
            case 1:
                AnimatedListPanel.createIndicatorAnimator(panel, AnimatedListPanel.getSecondTab(panel)).start();
                break;
            case 2:
                AnimatedListPanel.createIndicatorAnimator(panel, AnimatedListPanel.getThirdTab(panel)).start();
                break;
            case 3:
                AnimatedListPanel.createIndicatorAnimator(panel, AnimatedListPanel.getFourthTab(panel)).start();
                break;
        }
    }
}
