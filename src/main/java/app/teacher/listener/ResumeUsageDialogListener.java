/*
 * Reacts to the two choices in the resume usage dialog on ResumePreviewActivity. The information
 * choice reveals the contact section and records a resume view. The buy choice opens a payment
 * dialog that shows the view counts given at construction and hands the payment method to
 * ResumePaymentToolListener. The activity field is public so that listener can reach it.
 */
package app.teacher.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.dialog.MembershipResumePaymentDialog;
import com.pelnono.teacher.ui.dialog.MembershipResumeUsageeDialog;

/**
 * 简历使用说明对话框监听器
 */
public class ResumeUsageDialogListener implements MembershipResumeUsageeDialog.UsageActionListener {
    public final ResumePreviewActivity activity;
    private final LinearLayout container;
    /**
     * The total number of resumes the user may view, as supplied by the caller. It is used only in
     * the payment dialog's hint.
     */
    private final int totalViewCount;
    /**
     * How many resumes have already been viewed. Together with the total it gives the remaining
     * count.
     */
    private final int viewedCount;
    
    public ResumeUsageDialogListener(ResumePreviewActivity activity, LinearLayout container, 
                                      int totalViewCount, int viewedCount) {
        this.activity = activity;
        this.container = container;
        this.totalViewCount = totalViewCount;
        this.viewedCount = viewedCount;
    }
    
    @Override
    public void onInformationClick(View view) {
        // The link layout and link bar become visible and the preview link button is hidden, so
        // the contact details replace the button.
        activity.ll_link_view_layout.setVisibility(View.VISIBLE);
        activity.resume_preview_link_bt.setVisibility(View.GONE);
        ResumePreviewActivity.getLinkBar(activity).setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = ResumePreviewActivity.getLinkBar(activity).getLayoutParams();
        // The container gets a bottom padding equal to the link bar's layout height, so its last
        // content lies above the space the bar takes.
        container.setPadding(0, 0, 0, layoutParams.height);
        ResumePreviewActivity.recordResumeView(activity);
    }
    
    @Override
    public void onBuyClick(View view) {
        MembershipResumePaymentDialog dialog = new MembershipResumePaymentDialog(ResumePreviewActivity.getActivityContext(activity)).builder();
        // The remaining count is clamped at 0: a total of 10 with 3 viewed shows 7, and a total of
        // 5 with 7 viewed shows 0 rather than -2.
        dialog.setInfoHint(String.format("可查看简历：（%s）份，已查看（%s份）剩余（%s份）", 
            totalViewCount, viewedCount, totalViewCount - viewedCount > 0 ? totalViewCount - viewedCount : 0));
        // Both cancel paths are turned off, so the dialog closes only through its own controls.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPrice(String.valueOf(30));
        dialog.show();
        // The listener is attached after show(). It receives this object so it can start payment
        // on the same activity.
        dialog.setPayToolListener(new ResumePaymentToolListener(this));
    }
}
