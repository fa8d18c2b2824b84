/*
 * Builds a full-width dialog at the bottom of the screen where the user picks one of two pay
 * tools, ALIPAY or WXPAY, and confirms paying the price shown on the button. builder() must run
 * first: it inflates the layout, stores the views and creates the Dialog, and every setter and
 * show use those fields. The chosen tool lives in payTool, written by the two row clicks and the
 * two select setters; the pay button closes the dialog and hands payTool to the listener, or shows
 * a toast asking for a choice while payTool is still null.
 */
package com.pelnono.teacher.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.CommonUtils;

import com.pelnono.teacher.R;

public class MembershipResumePaymentDialog {

    public Context context;

    public Dialog dialog;

    public enum PayTools {
        ALIPAY, WXPAY
    }

    public TextView membership_single_info_hint;

    public RelativeLayout recharge_pay_tools_wxpay;

    public RelativeLayout recharge_pay_tools_alipay;

    public TextView recharge_pay_price_tv;

    public TextView recharge_pay;

    public PayToolListener listener;

    /**
     * Null until a row is tapped or a select setter runs; the pay button will not proceed while it
     * is null.
     */
    public PayTools payTool;

    public MembershipResumePaymentDialog(Context context) {
        this.context = context;
    }

    /**
     * Mirror of setWxpaySelected: true selects the ALIPAY row, false selects WXPAY, so each call
     * leaves exactly one row selected. Touches row views, so builder() must come first.
     */
    public MembershipResumePaymentDialog setAlipaySelected(boolean isAlipaySelected) {
        if (isAlipaySelected) {
            recharge_pay_tools_wxpay.setSelected(false);
            recharge_pay_tools_alipay.setSelected(true);
            this.payTool = PayTools.ALIPAY;
        } else {
            recharge_pay_tools_wxpay.setSelected(true);
            recharge_pay_tools_alipay.setSelected(false);
            this.payTool = PayTools.WXPAY;
        }
        return this;
    }

    /**
     * false picks ALIPAY and true picks WXPAY, so setWxpaySelected(false) has the same effect as
     * setAlipaySelected(true).
     */
    public MembershipResumePaymentDialog setWxpaySelected(boolean isWxpaySelected) {
        if (!isWxpaySelected) {
            recharge_pay_tools_wxpay.setSelected(false);
            recharge_pay_tools_alipay.setSelected(true);
            this.payTool = PayTools.ALIPAY;
        } else {
            recharge_pay_tools_wxpay.setSelected(true);
            recharge_pay_tools_alipay.setSelected(false);
            this.payTool = PayTools.WXPAY;
        }
        return this;
    }

    public MembershipResumePaymentDialog setInfoHint(String str) {
        // A blank string hides the hint with GONE, so the row takes no space instead of showing
        // empty text.
        if (!CommonUtils.isBlank(str)) {
            membership_single_info_hint.setVisibility(View.VISIBLE);
            membership_single_info_hint.setText(str);
        }
        else
            membership_single_info_hint.setVisibility(View.GONE);
        return this;
    }

    public void setPayToolListener(PayToolListener listener) {
        // Only the first non-null listener is kept; later calls are ignored, so it cannot be
        // swapped once set.
        if (this.listener == null)
            this.listener = listener;
    }

    public MembershipResumePaymentDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_membership_resume_single, null);

        // The layout is inflated with no parent, so the root's XML width is not applied; a minimum
        // of the screen width keeps the content full width.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

        // 获取自定义Dialog布局中的控件
        membership_single_info_hint = view.findViewById(R.id.membership_single_info_hint);


        recharge_pay_tools_wxpay = view.findViewById(R.id.recharge_pay_tools_wxpay);

        recharge_pay_tools_alipay = view.findViewById(R.id.recharge_pay_tools_alipay);

        recharge_pay_price_tv = view.findViewById(R.id.recharge_pay_price_tv);

        recharge_pay = view.findViewById(R.id.recharge_pay);

        // The dialog field is only assigned further down in builder(); the lambda reads it at
        // click time, after it is set.
        view.findViewById(R.id.close_btn).setOnClickListener(view1 -> dialog.dismiss());

        recharge_pay_tools_wxpay.setOnClickListener(v -> {
            recharge_pay_tools_wxpay.setSelected(true);
            recharge_pay_tools_alipay.setSelected(false);
            this.payTool = PayTools.WXPAY;
        });

        recharge_pay_tools_alipay.setOnClickListener(v -> {
            recharge_pay_tools_wxpay.setSelected(false);
            recharge_pay_tools_alipay.setSelected(true);
            this.payTool = PayTools.ALIPAY;
        });

        // Closes the dialog before calling the listener; with no listener set, a tap with a chosen
        // tool just closes it.
        recharge_pay.setOnClickListener(v -> {
            if (this.payTool != null) {
                dialog.dismiss();
                if (listener != null)
                    listener.onPayToolSelected(this.payTool);
            } else
                Toast.makeText(context, "请选择您的支付方式", Toast.LENGTH_SHORT).show();
        });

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

        // Bottom gravity with zero x and y offsets pins the window flush to the bottom edge,
        // centered horizontally.
        params.x = 0;

        params.y = 0;

        dialogWindow.setAttributes(params);

        return this;
    }

    /**
     * 设置弹窗价格
     * */
    public MembershipResumePaymentDialog setPrice(final String price) {

        // price is inserted as given with no formatting, e.g. "99.00" becomes 立即支付 ￥99.00 on the
        // button and 99.00 in the price text.
        recharge_pay.setText(String.format("立即支付 ￥%s", price));
        recharge_pay_price_tv.setText(String.valueOf(price));
        return this;
    }

    public MembershipResumePaymentDialog setCancelable(boolean cancel) {
        // Controls whether the back key can cancel; dialog exists only after builder().
        dialog.setCancelable(cancel);
        return this;
    }


    public MembershipResumePaymentDialog setCanceledOnTouchOutside(boolean canceled) {
        dialog.setCanceledOnTouchOutside(canceled);
        return this;
    }


    public void show() {
        dialog.show();
    }

    public interface PayToolListener {
        /**
         * 当支付工具被选择时调用
         * */
        void onPayToolSelected(PayTools payTool);
    }
}
