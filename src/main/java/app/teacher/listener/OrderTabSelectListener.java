/*
 * Switches the order list screen between three payment record fragments when a segment is
 * selected. Each fragment is created on its first selection and kept on the activity through its
 * static accessors. On later selections the kept fragment is reused and swapped into
 * R.id.layFragme with a replace transaction.
 */
package app.teacher.listener;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnono.library.widget.segment.SegmentControl;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.VipServicesOrderListActivity;
import com.pelnono.teacher.ui.fragment.PaymentRecordFragment;

public class OrderTabSelectListener implements SegmentControl.OnSegmentSelectedListener {

    public final VipServicesOrderListActivity activity;

    public OrderTabSelectListener(VipServicesOrderListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {

        FragmentManager fmanager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();

        switch (index) {

            // Tab 0 shows records labeled "支付成功" (payment succeeded), tab 1 shows "支付失败" (payment
            // failed), and tab 2 shows "查询所有" (query all).
            case 0:

                if (VipServicesOrderListActivity.getPaymentFragment(activity) == null) {

                    VipServicesOrderListActivity.setPaymentFragment(activity, PaymentRecordFragment.newInstance(2, "支付成功"));
                }

                // commitAllowingStateLoss lets the replace run even after the activity's state has
                // been saved, at the cost of the change not being restored.
                transaction.replace(R.id.layFragme, VipServicesOrderListActivity.getPaymentFragment(activity)).commitAllowingStateLoss();
                break;
            case 1:

                if (VipServicesOrderListActivity.getSecondPaymentFragment(activity) == null) {

                    VipServicesOrderListActivity.setSecondPaymentFragment(activity, PaymentRecordFragment.newInstance(4, "支付失败"));
                }

                transaction.replace(R.id.layFragme, VipServicesOrderListActivity.getSecondPaymentFragment(activity)).commitAllowingStateLoss();
                break;
            case 2:

                if (VipServicesOrderListActivity.getThirdPaymentFragment(activity) == null) {

                    VipServicesOrderListActivity.setThirdPaymentFragment(activity, PaymentRecordFragment.newInstance(0, "查询所有"));
                }

                transaction.replace(R.id.layFragme, VipServicesOrderListActivity.getThirdPaymentFragment(activity)).commitAllowingStateLoss();
                // An index outside 0 to 2 leaves the begun transaction uncommitted and the current
                // fragment in place.
                break;
        }
    }
}
