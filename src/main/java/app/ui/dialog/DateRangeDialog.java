/*
 * Builds a bottom-anchored dialog for choosing a start and end date-time, either through quick
 * buttons that fill both ends from DateUtil or through two CustomDatePicker pop-ups. Each end is
 * kept twice: as label text in the year/month/day character pattern, and as a "yyyy-MM-dd HH:mm"
 * string in selectedStart or selectedEnd, which is what the pickers open at and what the listener
 * receives. StartPickerCallback and EndPickerCallback write picker results back through the static
 * accessors here. Callers must run builder() before setCancelable, setCanceledOnTouchOutside,
 * setTitle or show, because those use views and the dialog created there, and must set a listener
 * before the user can finish.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.DateUtil;

import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateRangeDialog implements View.OnClickListener {
    public Context context;
    public Display display;
    public Dialog dialog;
    public TextView titleView;
    public TextView startTimeView;
    public TextView endTimeView;

    public CustomDatePicker startPicker, endPicker;
    /**
     * Must stay declared above selectedStart and selectedEnd, because field initializers run in
     * order and those two format with this instance.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    /**
     * This default range matches the labels that builder() sets, so finishing without touching
     * anything reports DateUtil's offset-0 day start and end.
     */
    public String selectedStart = format.format(DateUtil.dayStartDate(0));
    public String selectedEnd = format.format(DateUtil.dayEndDate(0));

    public interface DateRangeListener {
        void onRangeSelected(String start, String end);
        void onQuickSelected(String tag);
    }

    public DateRangeListener listener;
    /**
     * When true, a quick button reports only its tag and closes the dialog; when false, it just
     * fills both ends and waits for the finish button.
     */
    public boolean autoComplete = false;

    public DateRangeDialog(Context context) {
        this.context = context;
        // Kept only so that builder() can read the screen size.
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    private void initDatePickers() {
        // Both pickers span from a fixed floor up to the moment this runs, so times after
        // builder() was called cannot be picked.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        startPicker = new CustomDatePicker(context, new StartPickerCallback(this), "2000-01-01 00:00", now);
        startPicker.setShowTime(true);
        startPicker.setIsLoop(true);
        endPicker = new CustomDatePicker(context, new EndPickerCallback(this), "2000-01-01 00:00", now);
        endPicker.setShowTime(true);
        endPicker.setIsLoop(true);
    }

    // Accessors used by the date picker callbacks
    public static SimpleDateFormat getChineseFormat(DateRangeDialog dialog) {
        return dialog.chineseFormat;
    }

    public static TextView getStartTimeView(DateRangeDialog dialog) {
        return dialog.startTimeView;
    }

    public static SimpleDateFormat getFormat(DateRangeDialog dialog) {
        return dialog.format;
    }

    public static TextView getEndTimeView(DateRangeDialog dialog) {
        return dialog.endTimeView;
    }

    @SuppressLint("NewApi")
    public DateRangeDialog builder() {
        // Inflates the layout, stretches it to full screen width, wires every button to onClick,
        // resets both labels to offset 0 and wraps the view in a dialog; returns this for
        // chaining.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_slot_select_dialog, null);
        Point point = new Point();
        display.getSize(point);
        // A minimum width equal to the display width makes the sheet span the whole screen.
        view.setMinimumWidth(point.x);

        initDatePickers();

        view.findViewById(R.id.todayBtn).setOnClickListener(this);
        view.findViewById(R.id.yestodayBtn).setOnClickListener(this);
        view.findViewById(R.id.before3dayBtn).setOnClickListener(this);
        view.findViewById(R.id.weekBtn).setOnClickListener(this);
        view.findViewById(R.id.monthBtn).setOnClickListener(this);
        view.findViewById(R.id.completedBtn).setOnClickListener(this);
        titleView = view.findViewById(R.id.txt_title);
        startTimeView = view.findViewById(R.id.startTime);
        endTimeView = view.findViewById(R.id.endTime);
        // The labels start in sync with the default values of selectedStart and selectedEnd.
        startTimeView.setText(chineseFormat.format(DateUtil.dayStartDate(0)));
        endTimeView.setText(chineseFormat.format(DateUtil.dayEndDate(0)));
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets together with bottom gravity keep the sheet flush against the bottom edge.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public DateRangeDialog setAutoComplete(Boolean enabled) {
        // A null Boolean throws when it is unboxed into the primitive field.
        this.autoComplete = enabled;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each quick branch sets the label and the stored string from the same DateUtil call,
        // which keeps both forms of each end consistent.
        int id = v.getId();
        if (id == R.id.todayBtn) {
            startTimeView.setText(chineseFormat.format(DateUtil.dayStartDate(0)));
            endTimeView.setText(chineseFormat.format(DateUtil.dayEndDate(0)));
            selectedStart = format.format(DateUtil.dayStartDate(0));
            selectedEnd = format.format(DateUtil.dayEndDate(0));
            if (autoComplete) {
                // Tags are passed exactly as written in these branches, including "yestoday" and
                // "Month", so receivers must match them verbatim.
                listener.onQuickSelected("today");
                dialog.dismiss();
            }

        } else if (id == R.id.yestodayBtn) {
            startTimeView.setText(chineseFormat.format(DateUtil.dayStartDate(-1)));
            endTimeView.setText(chineseFormat.format(DateUtil.dayEndDate(-1)));
            selectedStart = format.format(DateUtil.dayStartDate(-1));
            selectedEnd = format.format(DateUtil.dayEndDate(-1));
            if (autoComplete) {
                listener.onQuickSelected("yestoday");
                dialog.dismiss();
            }

        } else if (id == R.id.before3dayBtn) {
            // Three days ending yesterday: the start of offset -3 through the end of offset -1, so
            // offset 0 is excluded.
            startTimeView.setText(chineseFormat.format(DateUtil.dayStartDate(-3)));
            endTimeView.setText(chineseFormat.format(DateUtil.dayEndDate(-1)));
            selectedStart = format.format(DateUtil.dayStartDate(-3));
            selectedEnd = format.format(DateUtil.dayEndDate(-1));
            if (autoComplete) {
                listener.onQuickSelected("beforeThreeDay");
                dialog.dismiss();
            }

        } else if (id == R.id.weekBtn) {
            startTimeView.setText(chineseFormat.format(DateUtil.weekStartDate(0)));
            endTimeView.setText(chineseFormat.format(DateUtil.weekEndDate(0)));
            selectedStart = format.format(DateUtil.weekStartDate(0));
            selectedEnd = format.format(DateUtil.weekEndDate(0));
            if (autoComplete) {
                listener.onQuickSelected("week");
                dialog.dismiss();
            }

        } else if (id == R.id.monthBtn) {
            startTimeView.setText(chineseFormat.format(DateUtil.monthStartDate(0)));
            endTimeView.setText(chineseFormat.format(DateUtil.monthEndDate(0)));
            selectedStart = format.format(DateUtil.monthStartDate(0));
            selectedEnd = format.format(DateUtil.monthEndDate(0));
            if (autoComplete) {
                listener.onQuickSelected("Month");
                dialog.dismiss();
            }

        } else if (id == R.id.startTime) {
            // The picker opens at the stored plain-pattern string, which is why selectedStart must
            // never hold the label pattern.
            startPicker.show(selectedStart);

        } else if (id == R.id.endTime) {
            endPicker.show(selectedEnd);

        } else if (id == R.id.completedBtn) {
            // Sends whatever the two ends hold, whether quick buttons or pickers set them; the
            // listener must be non-null here, and start and end are not compared.
            listener.onRangeSelected(selectedStart, selectedEnd);
            dialog.dismiss();

        }
    }

    public DateRangeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DateRangeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DateRangeDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Used by StartPickerCallback; returns the value it stored.
     */
    public static String setSelectedStart(DateRangeDialog dialog, String start) {
        dialog.selectedStart = start;
        return start;
    }

    public static String setSelectedEnd(DateRangeDialog dialog, String end) {
        dialog.selectedEnd = end;
        return end;
    }

    public void setListener(DateRangeListener listener) {
        // The first listener wins, so later calls are ignored and a listener cannot be replaced or
        // cleared.
        if (this.listener == null) {
            this.listener = listener;
        }
    }
}
