/*
 * Runs as a task that starts the tab indicator animation for the panel's current level, aiming the
 * animator built by ListPanel at the tab that matches that level.
 */
package app.ui.dialog;

/**
 * 动画启动器
 */
public class AnimationStarter implements Runnable {
    public final ListPanel panel;

    public AnimationStarter(ListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Levels 0 to 3 map to the first through fourth tab; any other level starts nothing.
        switch (ListPanel.getCurrentLevel(panel)) {
            case 0:
                ListPanel.createIndicatorAnimator(panel, ListPanel.getFirstTab(panel)).start();
                break;
            case 1:
                ListPanel.createIndicatorAnimator(panel, ListPanel.getSecondTab(panel)).start();
                break;
            case 2:
                ListPanel.createIndicatorAnimator(panel, ListPanel.getThirdTab(panel)).start();
                break;
            case 3:
                ListPanel.createIndicatorAnimator(panel, ListPanel.getFourthTab(panel)).start();
                break;
        }
    }
}
