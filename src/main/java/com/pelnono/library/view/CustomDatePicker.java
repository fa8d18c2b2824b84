/*
 * Wraps a DatetimeDialog that the constructor builds and sets up: it can be cancelled by back
 * press or outside touch, and the start and end bounds are passed through as strings. A method
 * reference adapts the callback, so each date the dialog reports reaches Callback.onTimeSelected.
 * The setters forward straight to the dialog; show presets the selected time and opens the dialog.
 */
package com.pelnono.library.view;

import android.content.Context;

import com.pelnono.library.widget.dialog.DatetimeDialog;

import java.util.Date;

/**
 * 日期滚轮选择：DatetimeDialog 的简便包装，构造时给回调与起止时间（"yyyy-MM-dd HH:mm"）。
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(Date date);
    }

    /** 调用方也用这个名字实现同一个回调 */
    public interface OnDateSelectedListener extends Callback {
        void onDateSelected(Date date);

        @Override
        default void onTimeSelected(Date date) {
            onDateSelected(date);
        }
    }

    private final DatetimeDialog dialog;

    public CustomDatePicker(Context context, Callback callback, String startTime, String endTime) {
        dialog = new DatetimeDialog(context).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setStartDate(startTime);
        dialog.setEndDate(endTime);
        dialog.setOnDateSelectedListener(callback::onTimeSelected);
    }

    public void setShowTime(boolean show) {
        dialog.setShowTime(show);
    }

    public void setIsLoop(boolean loop) {
        dialog.setIsLoop(loop);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    /** 选中这个时间并弹出（注册页只调用这个方法打开选择器） */
    public void setSelectedDate(String time) {
        // Unlike the dialog method of the same name, this also shows the dialog.
        show(time);
    }

    public void show(String time) {
        dialog.setSelectedDate(time);
        dialog.show();
    }
}
