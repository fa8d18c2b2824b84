/*
 * Shows a full-width dialog at the bottom of the screen with membership usage figures (count,
 * remainder, info, content text and a progress bar) and two action buttons, buy and information.
 * builder() must run before any setter or show, because it inflates the layout, stores every view
 * and creates the Dialog those methods use. Each action button passes its click to the registered
 * UsageActionListener and then closes the dialog, while the close button closes it in every case.
 */
package com.pelnono.teacher.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnono.teacher.R;

/**
 * 会员简历服务使用详情Dialog
 * */

public class MembershipResumeUsageeDialog {

    public Context context;

    public Dialog dialog;

    /**
     * Set once through setUsageActionListener; the two action buttons do nothing while it is null.
     */
    public UsageActionListener listener;

    public TextView view_contact_content_tv;

    public TextView view_contact_information_bt;

    public TextView view_contact_membership_count;

    public TextView view_contact_membership_remainder;

    public TextView view_contact_membership_info;

    public ProgressBar view_contact_membership_progress;

    public TextView view_contact_membership_buy;

    public MembershipResumeUsageeDialog(Context context) {
        this.context = context;
    }

    /**
     * ProgressBar clamps the value to its own 0-to-max range, so out-of-range numbers show as
     * empty or full.
     */
    public MembershipResumeUsageeDialog setProgress(int progress) {
        view_contact_membership_progress.setProgress(progress);
        return this;
    }

    /**
     * Takes ready-made text rather than a number, so any formatting happens before the call.
     */
    public MembershipResumeUsageeDialog setCount(String count) {
        this.view_contact_membership_count.setText(count);
        return this;
    }

    public MembershipResumeUsageeDialog setInfo(String info) {
        this.view_contact_membership_info.setText(info);
        return this;
    }

    public MembershipResumeUsageeDialog setRemainder(String remainder) {
        view_contact_membership_remainder.setText(remainder);
        return this;
    }

    public void setUsageActionListener(UsageActionListener listener) {
        // Only the first non-null listener is kept; later calls are ignored.
        if (this.listener == null)
            this.listener = listener;
    }


    /**
     * 获取自定义Dialog布局中的控件
     * */
    public MembershipResumeUsageeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_membership_resume_usage, null);

        // 获取自定义Dialog布局中的控件
        view_contact_membership_info = view.findViewById(R.id.view_contact_membership_info);

        view_contact_content_tv = view.findViewById(R.id.view_contact_content_tv);

        view_contact_membership_count = view.findViewById(R.id.view_contact_membership_count);

        view_contact_membership_remainder = view.findViewById(R.id.view_contact_membership_remainder);

        view_contact_membership_progress = view.findViewById(R.id.view_contact_membership_progress);

        view_contact_membership_buy = view.findViewById(R.id.view_contact_membership_buy);

        // Without a listener the tap does nothing and the dialog stays open; with one, the
        // callback runs before the dialog is dismissed.
        view_contact_membership_buy.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyClick(v);

                dialog.dismiss();
            }
        });

        view.findViewById(R.id.close_btn).setOnClickListener(view1 -> dialog.dismiss());

        view_contact_information_bt = view.findViewById(R.id.view_contact_information_bt);

        // Same rule as the buy button: nothing happens without a listener, otherwise callback
        // first, then dismiss.
        view_contact_information_bt.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInformationClick(v);

                dialog.dismiss();
            }
        });

        // The layout is inflated with no parent, so its XML width is not applied; the screen-width
        // minimum keeps it full width.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 获取Dialog Window
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // 获取Dialog Window布局参数
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // 设置Dialog Window的宽度为全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // With bottom gravity, zero offsets leave the window flush against the bottom edge.
        params.x = 0;

        params.y = 0;

        dialogWindow.setAttributes(params);

        return this;
    }

    public MembershipResumeUsageeDialog setContent(String content) {
        view_contact_content_tv.setText(content);
        return this;
    }

    /**
     * 设置弹窗能否取消
     * */
    public MembershipResumeUsageeDialog setCancelable(boolean cancel) {
        // Needs builder() to have created dialog, like every setter here.
        dialog.setCancelable(cancel);
        return this;
    }

    public MembershipResumeUsageeDialog setCanceledOnTouchOutside(boolean canceled) {
        dialog.setCanceledOnTouchOutside(canceled);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface UsageActionListener {

        /**
         * 当购买按钮被点击时调用
         * */

        void onBuyClick(View v);

        /**
         * 当资料被点击时调用
         * */

        void onInformationClick(View view);

    }

    public enum PayTools {
        ALIPAY, WXPAY
    }

}
