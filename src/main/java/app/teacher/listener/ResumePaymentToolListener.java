/*
 * Receives the payment method picked in the resume payment dialog and starts the matching payment
 * for one resume, amount 30. It reaches ResumePreviewActivity through the owning
 * ResumeUsageDialogListener's public activity field.
 */
package app.teacher.listener;

import android.widget.Toast;

import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.dialog.MembershipResumePaymentDialog;

/**
 * 简历付款支付方式监听器
 */
public class ResumePaymentToolListener implements MembershipResumePaymentDialog.PayToolListener {
    private final ResumeUsageDialogListener owner;
    
    public ResumePaymentToolListener(ResumeUsageDialogListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onPayToolSelected(MembershipResumePaymentDialog.PayTools tools) {
        // This toast appears for every selection, including a method that matches neither check
        // below.
        Toast.makeText(ResumePreviewActivity.getActivityContext(owner.activity), "正在获取订单信息……", Toast.LENGTH_SHORT).show();
        // Alipay and WeChat Pay use the same item label and amount, 30f, which matches the price
        // of 30 set on the dialog by ResumeUsageDialogListener.
        if (tools == MembershipResumePaymentDialog.PayTools.ALIPAY) {
            ResumePreviewActivity.payByAli(owner.activity, "1份简历", 30f);
        }
        if (tools == MembershipResumePaymentDialog.PayTools.WXPAY) {
            ResumePreviewActivity.payByWx(owner.activity, "1份简历", 30f);
        }
    }
}
