/*
 * Cycles a ZoomImageView through zoom levels on a double tap. Below 2x it animates to 2x, from 2x
 * up to 4x it animates to 4x, and at 4x or more it returns to the view's initial scale. Each step
 * posts an AutoScaleRunnable centred on the tap point after 16 ms and sets the auto-scaling flag.
 * While that flag is set, further double taps are consumed and ignored.
 */
package app.imageselect.zoom;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelnono.library.widget.imageselecter.widget.ZoomImageView;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomImageView zoomImageView;

    public DoubleTapListener(ZoomImageView imageView) {
        zoomImageView = imageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (ZoomImageView.isAutoScaling(zoomImageView)) return true;

        float x = e.getX();
        float y = e.getY();
        Log.e("DoubleTap", zoomImageView.getScale() + " , " + ZoomImageView.getInitScale(zoomImageView));
        if (zoomImageView.getScale() < 2.0f) {
            zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(2.0f, x, y), 16);
            ZoomImageView.setAutoScaling(zoomImageView, true);
        } else if (zoomImageView.getScale() >= 2.0f && zoomImageView.getScale() < 4.0f) {
            zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(4.0f, x, y), 16);
            ZoomImageView.setAutoScaling(zoomImageView, true);
        } else {
            zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(ZoomImageView.getInitScale(zoomImageView), x, y), 16);
            ZoomImageView.setAutoScaling(zoomImageView, true);
        }
        return true;
    }
}
