package com.pelnono.library.widget.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.ui.library.widget.dot.DisplayUtils;

/**
 * 角标控件
 */
public class DotView extends View {

    public Context mContext;
    public DragView dragView;
    public Paint mDotPaint;
    /**
     * When true, a fixed 3dp-radius dot is drawn and measured instead of the number.
     */
    public boolean dotOnly;
    public float padding;

    //圆心坐标
    public PointF circleCenter;

    //半径
    public float radius;

    //要绘制的数字
    public String showNum = "";

    //存储绘制数字的宽高的rect
    public Rect textBounds;

    //文字的起点
    public PointF textOrigin;

    //是否已请求重新布局
    public boolean layoutRequested;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setTextSize(DisplayUtils.sp(mContext, 8));
        mDotPaint.setColor(Color.RED);

        textBounds = new Rect();
        circleCenter = new PointF();
        textOrigin = new PointF();
    }

    private void attachDragView() {
        dragView = new DragView(mContext);
        dragView.attachTo(this);
    }

    /**
     * The radius is half the text-bounds diagonal plus padding. For 10x8 px bounds: sqrt(5² + 4²)
     * ≈ 6.40 plus padding. The >> 1 truncates odd sizes, so 11 becomes 5.
     */
    private void calculateRadius(){
        mDotPaint.getTextBounds(showNum, 0, showNum.length(), textBounds);
        double a = Math.pow(textBounds.height() >> 1, 2);
        double b = Math.pow(textBounds.width() >> 1, 2);
        radius = (float) Math.sqrt(a + b) + padding;//加上补偿值

        // The center sits at (radius, radius), so the circle touches the view's left and top
        // edges. The text origin is a baseline, hence the + half height.
        circleCenter.set(radius, radius);
        textOrigin.set(radius - (textBounds.width() >> 1), radius + (textBounds.height() >> 1));

        // onMeasure sizes the view from radius, so the layout is requested only once, on the first
        // nonzero radius. This avoids a relayout on every draw.
        if (radius != 0 && !layoutRequested) {
            requestLayout();
            layoutRequested = true;
        }
    }

    private void drawCircleBackground(Canvas canvas) {
        canvas.drawCircle(circleCenter.x, circleCenter.y, radius, mDotPaint);
    }

    /**
     * Switches the shared paint to white for the text, then restores red fill so the next circle
     * drawn is red.
     */
    private void drawNumber(Canvas canvas){
        mDotPaint.setColor(Color.WHITE);
        mDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDotPaint.setStrokeWidth(1);
        // Strings containing "1" are shifted 1dp left.
        int leftShift = showNum.contains("1") ? DisplayUtils.dp(mContext, 1) : 0;
        canvas.drawText(showNum, textOrigin.x - leftShift, textOrigin.y, mDotPaint);

        mDotPaint.setColor(Color.RED);//以便下次固定显示
        mDotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotOnly) {
            // Offsetting the center by 3dp puts a dot whose center is at the origin inside the 6dp
            // square set in onMeasure.
            canvas.drawCircle(circleCenter.x + DisplayUtils.dp(mContext,3), circleCenter.y + DisplayUtils.dp(mContext,3),
                    DisplayUtils.dp(mContext,3), mDotPaint);
        }else{
            calculateRadius();
            if (!TextUtils.isEmpty(showNum)) {
                drawCircleBackground(canvas);
                drawNumber(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec;
        int heightSpec;
        if (isDotOnly()) {
            widthSpec = MeasureSpec.makeMeasureSpec(DisplayUtils.dp(mContext,3) * 2, MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(DisplayUtils.dp(mContext,3) * 2, MeasureSpec.EXACTLY);
        } else {
            // Example: radius 6.4 gives (int) 13.8 = 13 px. Before the first draw the radius is 0,
            // so the view measures 1 px.
            widthSpec = MeasureSpec.makeMeasureSpec((int) (radius * 2 + 1), MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec((int) (radius * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);

    }

    public float getRadius() {
        return radius;
    }

    private void createDragView(boolean attach) {
        dragView = new DragView(mContext);
        if (attach)
            dragView.attachTo(this);
    }

    /**
     * invalidate() only on the main thread; postInvalidate() from any other thread.
     */
    private void invalidateSafely() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Count 1 gives 4dp and 9sp text. Counts 2–9 give 4dp. Counts above 99 give 2 raw pixels, not
     * dp. Counts 10–99 and negatives give 3dp.
     */
    private void setPaddingValue(int count) {
        if (count == 1) {
            padding = DisplayUtils.dp(mContext,4);//补偿 1 的误差
            mDotPaint.setTextSize(DisplayUtils.sp(mContext,9));//补偿 1 的误差
        } else if (count > 0 && count < 10) {
            padding = DisplayUtils.dp(mContext,4);
        } else if (count > 99) {
            padding = 2;
        } else {
            padding = DisplayUtils.dp(mContext,3);//补偿值
        }
    }

    /**
     * 设置要显示的数字
     */
    public void setCount(int count) {
        dotOnly = false;
        setOnTouchListener(null);

        if (getVisibility() == View.GONE)
            setVisibility(View.VISIBLE);

        if (count < 0) {
            dotOnly = true;
        } else if (count > 0) {
            showNum = count > 99 ? "99+" : String.valueOf(count);
        } else if (count == 0) {
            return;
        }

        // Each call constructs another DragView, which adds itself to the Activity content.
        if (!isDotOnly())
            attachDragView();

        setPaddingValue(count);

        invalidateSafely();
    }

    /**
     * 设置要显示的数字并绑定爆炸监听
     */
    public void setCountWithListener(int count, int index, String tag, DragView.BoomListener boomListener) {
        dotOnly = false;
        setOnTouchListener(null);

        if (getVisibility() == View.GONE)
            setVisibility(View.VISIBLE);

        if (count < 0) {
            dotOnly = true;
        } else if (count > 0) {
            showNum = count > 99 ? "99+" : String.valueOf(count);
        } else if (count == 0) {
            return;
        }

        if (!isDotOnly())
            attachBoomDrag(tag, index, boomListener);

        setPaddingValue(count);

        invalidateSafely();

    }

    /**
     * With attach false, no DragView is created and any earlier one is kept.
     */
    public void setCountAndAttach(int count, boolean attach) {
        dotOnly = false;
        setOnTouchListener(null);

        if (getVisibility() == View.GONE)
            setVisibility(View.VISIBLE);

        if (count < 0) {
            dotOnly = true;
        } else if (count > 0) {
            showNum = count > 99 ? "99+" : String.valueOf(count);
        } else if(count == 0){
            return;
        }

        if (attach)
            createDragView(attach);

        setPaddingValue(count);

        invalidateSafely();
    }

    public boolean isDotOnly() {
        return dotOnly;
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Hides the badge and destroys the drag overlay; the dragView reference itself is kept.
        dotOnly = false;
        setVisibility(View.GONE);
        if (dragView != null) dragView.dismiss();
    }

    /**
     * 绘制数字的宽
     */
    public int getNumWidth() {
        return textBounds.width();
    }

    /**
     * 绘制数字的高
     */
    public int getNumHeight() {
        return textBounds.height();
    }

    public String getShowNum() {
        return showNum;
    }

    /**
     * 控件在屏幕上的绝对位置
     */
    public int[] getCircleCenterOnRaw() {
        // This is the view's top-left corner on screen. The circle center is radius further right
        // and down.
        int[] circleRaw = new int[2];
        getLocationOnScreen(circleRaw);
        return circleRaw;
    }

    /**
     * boom 监听
     */
    private void attachBoomDrag(String tag, int index, DragView.BoomListener listener) {
        dragView = new DragView(mContext);
        dragView.setOnBoomCompletedListener(listener);
        dragView.setTag(tag);
        dragView.setDragviewIndex(index);
        dragView.attachTo(this);
    }


}
