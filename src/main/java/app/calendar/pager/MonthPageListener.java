/*
 * Drives a MonthViewPager as pages change. During a drag it resizes the pager between the heights
 * of neighbouring months. When a page settles, it resolves that page's Calendar, fires year and
 * month callbacks, and picks the selected and index days according to select mode. It then pushes
 * that choice to the week bar, week pager, month view and parent layout. All shared state lives on
 * the pager's delegate, whose indexCalendar, selectedCalendar and lastSelectedCalendar fields are
 * read and rewritten here.
 */
package app.calendar.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.library.selector.calendar.BaseMonthView;
import com.pelnono.library.selector.calendar.Calendar;
import com.pelnono.library.selector.calendar.MonthViewPager;

/*
 *
 * 月视图翻页监听：滑动时调整高度，选中页时同步选中日历
 *
 */
public class MonthPageListener  implements ViewPager.OnPageChangeListener {
    public final MonthViewPager monthViewPager;

    public MonthPageListener(MonthViewPager monthViewPager) {
        this.monthViewPager = monthViewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With show mode 0 the height stays fixed during a drag.
        if (MonthViewPager.getDelegate(monthViewPager).getMonthViewShowMode() == 0) return;
        // 按滑动比例在相邻两个月的高度之间插值
        float y;
        int lineCount;
        // A position below the current item means the drag moves toward the previous page, so the
        // blend runs from the previous height to the current one; otherwise it runs from the
        // current height to the next. lineCount holds a height, not a line count.
        if (position < monthViewPager.getCurrentItem()) {
            y = (MonthViewPager.getPreviousHeight(monthViewPager)) * (1 - positionOffset);
            lineCount =MonthViewPager.getCurrentHeight(monthViewPager);
        } else {
            y = MonthViewPager.getCurrentHeight(monthViewPager) * (1 - positionOffset);
            lineCount = MonthViewPager.getNextHeight(monthViewPager);
        }
        // Linear blend: with previous height 300, current height 360 and offset 0.25, y = 300*0.75
        // + 360*0.25 = 315 pixels.
        y = y + lineCount * positionOffset;
        // The cast truncates toward zero, so 315.8 becomes 315.
        int monthHeight = (int) y;
        ViewGroup.LayoutParams layoutParams = monthViewPager.getLayoutParams();
        layoutParams.height = monthHeight;
        monthViewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        final Calendar calendar = CalendarFactory.getCalendarByPosition(position, MonthViewPager.getDelegate(monthViewPager));
        // Year notifications and the first indexCalendar update only happen while the month pager
        // is visible.
        if (monthViewPager.getVisibility() == View.VISIBLE) {
            if (!MonthViewPager.getDelegate(monthViewPager).skipYearChangeNotify) {
                // The year callback fires only when the new page's year differs from
                // indexCalendar's year, as when paging from December to January.
                if (MonthViewPager.getDelegate(monthViewPager).indexCalendar != null && calendar.getYear() != MonthViewPager.getDelegate(monthViewPager).indexCalendar.getYear()) {
                    if (MonthViewPager.getDelegate(monthViewPager).yearChangeListener != null)
                        MonthViewPager.getDelegate(monthViewPager).yearChangeListener.onYearChanged(calendar.getYear());
                }
            }
            MonthViewPager.getDelegate(monthViewPager).indexCalendar = calendar;
        }
        // The month callback fires on every page selection, visible or not.
        if (MonthViewPager.getDelegate(monthViewPager).monthChangeListener != null)
            MonthViewPager.getDelegate(monthViewPager).monthChangeListener.onMonthChange(calendar.getYear(), calendar.getMonth());
        // While the week pager is showing, only the height is updated and selection is left
        // untouched.
        if (monthViewPager.weekPager.getVisibility() == View.VISIBLE) {
            MonthViewPager.updateMonthViewHeight(monthViewPager, calendar.getYear(), calendar.getMonth());
            return;
        }
        // In select mode 0, paging moves the selection: a page outside the current month selects
        // its own Calendar, while the current month is resolved through CalendarFactory, and
        // indexCalendar follows.
        if (MonthViewPager.getDelegate(monthViewPager).getSelectMode() == 0) {
            if (!calendar.isCurrentMonth()) {
                MonthViewPager.getDelegate(monthViewPager).selectedCalendar = calendar;
            } else {
                MonthViewPager.getDelegate(monthViewPager).selectedCalendar = CalendarFactory.resolveCurrentMonthCalendar(calendar, MonthViewPager.getDelegate(monthViewPager));
            }
            MonthViewPager.getDelegate(monthViewPager).indexCalendar = MonthViewPager.getDelegate(monthViewPager).selectedCalendar;
        } else {
            // In other modes selection stays put and only indexCalendar moves. It prefers the last
            // selected day if that day lies in indexCalendar's month, otherwise selectedCalendar
            // if that lies in the new page's month.
            if (MonthViewPager.getDelegate(monthViewPager).lastSelectedCalendar != null && MonthViewPager.getDelegate(monthViewPager).lastSelectedCalendar.isSameMonth(MonthViewPager.getDelegate(monthViewPager).indexCalendar)) {
                //如果上个选择的日历是这个月
                MonthViewPager.getDelegate(monthViewPager).indexCalendar = MonthViewPager.getDelegate(monthViewPager).lastSelectedCalendar; //用上次选择的日历
            } else {
                if (calendar.isSameMonth(MonthViewPager.getDelegate(monthViewPager).selectedCalendar)) {
                    MonthViewPager.getDelegate(monthViewPager).indexCalendar = MonthViewPager.getDelegate(monthViewPager).selectedCalendar;
                }
            }
        }
        // Runs after the delegate fields are settled for this page, so the recomputed state
        // matches them.
        MonthViewPager.getDelegate(monthViewPager).updateSelectedState();
        // The week bar and inner select listener hear of the new selection only in mode 0, and
        // only when the change was not started by a scroll-to-calendar request.
        if (!MonthViewPager.isScrollToCalendar(monthViewPager) && MonthViewPager.getDelegate(monthViewPager).getSelectMode() == 0) {
            monthViewPager.weekBar.onDateSelected(MonthViewPager.getDelegate(monthViewPager).selectedCalendar, MonthViewPager.getDelegate(monthViewPager).getWeekStart(), false);
            if (MonthViewPager.getDelegate(monthViewPager).innerSelectListener != null)
                MonthViewPager.getDelegate(monthViewPager).innerSelectListener.onSelected(MonthViewPager.getDelegate(monthViewPager).selectedCalendar, false);

        }
        // Month views are tagged with their page position; if none is found, only the week pager
        // and the height are updated.
        BaseMonthView baseMonthView = monthViewPager.findViewWithTag(position);
        if (baseMonthView != null) {
            int curIndex = baseMonthView.getSelectedIndex(MonthViewPager.getDelegate(monthViewPager).indexCalendar);
            if (MonthViewPager.getDelegate(monthViewPager).getSelectMode() == 0) {
                baseMonthView.mCurrentItem = curIndex;
            }
            // The parent layout moves only for a non-negative index.
            if (curIndex >= 0 && monthViewPager.parentLayout != null) {
                monthViewPager.parentLayout.updateSelectPosition(curIndex);
            }
            baseMonthView.invalidate();
        }
        monthViewPager.weekPager.updateSelected(MonthViewPager.getDelegate(monthViewPager).indexCalendar,false);
        MonthViewPager.updateMonthViewHeight(monthViewPager, calendar.getYear(), calendar.getMonth());
        // Clears the flag so it only affects this one page selection.
        MonthViewPager.setScrollToCalendar(monthViewPager, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
