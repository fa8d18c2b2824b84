/*
 * Connects a CalendarPanel to a DateSelectorView: each date the panel reports is passed unchanged
 * to the view's updateSelectedDate.
 */
package calendar.view;

import com.pelnono.library.widget.calendar.view.DateSelectorView;

/**
 * 描述：日期选择器View
 */
public class DateSelectorViewListener implements CalendarPanel.DateChangeListener{
    public final DateSelectorView dateSelectorView;

    public DateSelectorViewListener(DateSelectorView dateSelectorView) {
        this.dateSelectorView = dateSelectorView;
    }

    @Override
    public void onDateSelected(String time) {
        dateSelectorView.updateSelectedDate(time);
    }
}
