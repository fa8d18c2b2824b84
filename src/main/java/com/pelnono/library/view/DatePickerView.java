/*
 * Draws a vertical wheel of strings in which the item at selectedIndex sits in the centre, largest
 * and most opaque, and its neighbours shrink and fade with distance. Dragging changes
 * scrollOffset, and once the offset passes half an item spacing, the selection steps by one and
 * the offset is pulled back by a full spacing. In loop mode the list is rotated; otherwise
 * selectedIndex moves. On release, a ScrollTask is scheduled on timer and posts to handler every
 * SPEED milliseconds. Static accessors expose the offset, the task and the select callback to code
 * outside the class. Nothing is drawn until onMeasure has run.
 */
package com.pelnono.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.richtext.handler.ScrollHandler;

import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    /**
     * ScrollHandler is given this view, and ScrollTask posts a new message to it on every timer
     * tick.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ScrollHandler(this);
    /**
     * Created in init, and again in onAttachedToWindow if it is null. On detach it is cancelled
     * and nulled, so a cancelled Timer is not scheduled again.
     */
    public Timer timer;
    /**
     * At most one scroll task runs at a time, because startScroll and ACTION_DOWN both cancel the
     * previous task before replacing or clearing it.
     */
    public ScrollTask mTask;

    /**
     * setData keeps the caller's list rather than a copy. In loop mode that same list is rotated
     * in place, so the selection stays near its middle.
     */
    public List<String> items;
    public Paint mPaint;
    public Paint unselectedPaint;

    /**
     * Index into items of the centred entry. In loop mode it stays fixed while dragging and the
     * list rotates under it; otherwise the index moves and the list keeps its order.
     */
    public int selectedIndex;
    public int viewHeight;
    public int viewWidth;
    public float lastTouchY;

    public OnSelectListener selectListener;

    public boolean loop = true;
    /**
     * 字体尺寸
     **/
    public float maxTextSize = 80f;
    /**
     * onMeasure replaces both defaults: max becomes a seventh of the height and min becomes max /
     * 2.2. For example, a 700 px view gives 100 and about 45.5.
     */
    public float minTextSize = 40f;
    /**
     * 字体透明度
     **/
    public float maxAlpha = 255f;
    /**
     * Alpha is interpolated between these values by the scale from computeScale. An item at the
     * centre is drawn at 255, and one a quarter of the view height or more away is drawn at 120.
     */
    public float minAlpha = 120f;
    /**
     * 移动速度
     **/
    public static final float SPEED = 10f;
    /**
     * 当前位置偏移
     **/
    public float scrollOffset = 0;

    /**
     * Distance between item centres as a multiple of minTextSize. With minTextSize 45.5, items are
     * about 127 px apart, and a drag past about 64 px shifts the selection by one.
     */
    public static final float ITEM_SPACING = 2.8f;
    /**
     * 初始化完成标记
     **/
    public boolean ready = false;
    /**
     * When false, dispatchTouchEvent drops every touch.
     */
    public boolean scrollable = true;
    public Context context;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // init reads the context field, so the field is assigned first.
        init();
    }

    /**
     * 开始动画
     */
    private void startScroll() {
        // An offset below 0.0001 is treated as centred: it is zeroed and no task is scheduled.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mTask = new ScrollTask(handler);
        // The task runs at once and then every SPEED (10) ms on the timer's thread. Each run only
        // posts a message to handler.
        timer.schedule(mTask, 0, (int) SPEED);
    }

    /**
     * 把第一个元素移动到末尾
     */
    private void moveFirstToEnd() {
        // With loop off, the list is never reordered; the callers change selectedIndex instead.
        if (loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    /**
     * 把最后一个元素移动到开头
     */
    private void moveLastToFirst() {
        if (loop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    /**
     * The two paints are centred fill paints that differ only in colour: mPaint draws the centre
     * item and unselectedPaint draws the rest. Text size and alpha are set on each draw.
     */
    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(context.getResources().getColor(R.color.dialog_datetime_text_color_selected));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(context.getResources().getColor(R.color.dialog_datetime_text_color_normal));
    }

    private void drawCenterItem(Canvas canvas) {
        // The scale is 1 at the centre and falls to 0 a quarter of the height away. For a 700 px
        // view with offset 87.5: (87.5/175)^2 = 0.25, so the scale is 0.75 and the size is 45.5 +
        // 0.75 × 54.5 ≈ 86.4.
        float scale = computeScale(viewHeight / 4F, scrollOffset);
        mPaint.setTextSize(scale * (maxTextSize - minTextSize) + minTextSize);
        mPaint.setAlpha((int) (scale * (maxAlpha - minAlpha) + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centres the glyphs vertically on
        // y, instead of resting them on y as a baseline.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, mPaint);
        //往上绘制
        for (int j = 1; selectedIndex - j >= 0; j++) {
            drawSideItem(canvas, j, -1);
        }
        //往下绘制
        for (int j = 1; selectedIndex + j < items.size(); j++) {
            drawSideItem(canvas, j, 1);
        }
    }

    /**
     * 根据offset缩放大小
     *
     * @param denominator 分母
     * @param offset      偏移量
     * @return 缩放比
     */
    private float computeScale(float denominator, float offset) {
        // Parabolic falloff: 1 at offset 0, 0.75 at half the denominator, and clamped to 0 at or
        // beyond it. The sign of the offset does not matter.
        float scale = (float) (1.0 - Math.pow(offset / denominator, 2));
        return scale < 0 ? 0 : scale;
    }

    /**
     * diff is the distance in items from the selection, and direction is -1 above, 1 below.
     * y works out to centre + direction * spacing * diff + scrollOffset, so every item follows the finger.
     */
    private void drawSideItem(Canvas canvas, int diff, int direction) {
        // offset is this item's distance from the centre. For items above (direction -1), a
        // positive scrollOffset reduces that distance, so dragging down brings the item above
        // toward the centre.
        float offset = minTextSize * ITEM_SPACING * diff + scrollOffset * direction;
        float scale = computeScale(viewHeight / 4F, offset);
        unselectedPaint.setTextSize(scale * (maxTextSize - minTextSize) + minTextSize);
        unselectedPaint.setAlpha((int) (scale * (maxAlpha - minAlpha) + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + direction * offset);
        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // selectedIndex ± diff stays inside the list because the loops in drawCenterItem stop at
        // either end.
        canvas.drawText(items.get(selectedIndex + diff * direction), x, baseline, unselectedPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is off, false is returned without dispatching, so the event is reported
        // as not handled.
        return scrollable && super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is nulled on detach, so re-attaching needs a new one.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the scroll ticks and the timer thread, so nothing posts to handler after detach.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            drawCenterItem(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        //确定文字容器大小
        maxTextSize = viewHeight / 7F;
        minTextSize = maxTextSize / 2.2F;
        // Allows onDraw to run now that the size and text sizes are known.
        ready = true;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger's travel since the previous event to the offset.
                scrollOffset += (event.getY() - lastTouchY);
                // Passing half a spacing downward makes the item above the new centre. Subtracting
                // a full spacing keeps drawn positions continuous: with spacing 127, an offset of
                // 70 becomes -57 after the step.
                if (scrollOffset > minTextSize * ITEM_SPACING / 2) {
                    //向上滑，添加前一个，后面移除一个
                    if (loop || selectedIndex != 0) {
                        if (!loop) {
                            selectedIndex--;
                        }
                        moveLastToFirst();
                        scrollOffset -= minTextSize * ITEM_SPACING;
                    } else {
                        // lastTouchY is still updated here; otherwise the next move would add this
                        // travel again.
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                } else if (scrollOffset < -minTextSize * ITEM_SPACING / 2) {
                    //向下滑，添加后面一个，前面移除一个
                    if (selectedIndex != items.size() - 1) {
                        if (!loop) {
                            selectedIndex++;
                        }
                        moveFirstToEnd();
                        scrollOffset += minTextSize * ITEM_SPACING;
                    } else {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Hands any remaining offset to startScroll; a release exactly at the centre
                // schedules nothing.
                startScroll();
                break;
        }
        return true;
    }

    private void handleActionDown(MotionEvent event) {
        // A new touch stops any running scroll task, so the finger takes over from the current
        // offset.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * index must lie within the list. In loop mode the list is rotated until the chosen item sits
     * at index size/2. For example, with 10 items and index 8, distance is 5 - 8 = -3, giving
     * three first-to-end moves, and selectedIndex ends at 5.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        if (loop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToFirst();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first entry equal to item. If nothing matches, nothing changes.
     */
    public void setSelected(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Reports the centred string; without a listener it does nothing.
     */
    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * These static accessors let code outside the view read and write the offset and the task, and
     * fire the select callback. Each setter returns the value it stored.
     */
    public static float getScrollOffset(DatePickerView view) {
        return view.scrollOffset;
    }

    public static float setScrollOffset(DatePickerView view, float scrollOffset) {
        view.scrollOffset = scrollOffset;
        return scrollOffset;
    }

    public static ScrollTask getScrollTask(DatePickerView view) {
        return view.mTask;
    }

    public static ScrollTask setScrollTask(DatePickerView view, ScrollTask mTask) {
        view.mTask = mTask;
        return mTask;
    }

    public static void dispatchSelected(DatePickerView view) {
        view.notifySelected();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setData(List<String> items) {
        this.items = items;
        // Integer division puts the initial selection a quarter of the way in; for example, 10
        // items give index 2.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setCanScroll(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    /**
     * Runs on the Timer's thread and only posts an empty message, leaving the scrolling work to
     * handler.
     */
    public class ScrollTask extends TimerTask {

        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
