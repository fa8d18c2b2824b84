/*
 * Full-screen transparent overlay that draws a draggable copy of a DotView's badge. init adds the
 * view to the hosting Activity's content, so the context must be an Activity. attachTo hands this
 * view to a DotTouchListener on the dot unless the dot is dot-only. The public static accessors
 * update the centers, angle and flags and reach private steps such as computeTangents,
 * animateReturn and showBoom, while onDraw reads that shared state to paint the still circle, the
 * bridge and the dragged circle. showBoom plays an explosion frame animation and schedules
 * destroy, which removes the image, hides the overlay and detaches the dot's touch listener.
 */
package com.pelnono.library.widget.dot;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.ui.library.widget.dot.DotTouchListener;
import app.ui.library.widget.dot.DragUpdateListener;
import app.ui.library.widget.dot.GeometryUtils;
import app.ui.library.widget.dot.DisplayUtils;
import app.ui.library.widget.dot.ReturnAnimatorListener;

import com.pelnono.teacher.R;

/**
 * 拖动控件封装 View,提供 attachTo 给 DotView 调用
 */
public class DragView extends FrameLayout {

    /**
     * Returned by the overridden getTag and passed with dragviewIndex to BoomListener.onBoom, so a
     * listener can tell which overlay exploded.
     */
    public String tag = "dragview";
    public int dragviewIndex = 0;
    public Paint paint;

    //是否显示整个View
    public boolean drawing;

    //是否显示粘连效果
    public boolean drawBridge;

    //是否显示数据
    public boolean drawText;

    /**
     * Starts empty so the equals/contains calls in onDraw have a value before copyFromDot runs;
     * copyFromDot replaces it with the DotView's value, which must be non-null.
     */
    public String showNum = "";

    //文字宽度
    public float textWidth;

    //文字高度
    public float textHeight;

    //坐标
    public PointF stillCenter;
    public PointF dragCenter;
    public PointF midPoint;

    /**
     * radius is copied from the DotView and used for the dragged circle, while zoomedStillRadius
     * is the shrunken still-circle radius computed in computeTangents.
     */
    public float radius;
    public float zoomedStillRadius;
    public PointF[] stillTangentPoints;
    public PointF[] dragTangentPoints;
    /**
     * Passed to GeometryUtils.tangentPoints for both circles; written from outside through
     * setAngle.
     */
    public double angle;

    //距离超过限制
    public boolean beyondLimit;
    public DotView dotView;
    public Context mContext;
    public ImageView boomImage;
    public BoomListener boomListener;
    /**
     * Made with the no-argument Handler constructor in init, so it is bound to the looper of the
     * thread that creates the view; any message it gets triggers destroy.
     */
    public Handler handler;

    /**
     * 设置第三方爆炸监听
     */
    public void setOnBoomCompletedListener(BoomListener listener) {
        this.boomListener = listener;
    }

    public interface BoomListener {
        void onBoom(@NonNull String tag, int index);
    }

    /**
     * Refreshed in onSizeChanged; onDraw and showBoom subtract it because the stored centers
     * include the status bar height.
     */
    public int statusBarHeight;

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDragviewIndex(int dragviewIndex) {
        this.dragviewIndex = dragviewIndex;
    }

    public int getDragviewIndex() {
        return dragviewIndex;
    }

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * 绑定角标控件
     */
    @SuppressLint("ClickableViewAccessibility")
    public void attachTo(DotView dotView) {
        this.dotView = dotView;
        //只是个小点，不需要触摸拖拽效果
        if (dotView.isDotOnly()) return;

        // Only reached for dots that are not dot-only; the listener receives this overlay.
        dotView.setOnTouchListener(new DotTouchListener(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void clearTouchListener() {
        // Needs attachTo to have run, since dotView is dereferenced; destroy also calls it.
        this.dotView.setOnTouchListener(null);
    }

    private void init() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) mContext).addContentView(this, params);
        setBackgroundColor(Color.TRANSPARENT);
        dragCenter = new PointF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DisplayUtils.sp(mContext, 8));

        stillCenter = new PointF();

