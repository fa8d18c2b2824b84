/*
 * Blocks selection of any day that carries a scheme and shows a toast naming the blocked day. The
 * library's boolean flag chooses the toast wording.
 */
package app.calendar.dialog;

import android.widget.Toast;

import com.pelnono.library.selector.calendar.Calendar;
import com.pelnono.library.selector.calendar.CalendarView;

/**
 *
 * 拦截监听器
 *
 */
public class InterceptListener implements CalendarView.OnCalendarInterceptListener {
    public final RangeCalendarDialog rangeCalendarDialog;

    public InterceptListener(RangeCalendarDialog rangeCalendarDialog) {
        this.rangeCalendarDialog = rangeCalendarDialog;
    }

    @Override
    public boolean intercept(Calendar calendar) {
        // Only days with a scheme are intercepted; every other day returns false and stays
        // selectable.
        if (calendar.hasScheme()){
            return true;
        }
        return false;
    }

    @Override
    public void onInterceptToast(Calendar calendar, boolean b) {
        Toast.makeText(RangeCalendarDialog.getContext(rangeCalendarDialog), calendar.toString()+( b ? "拦截不可点击" : "拦截设定为无效日期" ), Toast.LENGTH_SHORT).show();
    }
}
