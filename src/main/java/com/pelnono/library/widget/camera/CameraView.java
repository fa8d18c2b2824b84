/*
 * Transparent touch layer over a camera preview: a single-finger tap draws a focus square and
 * reports the point, and a two-finger pinch reports zoom in or out. multiTouch marks any gesture
 * that used more than one finger, so its final release does not count as a tap. A posted runnable
 * removes the focus square one second after it is shown.
 */
package com.pelnono.library.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 盖在相机预览上的触摸层：单指点按对焦（画出对焦框），双指张合变焦。
 */
public class CameraView extends View {

    public interface OnViewTouchListener {
        void handleFocus(float x, float y);

        void handleZoom(boolean zoom);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hideFocus = () -> setFoucsPoint(null);
    private OnViewTouchListener listener;
    private PointF focusPoint;
    private float lastDistance;
    private boolean multiTouch;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnViewTouchListener(OnViewTouchListener listener) {
        this.listener = listener;
    }

    public void removeOnZoomListener() {
        this.listener = null;
    }

    /**
     * 在 point 处画对焦框，1 秒后消失；null 立即去掉
     */
    public void setFoucsPoint(PointF point) {
        focusPoint = point;
        // Cancelling the earlier hide gives each new tap its own full second.
        removeCallbacks(hideFocus);
        if (point != null) {
            postDelayed(hideFocus, 1000);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the flag cleared.
            multiTouch = false;
        }
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        }
        if (event.getPointerCount() == 2) {
            float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            // With exactly two fingers, zoom is reported only once the spacing has changed by more
            // than 10 px from the last baseline, which then moves to the new spacing. A third
            // finger stops zoom reports.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null && Math.abs(distance - lastDistance) > 10) {
                listener.handleZoom(distance > lastDistance);
                lastDistance = distance;
            } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                // The baseline is recorded even when no listener is set.
                lastDistance = distance;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !multiTouch) {
            setFoucsPoint(new PointF(event.getX(), event.getY()));
            listener.handleFocus(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusPoint != null) {
            // The square is 80 dp on each side, centred on the tap.
            float half = 40 * getResources().getDisplayMetrics().density;
            canvas.drawRect(focusPoint.x - half, focusPoint.y - half, focusPoint.x + half, focusPoint.y + half, paint);
        }
    }
}