        //爆炸动画的image组件
        boomImage = new ImageView(mContext);
        // A 50 dp square that stays invisible until showBoom positions and shows it.
        boomImage.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dp(mContext, 50), DisplayUtils.dp(mContext, 50)));
        boomImage.setImageResource(R.drawable.drag_boom);
        boomImage.setVisibility(INVISIBLE);
        addView(boomImage);
        handler = new BoomHandler();

    }

    @SuppressLint("HandlerLeak")
    class BoomHandler extends Handler {
        public BoomHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message, whatever its what value, tears down the overlay; showBoom sends one 700
            // ms after starting the explosion.
            destroy();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawing) {
            canvas.save();
            canvas.translate(0, -statusBarHeight);//坐标包含状态栏高度，绘制时补偿
            // Past the distance limit the still circle and number are skipped; only the dragged
            // circle below is drawn, and only when drawBridge is set.
            if (!beyondLimit) {
                if (drawBridge) {
                    setFillPaint();
                    // While dragging, the still circle uses the shrunken radius from
                    // computeTangents, not the full radius.
                    canvas.drawCircle(stillCenter.x, stillCenter.y, zoomedStillRadius, paint);
                    drawBridge(canvas);
                    drawDragCircle(canvas);
                } else {
                    setFillPaint();
                    canvas.drawCircle(stillCenter.x, stillCenter.y, radius, paint);
                }
                //在静止圆上画数字
                if (drawText) {
                    setTextPaint();
                    // A lone "1" is drawn at 9 sp instead of 8 sp, and any number containing a 1
                    // is shifted 1 dp left; for example "12" moves 1 dp left at the normal size.
                    if (showNum.equals("1")) {
                        paint.setTextSize(DisplayUtils.sp(mContext, 9));
                    }
                    int leftShift = showNum.contains("1") ? DisplayUtils.dp(mContext, 1) : 0;
                    canvas.drawText(showNum, stillCenter.x - (textWidth / 2) - leftShift,
                            stillCenter.y + (textHeight / 2), paint);
                }
            }
            if (drawBridge) {
                drawDragCircle(canvas);
            }

            canvas.restore();
        }
    }

    private void setTextPaint() {
        // Switches only away from red, so repeated calls change nothing; setFillPaint switches
        // back, and one of the two runs before each shape or text draw because both share one
        // Paint.
        if (paint.getColor() == Color.RED) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1);
        }
    }

    private void setFillPaint() {
        if (paint.getColor() == Color.WHITE) {//以便下次固定显示
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
        }
    }


    /**
     * Takes a snapshot of the dot's number, radius and measured text size; later changes to the
     * DotView are not seen until bindDot runs again.
     */
    private void copyFromDot(DotView dotView) {
        showNum = dotView.getShowNum();
        radius = dotView.getRadius();
        textWidth = dotView.getNumWidth();
        textHeight = dotView.getNumHeight();
    }

    /**
     * 销毁整个DragView
     */
    private void destroy() {
        if (handler != null) {
            // Drops the pending delayed message so that, after an explicit dismiss, the handler
            // does not run destroy a second time.
            handler.removeCallbacksAndMessages(null);
        }

        removeView(boomImage);
        boomImage = null;
        // GONE hides the overlay but leaves it in the Activity's content view; the dot then loses
        // its touch listener.
        setVisibility(GONE);
        clearTouchListener();
        mContext = null;
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // Same teardown as the delayed message sent by showBoom.
        destroy();
    }

    private void drawBridge(Canvas canvas) {
        Path path = new Path();
        // Outline: from still tangent 0 a curve through the midpoint to drag tangent 0, a straight
        // line to drag tangent 1, a curve back through the midpoint to still tangent 1, then
        // close. Needs computeTangents to have filled both point pairs and midPoint.
        path.moveTo(stillTangentPoints[0].x, stillTangentPoints[0].y);
        path.quadTo(midPoint.x, midPoint.y, dragTangentPoints[0].x, dragTangentPoints[0].y);
        path.lineTo(dragTangentPoints[1].x, dragTangentPoints[1].y);
        path.quadTo(midPoint.x, midPoint.y, stillTangentPoints[1].x, stillTangentPoints[1].y);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawDragCircle(Canvas canvas) {
        setFillPaint();
        // The dragged circle keeps the full radius, and its number is centered without the 1 dp
        // shift used on the still circle.
        canvas.drawCircle(dragCenter.x, dragCenter.y, radius, paint);

        setTextPaint();
        canvas.drawText(showNum, dragCenter.x - (textWidth / 2), dragCenter.y + (textHeight / 2), paint);
    }

    /**
     * fraction = 0 returns a and fraction = 1 returns b.
     */
    public float lerp(float fraction, float a, float b) {
        // Example: lerp(0.5, 10, 3) = 10 + (3 - 10) * 0.5 = 6.5.
        return a + (b - a) * fraction;
    }

    private float getZoomedStillRadius() {
        float maxDistance = 370;
        float distance = GeometryUtils.distance(stillCenter, dragCenter);
        // Example with radius 10: at distance 185 percent is 0.5 and the result is 6.5; at 400 the
        // distance is clamped to 370, beyondLimit becomes true and the result is 3, the 0.3 floor.
        // beyondLimit is set here as a side effect and read by onDraw.
        if (distance > maxDistance) {
            distance = maxDistance;
            beyondLimit = true;
        } else {
            beyondLimit = false;
        }
        distance = Math.min(distance, maxDistance);
        float percent = distance / maxDistance;
        return lerp(percent, radius, radius * 0.3f);
    }

    private void computeTangents() {
        if (midPoint == null) midPoint = new PointF();
        if (stillTangentPoints == null) stillTangentPoints = new PointF[2];
        if (dragTangentPoints == null) dragTangentPoints = new PointF[2];

        // Must come before the still tangents, which use the zoomed radius; the arrays allocated
        // above are replaced by the GeometryUtils results.
        zoomedStillRadius = getZoomedStillRadius();

        stillTangentPoints = GeometryUtils.tangentPoints(
                stillCenter, zoomedStillRadius, angle);
        dragTangentPoints = GeometryUtils.tangentPoints(
                dragCenter, radius, angle);
        midPoint = GeometryUtils.midPoint(stillCenter, dragCenter);
    }

    public void invalidateSafely() {
        // invalidate must run on the main thread; postInvalidate queues the redraw there from any
        // other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private void animateReturn(View v) {
        // A copy, so the update listener keeps the release position even while dragCenter changes.
        PointF releasePoint = new PointF(dragCenter.x, dragCenter.y);
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        animator.addUpdateListener(new DragUpdateListener(this, releasePoint));
        // OvershootInterpolator with tension 4 makes the animated value pass its end and swing
        // back, over 500 ms.
        animator.setInterpolator(new OvershootInterpolator(4));
        animator.setDuration(500);
        animator.start();
        animator.addListener(new ReturnAnimatorListener(this, animator, v));
    }

    private void showBoom() {
        // Shifting by half the image size centers it on dragCenter; for example, a 150 px wide
        // image gets its left edge 75 px left of the center. The y value also subtracts the status
        // bar height, as onDraw does.
        boomImage.setX(dragCenter.x - (boomImage.getWidth() >> 1));//因为view默认是父布局左上角为起点的
        boomImage.setY(dragCenter.y - (boomImage.getHeight() >> 1) - statusBarHeight);
        boomImage.setVisibility(VISIBLE);
        // The cast requires drag_boom to be an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) boomImage.getDrawable();
        animationDrawable.start();

        Log.e("NavigationBar", "爆炸了 监听事件");
        // The listener is notified at once, while the 700 ms message ends the overlay after the
        // animation has had time to play.
        handler.sendEmptyMessageDelayed(1, 700);
        if (getOnBoomCompletedListener() != null)
            getOnBoomCompletedListener().onBoom(tag, getDragviewIndex());
    }

    public BoomListener getOnBoomCompletedListener() {
        return boomListener;
    }

    /**
     * The static wrappers let code outside this class set points, reach private steps and read or
     * write drawing state; the setters return the value they assign.
     */
    public static void setPoint(DragView instance, PointF pointF, float x, float y) {
        instance.setPointXY(pointF, x, y);
    }

    private void setPointXY(PointF pointF, float x, float y) {
        pointF.set(x, y);
    }

    public static void bindDot(DragView instance, DotView dotView) {
        instance.copyFromDot(dotView);
    }

    public static void animateReturnFrom(DragView instance, View v) {
        instance.animateReturn(v);
    }

    public static void showBoom(DragView instance) {
        instance.showBoom();
    }

    public static void destroy(DragView instance) {
        instance.destroy();
    }

    public static PointF[] setDragTangents(DragView instance, PointF[] tangentPoints) {
        // The array is stored by reference, not copied.
        return instance.dragTangentPoints = tangentPoints;
    }

    public static double setAngle(DragView instance, double angle) {
        return instance.angle = angle;
    }

    public static boolean setDrawing(DragView instance, boolean drawing) {
        return instance.drawing = drawing;
    }

    public static void computeTangents(DragView instance) {
        // Recomputes zoomedStillRadius, beyondLimit, both tangent pairs and midPoint from the
        // current centers, angle and radius.
        instance.computeTangents();
    }

    public static boolean setBeyondLimit(DragView instance, boolean beyondLimit) {
        // computeTangents overwrites this flag each time it runs.
        return instance.beyondLimit = beyondLimit;
    }

    public static boolean setDrawText(DragView instance, boolean drawText) {
        return instance.drawText = drawText;
    }

    public static boolean setDrawBridge(DragView instance, boolean drawBridge) {
        return instance.drawBridge = drawBridge;
    }

    public static PointF setMidPoint(DragView instance, PointF midPoint) {
        return instance.midPoint = midPoint;
    }

    public static float getRadiusOf(DragView instance) {
        return instance.radius;
    }

    public static PointF getDragCenter(DragView instance) {
        return instance.dragCenter;
    }

    public static PointF getStillCenter(DragView instance) {
        return instance.stillCenter;
    }

    public static double getAngle(DragView instance) {
        return instance.angle;
    }

    public static boolean isBeyondLimit(DragView instance) {
        return instance.beyondLimit;
    }

}
