/*
 * Starts payment for one resume once a tool is picked in the membership payment dialog. After a
 * toast, Alipay goes to payByAli and WeChat Pay to payByWx, both with the same label and an amount
 * of 30f.
 */
package app.teacher.listener;

import android.widget.Toast;

import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.dialog.MembershipResumePaymentDialog;

public class ResumePaymentListener implements MembershipResumePaymentDialog.PayToolListener {

    public final ResumePreviewActivity activity;

    public ResumePaymentListener(ResumePreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPayToolSelected(MembershipResumePaymentDialog.PayTools tool) {
        Toast.makeText(ResumePreviewActivity.getActivityContext(activity),"正在获取订单信息……",Toast.LENGTH_SHORT).show();
        if(tool== MembershipResumePaymentDialog.PayTools.ALIPAY){
            ResumePreviewActivity.payByAli(activity,"1份简历",30f);
        }
        // This is a separate if, not else-if. A tool matches at most one constant, so at most one
        // payment starts, and any other tool gets only the toast.
        if(tool==MembershipResumePaymentDialog.PayTools.WXPAY){
            ResumePreviewActivity.payByWx(activity,"1份简历",30f);
        }
    }
}
