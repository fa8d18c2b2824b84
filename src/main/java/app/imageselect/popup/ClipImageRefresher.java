/*
 * Wraps a ClipImageView as a Runnable whose run calls refresh on it, so the refresh can be run
 * later.
 */
package app.imageselect.popup;

import com.pelnono.library.widget.imageselecter.view.ClipImageView;

public class ClipImageRefresher implements Runnable {
    public final ClipImageView clipImageView;

    public ClipImageRefresher(ClipImageView view) {
        clipImageView = view;
    }

    @Override
    public void run() {
        clipImageView.refresh();
    }
}
