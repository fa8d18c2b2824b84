package app.widget;

/**
 * Puts the span's saved click listener back on its text view; a null listener leaves none.
 */
public class ExpandRestoreRunnable implements Runnable {
    /**
     * The expand click span.
     */
    public final ExpandClickSpan expandClickSpan;

    /**
     * Instantiates a new expand restore runnable.
     *
     * @param ecs the ecs
     */
    public ExpandRestoreRunnable(ExpandClickSpan ecs) {
        super();
        expandClickSpan = ecs;
    }

    @Override
    public void run() {
        if (expandClickSpan.clickListener != null) {
            expandClickSpan.textView.setOnClickListener(expandClickSpan.clickListener);
        }
    }
}
