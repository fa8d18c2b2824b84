/*
 * Waits for the first layout pass of an ExpandableTextView, then unregisters itself. It then
 * passes the view's collapsed and expanded heights to the view's setup routine, so those heights
 * are read after layout.
 */
package app.widget;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.pelnono.library.widget.ExpandableTextView;

public class ExpandableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    /**
     * The expandable text view.
     */
    public final ExpandableTextView expandableTextView;

    /**
     * Instantiates a new expandable layout listener.
     *
     * @param etv the etv
     */
    public ExpandableLayoutListener(final ExpandableTextView etv) {
        super();
        expandableTextView = etv;
    }

    @Override
    public void onGlobalLayout() {
        final ViewTreeObserver obs = expandableTextView.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases only have
        // the deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removing the listener first means the setup runs once, not on every later layout
            // pass.
            obs.removeOnGlobalLayoutListener(this);
        } else {
            //noinspection deprecation
            obs.removeGlobalOnLayoutListener(this);
        }
        ExpandableTextView.setupLayout(expandableTextView, ExpandableTextView.getCollapsedHeight(expandableTextView), ExpandableTextView.getExpandedHeight(expandableTextView));
    }
}
