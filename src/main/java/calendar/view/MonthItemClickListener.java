/*
 * Handles taps on the month grid. It acts only when the panel has a date listener and the tapped
 * cell has a date, which skips the blank padding cells.
 */
package calendar.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import calendar.entity.DateEntity;
import calendar.util.CalendarUtils;

/**
 * 描述：月view
 */
public class MonthItemClickListener implements AdapterView.OnItemClickListener{
    public final CalendarPanel calendarPanel;

    public MonthItemClickListener(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (calendarPanel.dateChangeListener != null &&
                !TextUtils.isEmpty(((DateEntity) CalendarPanel.getAdapter(calendarPanel).getItem(position)).date)) {
            // On a valid tap it marks the cell in the adapter, shows the cell's year and month in
            // the title, and stores the cell's yyyy-MM-dd date on the panel.
            CalendarPanel.getAdapter(calendarPanel).setSelectedPosition(position);
            CalendarPanel.getMonthTitleView(calendarPanel).
                    setText("当前月份：" + CalendarUtils.reformatDate(((DateEntity) CalendarPanel.getAdapter
                            (calendarPanel).getItem(position)).date, "yyyy-MM"));
            calendarPanel.date = ((DateEntity) CalendarPanel.getAdapter(calendarPanel).getItem(position)).date;
        }
    }
}
