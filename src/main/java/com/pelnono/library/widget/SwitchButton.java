/*
 * Toggle switch that animates between off and on by interpolating three ViewState records.
 * startState is copied from drawState when an animation begins, endState holds the target, and
 * drawState is what onDraw paints. A single 300 ms animator, whose listener objects come from
 * app.widget, drives every transition, and animState tells which transition is running. A tap
 * toggles through setChecked; a hold posts a delayed runnable that leads into dragging, during
 * which ACTION_MOVE writes drawState directly. Static accessors that take the view as an argument
 * expose the private state and the listener notification outside the class.
 */
package com.pelnono.library.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.widget.SwitchAnimationUpdateListener;
import app.widget.SwitchAnimatorListener;
import app.widget.SwitchDelayedRunnable;

/**
 * 开关按钮：点击切换，按住拖动滑块。动画状态 0 无，1 准备拖动，2 拖动中，3 复位，4 拖动落定，5 切换。
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    /**
     * positionX is the thumb centre and radius is how far the thumb is shrunk (divided by 8 when
     * drawn). alpha is the colour of the short line on the left, and color is the track colour.
     */
    public static class ViewState {
        public float positionX;
        public float radius;
        public int alpha;
        public int color;

        void copy(ViewState s) {
            positionX = s.positionX;
            radius = s.radius;
            alpha = s.alpha;
            color = s.color;
        }
    }

    private final ViewState drawState = new ViewState();
    private final ViewState startState = new ViewState();
    private final ViewState endState = new ViewState();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable pendingDrag = new SwitchDelayedRunnable(this);
    private final int onColor = 0xFF51D367;
    private final int offColor = 0xFFDDDDDD;
    private final int lineColor = Color.WHITE;
    private int animState;
    private boolean checked;
    /**
     * Stays false until the first layout with a positive size; before that, setChecked only
     * records the value.
     */
    private boolean uiReady;
    private boolean touching;
    private long downTime;
    private float minX, maxX, maxRadius, thumbRadius;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(300);
        animator.addUpdateListener(new SwitchAnimationUpdateListener(this));
        animator.addListener(new SwitchAnimatorListener(this));
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        listener = l;
    }

    public boolean isChecked() {
        return checked;
    }

    /** 布局前只改状态不通知；布局后以切换动画完成并通知。 */
    public void setChecked(boolean c) {
        if (c == checked) {
            return;
        }
        if (!uiReady) {
            checked = c;
            return;
        }
        // The running animation is cancelled first so that startState is taken from wherever the
        // previous transition left drawState.
        if (animator.isRunning()) {
            animator.cancel();
        }
        // checked is not changed here: the animation runs toward the opposite of the current value
        // while checked keeps the old one.
        animState = 5;
        startState.copy(drawState);
        setState(endState, !checked);
        animator.start();
    }

    private void setState(ViewState s, boolean on) {
        s.positionX = on ? maxX : minX;
        s.color = on ? onColor : offColor;
        // The alpha slot holds a full colour: the line colour when on, fully transparent when off.
        s.alpha = on ? lineColor : Color.TRANSPARENT;
        s.radius = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 52 by 30 dp, which resolveSize keeps unless the parent's spec
        // demands otherwise.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxRadius = h / 2f;
        // Example with w 156 and h 90: maxRadius is 45, the thumb radius is 43, and the thumb
        // centre travels from x 45 to x 111.
        thumbRadius = maxRadius - 2;
        minX = maxRadius;
        maxX = w - maxRadius;
        uiReady = w > 0 && h > 0;
        // Resets drawState straight to the current checked value, dropping any partly drawn state.
        setState(drawState, checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(drawState.color);
        canvas.drawRoundRect(new RectF(0, 0, w, h), maxRadius, maxRadius, paint);
        paint.setColor(drawState.alpha);
        paint.setStrokeWidth(3);
        canvas.drawLine(maxRadius * 0.8f, h * 0.3f, maxRadius * 0.8f, h * 0.7f, paint);
        paint.setColor(Color.WHITE);
        // With a shrink of 45, the thumb is drawn at 43 - 5.625 = 37.375; its radius never goes
        // below 1.
        canvas.drawCircle(drawState.positionX, h / 2f, Math.max(thumbRadius - drawState.radius / 8, 1), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The press time separates a tap (released within 300 ms) from a hold.
                downTime = System.currentTimeMillis();
                // Removing any earlier post first keeps only one delayed drag start pending per
                // press.
                removeCallbacks(pendingDrag);
                postDelayed(pendingDrag, 100);
                break;
            case MotionEvent.ACTION_MOVE:
                if (animState == 2) {
                    // Clamped to the track so the thumb cannot leave it. Example with minX 45 and
                    // maxX 111: x 78 gives p 0.5, a colour halfway between off and on.
                    float x = Math.max(minX, Math.min(maxX, event.getX()));
                    float p = (x - minX) / (maxX - minX);
                    drawState.positionX = x;
                    drawState.color = (Integer) argbEvaluator.evaluate(p, offColor, onColor);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                removeCallbacks(pendingDrag);
                // A quick release counts as a tap even if the 100 ms drag start has already fired,
                // because setChecked then cancels that animation. ACTION_CANCEL never toggles.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime <= 300) {
                    performClick();
                    setChecked(!checked);
                } else if (animState == 2) {
                    // The side is picked by which half of the view the finger is over. Unlike
                    // setChecked, checked is updated at once here; state 3 means the drop kept the
                    // old side and state 4 means it changed it.
                    boolean c = event.getX() / getWidth() > .5f;
                    if (animator.isRunning()) {
                        animator.cancel();
                    }
                    startState.copy(drawState);
                    animState = c == checked ? 3 : 4;
                    checked = c;
                    setState(endState, c);
                    animator.start();
                } else if (animState == 1) {
                    animator.cancel();
                    startState.copy(drawState);
                    setState(endState, checked);
                    animState = 3;
                    animator.start();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public static int getAnimState(SwitchButton sb) {
        return sb.animState;
    }

    public static void setAnimState(SwitchButton sb, int state) {
        sb.animState = state;
    }

    public static ViewState getDrawState(SwitchButton sb) {
        return sb.drawState;
    }

    public static ViewState getStartState(SwitchButton sb) {
        return sb.startState;
    }

    public static ViewState getEndState(SwitchButton sb) {
        return sb.endState;
    }

    public static ArgbEvaluator getArgbEvaluator(SwitchButton sb) {
        return sb.argbEvaluator;
    }

    public static float getMinX(SwitchButton sb) {
        return sb.minX;
    }

    public static float getMaxX(SwitchButton sb) {
        return sb.maxX;
    }

    public static float getMaxRadius(SwitchButton sb) {
        return sb.maxRadius;
    }

    public static int getOnColor(SwitchButton sb) {
        return sb.onColor;
    }

    public static int getOffColor(SwitchButton sb) {
        return sb.offColor;
    }

    public static int getMaxAlpha(SwitchButton sb) {
        return sb.lineColor;
    }

    public static void notifyListener(SwitchButton sb) {
        if (sb.listener != null) {
            sb.listener.onCheckedChanged(sb, sb.checked);
        }
    }

    public static boolean isChecked(SwitchButton sb) {
        return sb.checked;
    }

    public static void setChecked(SwitchButton sb, boolean c) {
        sb.checked = c;
    }

    public static boolean isAnimating(SwitchButton sb) {
        // Also returns true during state 2, when no animator is running.
        return sb.animState != 0;
    }

    /** 按住片刻后进入准备拖动（状态 1），动画结束转入拖动中（状态 2）。 */
    public static void startAnimation(SwitchButton sb) {
        // Does nothing if the finger has lifted before the delayed call arrives.
        if (!sb.touching) {
            return;
        }
        if (sb.animator.isRunning()) {
            sb.animator.cancel();
        }
        sb.animState = 1;
        sb.startState.copy(sb.drawState);
        // The target keeps the thumb where it is and only sets the colours for the current side,
        // plus a full shrink of maxRadius.
        sb.endState.copy(sb.drawState);
        sb.endState.color = sb.checked ? sb.onColor : sb.offColor;
        sb.endState.alpha = sb.checked ? sb.lineColor : Color.TRANSPARENT;
        sb.endState.radius = sb.maxRadius;
        sb.animator.start();
    }
}
