/*
 * Bottom-sheet payment dialog: builder() inflates the layout, caches its views, makes this object
 * the click listener of every clickable view and sets up a full-width window anchored at the
 * bottom, so it must run before any setter or show(), which all use the cached views or the
 * dialog. Chainable setters fill in the hint, amount and discount text. Choosing a pay tool, by
 * click or through selectAlipay/selectWxpay, keeps the two rows' selected states opposite and
 * records the choice in selectedPayTools. The pay button closes the dialog and then hands that
 * choice to the listener.
 */
package com.pelnono.library.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnono.teacher.R;

public class PaymentConfirmationDialog implements View.OnClickListener {

    public Dialog dialog;

    public Context context;

    /**
     * Null until a tool row is clicked or selectAlipay/selectWxpay is called; if the pay button is
     * pressed first, onPay receives null.
     */
    public PayTools selectedPayTools;

    /**
     * Assigned only through setPayListener, which accepts a listener only while this is still
     * null.
     */
    public PayListener listener;

    public TextView recharge_content_hint;

    public TextView recharge_money_val;

    public TextView recharge_money_discount;

    public TextView recharge_pay;

    public RelativeLayout recharge_pay_tools_alipay;

    public RelativeLayout recharge_pay_tools_wxpay;

    /**
     * 支付工具
     */
    public enum PayTools {
        /**
         * 支付宝
         */
        ALIPAY,

        /**
         * 微信
         */
        WXPAY;

    }

    /**
     * 支付宝／微信支付
     *
     * @param toAlipay 是否是支付宝支付
     * @return 当前 dialog
     */
    public PaymentConfirmationDialog selectAlipay(boolean toAlipay) {
        // false selects WeChat instead, so this call never leaves both rows selected or both
        // cleared.
        if (toAlipay) {
            recharge_pay_tools_wxpay.setSelected(false);
            recharge_pay_tools_alipay.setSelected(true);
            selectedPayTools = PayTools.ALIPAY;
        } else {
            recharge_pay_tools_wxpay.setSelected(true);
            recharge_pay_tools_alipay.setSelected(false);
            selectedPayTools = PayTools.WXPAY;
        }
        return PaymentConfirmationDialog.this;
    }

    public PaymentConfirmationDialog selectWxpay(boolean toWxpay) {
        // Mirror of selectAlipay: true selects WeChat and false falls back to Alipay, so
        // selectWxpay(false) has the same effect as selectAlipay(true).
        if (toWxpay) {
            recharge_pay_tools_wxpay.setSelected(true);
            recharge_pay_tools_alipay.setSelected(false);
            selectedPayTools = PayTools.WXPAY;
        } else {
            recharge_pay_tools_wxpay.setSelected(false);
            recharge_pay_tools_alipay.setSelected(true);
            selectedPayTools = PayTools.ALIPAY;
        }
        return PaymentConfirmationDialog.this;
    }

    /**
     * 支付动作监听器
     */
    public interface PayListener {
        /**
         * 支付动作
         *
         * @param payTools 支付工具
         */
        void onPay(PayTools payTools);
    }

    /**
     * 设置支付动作监听器
     *
     * @param listener 支付动作监听器实现类
     */
    public void setPayListener(PayListener listener) {
        // Once a listener is held, later calls are ignored, including calls passing null, so the
        // first non-null listener can be neither replaced nor removed here.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public PaymentConfirmationDialog(Context context) {
        // Only stores the context; no views and no dialog exist until builder() runs.
        this.context = context;
    }

