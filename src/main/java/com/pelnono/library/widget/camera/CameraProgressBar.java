/*
 * Round shutter button view that turns touches into callbacks. A GestureDetector reports taps and
 * long presses, while onTouchEvent itself tracks a second finger to report pointer-down and pinch
 * zoom, and sends the release after a long press. The longPressed flag links the detector's long
 * press to the later up or cancel, so each long press is reported as released at most once. onDraw
 * paints a translucent outer disc and a solid inner disc, both sized from the view.
 */
package com.pelnono.library.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形拍摄按钮，外圈是录制进度：点按、长按及松开、第二指按下与双指张合交给 OnProgressTouchListener。
 */
public class CameraProgressBar extends View {

    public interface OnProgressTouchListener {
        void onClick(CameraProgressBar progressBar);

        void onLongClick(CameraProgressBar progressBar);

        void onLongClickUp(CameraProgressBar progressBar);

        void onZoom(boolean zoom);

        void onPointerDown(float x, float y);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private OnProgressTouchListener listener;
    private int maxProgress = 100;
    private int progress;
    private boolean longPressed;
    private float lastDistance;

    public CameraProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets the detector keep receiving the rest of the gesture, so taps
                // and long presses can be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onClick(CameraProgressBar.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                if (listener != null) {
                    listener.onLongClick(CameraProgressBar.this);
                }
            }
        });
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Also clears a pending long-press state, so a later up no longer reports onLongClickUp.
     */
    public void reset() {
        progress = 0;
        longPressed = false;
        invalidate();
    }

    public void setOnProgressTouchListener(OnProgressTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before the listener check so the gesture state stays consistent even while no
        // listener is set.
        gestureDetector.onTouchEvent(event);
        if (listener == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the baseline distance for zoom; the point reported is pointer index 1.
                lastDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                listener.onPointerDown(event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2) {
                    float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    // The baseline moves only when a report is sent, so slow changes add up.
                    // Example: with a baseline of 200, a distance of 215 sends onZoom(true) and
                    // resets the baseline to 215, while a distance of 205 sends nothing.
                    if (Math.abs(distance - lastDistance) > 10) {
                        listener.onZoom(distance > lastDistance);
                        lastDistance = distance;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (longPressed) {
                    longPressed = false;
                    listener.onLongClickUp(this);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 4 dp stroke is kept as a margin between the outer disc and the view edge.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float radius = Math.min(getWidth(), getHeight()) / 2F - stroke;
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88ffffff);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        // The inner disc is 70% of the outer radius.
        canvas.drawCircle(cx, cy, radius * 0.7F, paint);
    }
}
