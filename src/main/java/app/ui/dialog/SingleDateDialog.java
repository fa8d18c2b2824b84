/*
 * Builds a bottom-anchored dialog for choosing one date-time, either through quick buttons that
 * compute it with DateUtil or through a CustomDatePicker opened at the current value. The choice
 * is kept as label text in the character pattern and as a "yyyy-MM-dd HH:mm" string in
 * selectedDate. The picker's DateSelectListener receives this dialog and writes back through the
 * static accessors and setSelectedDate. Nothing is reported until the finish button, which passes
 * selectedDate to the listener and closes the dialog. builder() must run before the other setters
 * and before show().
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

public class SingleDateDialog implements View.OnClickListener {
    public Context context;
    public Display display;
    public Dialog dialog;
    public TextView titleView;
    public TextView startTimeView;

    public CustomDatePicker datePicker;
    /**
     * Must stay declared above selectedDate, because its initializer formats with this instance.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    public String selectedDate = format.format(DateUtil.nowPlusDaysDate(0));

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    public OnDateSelectedListener listener;

    public SingleDateDialog(Context context) {
        this.context = context;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    private void initDatePicker() {
        // The picker runs from the moment this executes up to a fixed ceiling, so times in the
        // past cannot be picked.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new CustomDatePicker(context, new DateSelectListener(this), now, "2050-12-31 23:59");
        datePicker.setShowTime(true);
        datePicker.setIsLoop(true);
    }

    // Accessors used by the date picker callback
    public static SimpleDateFormat getChineseFormat(SingleDateDialog dialog) {
        return dialog.chineseFormat;
    }

    public static TextView getStartTimeView(SingleDateDialog dialog) {
        return dialog.startTimeView;
    }

    public static SimpleDateFormat getFormat(SingleDateDialog dialog) {
        return dialog.format;
    }

    @SuppressLint("NewApi")
    public SingleDateDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_choise_dialog, null);
        Point point = new Point();
        display.getSize(point);
        // A minimum width equal to the display width makes the sheet span the whole screen.
        view.setMinimumWidth(point.x);

        initDatePicker();

        view.findViewById(R.id.todayBtn).setOnClickListener(this);
        view.findViewById(R.id.tomorrowBtn).setOnClickListener(this);
        view.findViewById(R.id.TheDayAfterTomorrowBtn).setOnClickListener(this);
        view.findViewById(R.id.nextMondayBtn).setOnClickListener(this);
        view.findViewById(R.id.completedBtn).setOnClickListener(this);
        titleView = view.findViewById(R.id.txt_title);
        startTimeView = view.findViewById(R.id.startTime);
        // The label starts in sync with the default value of selectedDate.
        startTimeView.setText(chineseFormat.format(DateUtil.nowPlusDaysDate(0)));
        startTimeView.setOnClickListener(this);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Quick buttons only update the label and the stored value; there is no auto-complete
        // here, so the dialog stays open.
        if (id == R.id.todayBtn) {
            startTimeView.setText(chineseFormat.format(DateUtil.nowPlusDaysDate(0)));
            selectedDate = format.format(DateUtil.nowPlusDaysDate(0));

        } else if (id == R.id.tomorrowBtn) {
            startTimeView.setText(chineseFormat.format(DateUtil.nowPlusDaysDate(1)));
            selectedDate = format.format(DateUtil.nowPlusDaysDate(1));

        } else if (id == R.id.TheDayAfterTomorrowBtn) {
            startTimeView.setText(chineseFormat.format(DateUtil.nowPlusDaysDate(2)));
            selectedDate = format.format(DateUtil.nowPlusDaysDate(2));

        } else if (id == R.id.nextMondayBtn) {
            startTimeView.setText(chineseFormat.format(DateUtil.dateOffsetFromMonday(7)));
            selectedDate = format.format(DateUtil.dateOffsetFromMonday(7));

        } else if (id == R.id.startTime) {
            // The picker opens at the stored plain-pattern string, so selectedDate must keep that
            // pattern.
            datePicker.show(selectedDate);

        } else if (id == R.id.completedBtn) {
            // The listener must be set before this runs, because it is dereferenced without a
            // check.
            listener.onDateSelected(selectedDate);
            dialog.dismiss();

        }
    }

    public SingleDateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SingleDateDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SingleDateDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Returns the stored value so that callers can use it inline.
     */
    public static String setSelectedDate(SingleDateDialog dialog, String date) {
        dialog.selectedDate = date;
        return date;
    }

    public void setListener(OnDateSelectedListener listener) {
        // The first listener wins and later calls are ignored.
        if (this.listener == null) {
            this.listener = listener;
        }
    }
}
