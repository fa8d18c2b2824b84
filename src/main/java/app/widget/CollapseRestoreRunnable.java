package app.widget;

/**
 * Puts the span's saved click listener back on its text view; a null listener leaves none.
 */
public class CollapseRestoreRunnable implements Runnable {
    /**
     * The collapse click span.
     */
    public final CollapseClickSpan collapseClickSpan;

    /**
     * Instantiates a new collapse restore runnable.
     *
     * @param ecs the ecs
     */
    public CollapseRestoreRunnable(CollapseClickSpan ecs) {
        super();
        collapseClickSpan = ecs;
    }

    @Override
    public void run() {
        if (collapseClickSpan.clickListener != null) {
            collapseClickSpan.textView.setOnClickListener(collapseClickSpan.clickListener);
        }
    }
}