    @SuppressLint("NewApi")
    public PaymentConfirmationDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paymeng_comfirmation, null);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // A minimum width of the full display width in pixels makes the content span the screen
        // even if the layout would wrap.
        view.setMinimumWidth(displayMetrics.widthPixels);

        // 获取自定义Dialog布局中的控件
        recharge_money_val = view.findViewById(R.id.recharge_money_val);
        recharge_content_hint = view.findViewById(R.id.recharge_content_hint);
        recharge_money_discount = view.findViewById(R.id.recharge_money_discount);
        recharge_pay_tools_wxpay = view.findViewById(R.id.recharge_pay_tools_wxpay);
        recharge_pay_tools_alipay = view.findViewById(R.id.recharge_pay_tools_alipay);
        recharge_pay = view.findViewById(R.id.recharge_pay);

        // All four clickable views share this object's onClick, which tells them apart by view id.
        view.findViewById(R.id.close_btn).setOnClickListener(this);
        recharge_pay_tools_wxpay.setOnClickListener(this);
        recharge_pay_tools_alipay.setOnClickListener(this);
        recharge_pay.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 设置Dialog窗口位置和宽度
        Window dialogWindow = dialog.getWindow();
        // Anchors the window to the bottom edge; with FILL_PARENT width and zero x/y offsets
        // below, it spans the screen horizontally with no shift.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; //设置宽度
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return PaymentConfirmationDialog.this;
    }

    /**
     * 内容提示
     *
     * @param hint 提示内容
     * @return 当前 dialog
     */
    public PaymentConfirmationDialog setContentHint(String hint) {
        recharge_content_hint.setText(hint);
        return PaymentConfirmationDialog.this;
    }

    /**
     * 金额
     *
     * @param amount 支付金额
     * @return 当前 dialog
     */
    public PaymentConfirmationDialog setAmount(String amount) {
        recharge_money_val.setText(amount);
        // Example: amount "30" shows "30" in the value view and "立即支付 ￥30" on the pay button; the
        // text is inserted as given, with no number formatting.
        recharge_pay.setText(String.format("立即支付 \uffe5%s", amount));
        return PaymentConfirmationDialog.this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.recharge_pay) {
            // Dismisses before notifying, so the listener runs with the dialog already closed;
            // onPay is skipped when no listener is set.
            dialog.dismiss();
            if (listener != null) listener.onPay(selectedPayTools);
        } else if (id == R.id.recharge_pay_tools_wxpay) {
            // Same state change as selectWxpay(true): the rows stay mutually exclusive and the
            // choice is kept for the pay button.
            recharge_pay_tools_wxpay.setSelected(true);
            recharge_pay_tools_alipay.setSelected(false);
            selectedPayTools = PayTools.WXPAY;
        } else if (id == R.id.recharge_pay_tools_alipay) {
            recharge_pay_tools_wxpay.setSelected(false);
            recharge_pay_tools_alipay.setSelected(true);
            selectedPayTools = PayTools.ALIPAY;
        } else if (id == R.id.close_btn) {
            dialog.dismiss();
        }
    }

    /**
     * 设置价格删除线
     *
     * @return 当前dialog
     */
    public PaymentConfirmationDialog strikeThroughDiscount() {
        // Adds the strike-through flag to the paint's existing flags.
        recharge_money_discount.getPaint().setFlags(
                recharge_money_discount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The flag is set on the TextView's own Paint, so the strike-through also applies to any
        // text later set by setDiscountContent.
        return this;
    }

    //设置手机返回键是否可以取消Dialog显示和隐藏
    public PaymentConfirmationDialog setCancelable(boolean cancel) {
        // Needs builder() first, since dialog is null before it runs.
        dialog.setCancelable(cancel);
        return this;
    }

    //设置点击Dialog以外的地方是否取消Dialog显示和隐藏
    public PaymentConfirmationDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    //显示Dialog
    public void show() {
        // Needs builder() first; the content setters act on the live views, so they work before or
        // after showing.
        dialog.show();
    }

    /**
     * 折扣标语
     *
     * @return 当前dialog
     */
    public PaymentConfirmationDialog setDiscountContent(String discount) {
        // Null or empty text hides the view with GONE, which also frees its layout space;
        // otherwise the view is shown and its text replaced. An empty string leaves the old text
        // in place, only hidden.
        recharge_money_discount.setVisibility(TextUtils.isEmpty(discount) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(discount))
            recharge_money_discount.setText(discount);
        return this;
    }


}
