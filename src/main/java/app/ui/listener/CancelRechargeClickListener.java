/*
 * Click handler for the recharge dialog's negative button that does nothing; it only keeps the
 * item listener that created it.
 */
package app.ui.listener;

import android.view.View;

public class CancelRechargeClickListener implements View.OnClickListener {
    public final JobOfflineItemListener itemListener;

    public CancelRechargeClickListener(JobOfflineItemListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        ///不做处理;
    }
}
