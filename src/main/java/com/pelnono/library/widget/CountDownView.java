/*
 * Draws a countdown as a ring stroke with centred text, taking colours, stroke width, text size
 * and length in seconds from XML attributes. startCountDown runs a linear ValueAnimator whose
 * update and end listener classes receive this view, and the static setProgress and getListener
 * helpers give them the progress field and the finish callback. onLayout builds ringRect, which
 * onDraw reads, so layout has to come before drawing. A non-blank text field replaces the
 * remaining-seconds number.
 */
package com.pelnono.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.CommonUtils;
import app.widget.CountDownViewEndListener;
import app.widget.CountDownViewUpdateListener;

import com.pelnono.teacher.R;

public class CountDownView extends View {
    public int ringColor;
    public float ringWidth;
    public int progressTextSize;
    public int progressTextColor;
    public int countdownTime;
    public RectF ringRect;
    public Paint mPaint;
    public int mWidth, mHeight;
    public float progress;
    public CountDownListener mListener;
    public String text;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CountDownView);
        ringColor = typedArray.getColor(R.styleable.CountDownView_cdv_ringColor, context.getResources().getColor(R.color.colorAccent));
        // Read as a plain float rather than a dimension, so the value and its default of 40 are
        // used directly as the stroke width in pixels.
        ringWidth = typedArray.getFloat(R.styleable.CountDownView_cdv_ringWidth, 40);
        progressTextSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_cdv_progressTextSize, CommonUtils.spToPx(context, 20f));
        progressTextColor = typedArray.getColor(R.styleable.CountDownView_cdv_progressTextColor, context.getResources().getColor(R.color.colorAccent));
        // Countdown length in seconds; startCountDown multiplies it by 1000 for the animator's
        // millisecond duration.
        countdownTime = typedArray.getInteger(R.styleable.CountDownView_cdv_countdownTime,60);
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        // Without this flag a plain View may skip onDraw entirely.
        setWillNotDraw(false);
    }

    /**
     * Sets the view's progress; used by the animator update listener.
     */
    public static float setProgress(CountDownView view, float progress) {
        // Only stores the value; nothing here requests a redraw.
        view.progress = progress;
        return progress;
    }

    /**
     * Returns the view's finish listener; used by the animator end listener.
     */
    public static CountDownListener getListener(CountDownView view) {
        return view.mListener;
    }

    private ValueAnimator createAnimator(long duration) {
        // Animates a float from 0 to 100 at constant speed over the given duration, playing once.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    /**
     * 开始计时
     */
    public void startCountDown() {
        // Clicks are turned off while counting, and each call builds and starts a fresh animator.
        setClickable(false);
        ValueAnimator countdownAnim = createAnimator(countdownTime*1000);
        countdownAnim.addUpdateListener(new CountDownViewUpdateListener(this));
        countdownAnim.start();
        countdownAnim.addListener(new CountDownViewEndListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制倒计时圆圈
        mPaint.setColor(ringColor);// 设置圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mPaint.setStrokeWidth(ringWidth);// 设置圆环的宽度
        // Starts at twelve o'clock. The sweep of progress minus 360 is negative, so progress 0
        // draws a full ring counter-clockwise, and progress 180 gives a sweep of -180, a half
        // ring, shrinking as progress rises.
        canvas.drawArc(ringRect, -90, progress - 360, false, mPaint);// 根据进度画圆环

        // 绘制倒计时时间
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Remaining whole seconds, treating progress 360 as done: for countdownTime 60 and
        // progress 180, 60 - (int)(0.5 * 60) = 30.
        String countdown = (countdownTime -  (int) (progress / 360 * countdownTime)) + "";
        textPaint.setTextSize(progressTextSize);
        textPaint.setColor(progressTextColor);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically on the ring by subtracting the font's top and bottom
        // metrics; with top -20, bottom 5 and a ring spanning 0 to 200, baseline = (200 + 0 - 5 +
        // 20) / 2 = 107.
        int baseline = (int)((ringRect.bottom + ringRect.top - fontMetrics.bottom- fontMetrics.top) / 2);
        if(!CommonUtils.isBlank(text)){
            canvas.drawText(text, ringRect.centerX(), baseline, textPaint);
        } else {
            canvas.drawText(countdown, ringRect.centerX(), baseline, textPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Insets every side by half the stroke width so the stroke, centred on this rectangle's
        // edge, stays inside the view; unequal width and height give an ellipse.
        ringRect = new RectF(0 + ringWidth / 2, 0 + ringWidth / 2, mWidth - ringWidth / 2, mHeight - ringWidth / 2);
    }

    /**
     * 设置完成时时监听
     */
    public void setAddCountDownListener(CountDownListener addCountDownListener) {
        mListener = addCountDownListener;
    }

    public void setCountdownTime(int time) {
        this.countdownTime = time;
    }
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 时间结束时调用
     */
    public interface CountDownListener {
        /**
         * Reached by the end listener class through the static getListener helper.
         */
        void onFinish();
    }

}
