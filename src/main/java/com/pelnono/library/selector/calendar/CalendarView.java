/*
 * Month calendar built from a weekday bar, a custom-drawn MonthView and a hidden GridView of the
 * years 1901–2099. The current date is read once at construction; showYear and showMonth choose
 * the month that is drawn, and selected holds the highlighted day, matched by its
 * Calendar.toString key. Swipes and year picks go through showMonth, which rejects years out of
 * range, reports a year change, then selects day 1 or today and notifies the select listener; taps
 * call select directly with isClick true. Marks come from the schemes map, keyed by yyyyMMdd, and
 * are copied onto each day as it is built.
 */
package com.pelnono.library.selector.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 月历：星期栏 + 整月 6×7 格（周日在前）。左右滑动换月，点日期选中；换月时选中该月 1 号（本月为今天）。
 * showYearSelectLayout 换成年份列表，选年后回到该年同月。
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * isClick is true for a tap on a day and false when the selection follows a month or year
         * change.
         */
        void onDateSelected(Calendar calendar, boolean isClick);

        void onDateUnselected(Calendar calendar);
    }

    public interface OnYearChangeListener {
        /**
         * Fired only when showMonth moves to a year different from the one shown before.
         */
        void onYearChanged(int year);
    }

    /**
     * Inclusive range for both the year list and showMonth; a swipe or pick outside it does
     * nothing.
     */
    private static final int MIN_YEAR = 1901, MAX_YEAR = 2099;
    private final MonthView monthView;
    private final GridView yearView;
    /**
     * Read from the clock once in the constructor, so they don't roll over if the view stays up
     * past midnight.
     */
    private final int curYear, curMonth, curDay;
    private int showYear, showMonth;
    private Calendar selected;
    /**
     * Replaced, not merged, by setSchemeDate, and never null.
     */
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        // schemes is still empty here, so this first selection carries no mark until setSchemeDate
        // rebuilds it.
        selected = day(curYear, curMonth, curDay);
        LinearLayout weekBar = new LinearLayout(context);
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            // Zero width with weight 1 splits the bar into seven equal columns, matching the seven
            // columns MonthView draws.
            weekBar.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        yearView = new GridView(context);
        yearView.setNumColumns(4);
        // MAX_YEAR - MIN_YEAR + 1 gives 199 entries, so position p stands for year 1901 + p.
        String[] years = new String[MAX_YEAR - MIN_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(MIN_YEAR + i);
        }
        yearView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, years));
        yearView.setOnItemClickListener((parent, view, position, id) -> {
            yearView.setVisibility(GONE);
            monthView.setVisibility(VISIBLE);
            // Keeps the month that was on screen and moves to the picked year, adding MIN_YEAR
            // back to the position.
            showMonth(MIN_YEAR + position, showMonth);
        });
        yearView.setVisibility(GONE);
        addView(yearView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a new day and copies only scheme text and colour from the map entry with the same
     * yyyyMMdd key; the map entry itself is never returned or changed.
     */
    private Calendar day(int year, int month, int d) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(d);
        Calendar s = schemes.get(c.toString());
        if (s != null) {
            c.setScheme(s.getScheme());
            c.setSchemeColor(s.getSchemeColor());
        }
        return c;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        // A null map becomes an empty one, so the lookup in day never meets null.
        schemes = map == null ? new HashMap<>() : map;
        // The selection is rebuilt so it picks up its mark from the new map; listeners are not
        // notified.
        selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        monthView.invalidate();
    }

    /** 回到今天并选中 */
    public void scrollToCurrent() {
        // Switches back from the year list first, because showMonth only changes what the month
        // view draws.
        yearView.setVisibility(GONE);
        monthView.setVisibility(VISIBLE);
        // For today's month showMonth always selects curDay.
        showMonth(curYear, curMonth);
    }

    public void showYearSelectLayout(int year) {
        monthView.setVisibility(GONE);
        yearView.setVisibility(VISIBLE);
        // Scrolls the list toward that year; years below MIN_YEAR clamp to position 0. The shown
        // month stays as it is until a year is tapped.
        yearView.setSelection(Math.max(0, year - MIN_YEAR));
    }

    /** 翻到某年某月，选中 1 号（本月为今天），通知选中 */
    private void showMonth(int year, int month) {
        // An out-of-range request leaves year, month and selection untouched; e.g. swiping right
        // from January 1901 asks for December 1900 and does nothing.
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        // The previous year is saved before showYear is overwritten, so the change check below can
        // compare them.
        int oldYear = showYear;
        showYear = year;
        showMonth = month;
        if (oldYear != year && yearChangeListener != null) {
            yearChangeListener.onYearChanged(year);
        }
        // Moving to today's month selects today; any other month selects its first day.
        boolean current = year == curYear && month == curMonth;
        select(day(year, month, current ? curDay : 1), false);
    }

    private void select(Calendar c, boolean isClick) {
        // The selection is replaced and a redraw is requested before the listener runs, so a
        // listener reading state sees the new day.
        selected = c;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onDateSelected(c, isClick);
        }
    }

    /**
     * getActualMaximum accounts for month length and leap years, e.g. 29 for February 2024 and 28
     * for February 2023.
     */
    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** 该月 1 号是星期几，周日为 0 */
    private static int firstWeekDay(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives the
        // Sunday-first column 0–6 used by the grid.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Draws and handles touches for the month named by the outer showYear and showMonth; apart
     * from the touch-down point it keeps no date state of its own.
     */
    private class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private float downX, downY;

        MonthView(Context context) {
            super(context);
            density = getResources().getDisplayMetrics().density;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height is fixed at six rows of 52dp whatever the parent allows; width takes the spec
            // size.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (6 * 52 * density));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Cells divide the view evenly into 7 columns and 6 rows.
            float cw = getWidth() / 7f, ch = getHeight() / 6f;
            int first = firstWeekDay(showYear, showMonth), days = daysInMonth(showYear, showMonth);
            for (int d = 1; d <= days; d++) {
                // Cells are counted from the top-left; e.g. if day 1 falls on Wednesday (first =
                // 3), day 10 has index 12, which is row 1, column 5.
                int index = first + d - 1;
                // index / 7 is integer division, so it yields the row number before it is scaled
                // to the row's top edge.
                float cx = (index % 7 + .5f) * cw, top = index / 7 * ch;
                Calendar c = day(showYear, showMonth, d);
                // Days are matched by key because day builds a new Calendar object for every cell.
                boolean isSelected = c.toString().equals(selected.toString());
                if (isSelected) {
                    paint.setColor(0xFF3F7FE0);
                    // The radius is half the smaller cell side minus 2px, so neighbouring circles
                    // don't touch.
                    canvas.drawCircle(cx, top + ch / 2, Math.min(cw, ch) / 2 - 2, paint);
                }
                paint.setTextSize(16 * density);
                // Colour priority: white if selected, else red for today, else dark grey.
                paint.setColor(isSelected ? Color.WHITE : c.isCurrentDay() ? 0xFFE53935 : 0xFF333333);
                canvas.drawText(String.valueOf(d), cx, top + ch * 0.45f, paint);
                paint.setTextSize(10 * density);
                paint.setColor(isSelected ? Color.WHITE : Color.GRAY);
                // A LunarDate is built for every cell on every draw, walking the lunar table from
                // 1900 each time.
                canvas.drawText(c.getLunar(), cx, top + ch * 0.75f, paint);
                if (c.hasScheme()) {
                    paint.setColor(c.getSchemeColor());
                    // Drawn to the upper right of the day number, at the small text size set for
                    // the lunar line.
                    canvas.drawText(c.getScheme(), cx + cw * 0.32f, top + ch * 0.3f, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The touch-down point is stored so ACTION_UP can tell a swipe from a tap;
                    // returning true keeps the rest of the gesture coming to this view.
                    downX = e.getX();
                    downY = e.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    float dx = e.getX() - downX;
                    // Horizontal travel of more than 50dp counts as a swipe; vertical movement
                    // isn't checked, and anything shorter is treated as a tap.
                    if (Math.abs(dx) > 50 * density) {
                        // Swiping left (dx < 0) goes to the next month and swiping right to the
                        // previous; e.g. swiping left in December 2024 gives m = 13, which wraps
                        // to January 2025.
                        int m = showMonth + (dx < 0 ? 1 : -1), y = showYear;
                        if (m > 12) {
                            m = 1;
                            y++;
                        } else if (m < 1) {
                            m = 12;
                            y--;
                        }
                        showMonth(y, m);
                    } else {
                        // The cell under the finger, using the same 7 by 6 division as onDraw.
                        int col = (int) (e.getX() / (getWidth() / 7f)), row = (int) (e.getY() / (getHeight() / 6f));
                        // Reverses the index formula in onDraw: with first = 3, row 1 column 5
                        // gives 7 + 5 - 3 + 1 = 10.
                        int d = row * 7 + col - firstWeekDay(showYear, showMonth) + 1;
                        // Taps on the blank cells before day 1 or after the last day fall outside
                        // 1..days and are ignored; col < 7 also drops a release at or past the
                        // right edge.
                        if (col < 7 && d >= 1 && d <= daysInMonth(showYear, showMonth)) {
                            // Lets click listeners and accessibility services see the tap before
                            // the day is selected.
                            performClick();
                            select(day(showYear, showMonth, d), true);
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
