/*
 * Click handler for the recharge dialog's positive button: it starts MembershipActivity from the
 * fragment held by the JobOfflineItemListener that built it.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.pelnono.teacher.ui.activity.MembershipActivity;
import com.pelnono.teacher.ui.fragment.JobOfflineFragment;

public class GoRechargeClickListener implements View.OnClickListener {
    public final JobOfflineItemListener itemListener;

    public GoRechargeClickListener(JobOfflineItemListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        itemListener.fragment.startActivity(new Intent(JobOfflineFragment.getFragmentContext(itemListener.fragment), MembershipActivity.class));
    }
}
