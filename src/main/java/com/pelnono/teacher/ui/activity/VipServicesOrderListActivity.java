/*
 * Shows the VIP order screen: a segment control above a container that holds one payment-record
 * fragment per tab. Setup happens in initContent, which sets the title and header, puts the first
 * fragment (status argument 2, label "支付成功") into R.id.layFragme, and then hands segment clicks to
 * the OrderTabSelectListener created with this activity. The three fragment slots are public and
 * also exposed through static getters and setters that take the activity, so code outside the
 * class can read or swap the fragment for each tab. createOrderItemView turns one JSON order into
 * a row view.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.teacher.listener.OrderTabSelectListener;
import app.util.DateUtil;
import app.util.Logger;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.segment.SegmentControl;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.PaymentRecordFragment;

/**
 * Vip服务订单列表
 */
public class VipServicesOrderListActivity extends BaseActivity {

    /**
     * 当前支付记录的fragment
     */
    public PaymentRecordFragment paymentFragment;
    /**
     * 第二支付记录的fragment
     */
    public PaymentRecordFragment secondPaymentFragment;
    /**
     * 第三支付记录的fragment
     */
    public PaymentRecordFragment thirdPaymentFragment;

    @Override
    public int getLayoutId() {
        // Inflated as the content view; it must contain R.id.segment_control and R.id.layFragme,
        // which initContent and initFragment look up.
        return R.layout.activity_vip_services_order_list;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        setTitle("我的订单");
        applyHeaderBackground(true, R.drawable.shape_corner_vip);
        SegmentControl segmentControl = findViewById(R.id.segment_control);
        // The first fragment is committed before the click listener is attached, so a tab is
        // already showing before any segment can be picked.
        initFragment();
        // The listener is a field initializer, so it already exists, bound to this activity, by
        // the time it is registered here.
        segmentControl.setOnSegmentControlClickListener(segmentClickListener);
    }

    /**
     * 选项选中监听
     */
    public SegmentControl.OnSegmentControlClickListener segmentClickListener = new OrderTabSelectListener(this);

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // One transaction holds the first fragment; it is committed only inside the null check
        // below.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Guards against adding a second first-tab fragment when initFragment runs and the slot is
        // already set.
        if (paymentFragment == null) {
            paymentFragment = PaymentRecordFragment.newInstance(2, "支付成功");
            // Using replace drops whatever already sits in the container, and
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            fragmentTransaction.replace(R.id.layFragme, paymentFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Builds one unattached order row from a JSON order: number, VIP tier, amount, time and
     * payment channel.
     */
    private View createOrderItemView(ViewGroup root, JSONObject orderItem) {
        Logger.error("order", "JSONOBJECT:" + orderItem.toJSONString());
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View orderItemView = inflater.inflate(R.layout.item_vip_order_list, root, false);
        String orderNo = orderItem.getString("random");//订单号
        TextView tv_item_order_no = orderItemView.findViewById(R.id.vip_list_item_order_no);
        tv_item_order_no.setText(String.format("订单号:%s", orderNo));//展示订单号

        TextView tv_item_pay_status = orderItemView.findViewById(R.id.vip_list_item_pay_status);

        int order_type = orderItem.getIntValue("type");//订单会员类型
        ImageView vip_logo = orderItemView.findViewById(R.id.vip_list_item_vip_logo);
        TextView vip_name = orderItemView.findViewById(R.id.vip_list_item_vip_name);
        // Tiers map as 4 → year, 3 → half year, 2 → quarter; any other value, including the 0 that
        // getIntValue gives for a missing key, shows the monthly tier. Only the year tier uses
        // ic_vips_2.
        if (order_type == 4) {
            vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_2));
            vip_name.setText("年会员");
        } else if (order_type == 3) {
            vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_1));
            vip_name.setText("半年会员");
        } else if (order_type == 2) {
            vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_1));
            vip_name.setText("季度会员");
        } else {
            vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_1));
            vip_name.setText("月会员");
        }


        float order_money = orderItem.getFloatValue("money");
        final TextView tv_item_pay_money = orderItemView.findViewById(R.id.vip_list_item_pay_money);
        // %s prints the float as Java does, so 99 shows as "￥99.0" and 99.5 as "￥99.5".
        tv_item_pay_money.setText(String.format("￥%s", order_money));//展示订单的金额

        // create_time is read as milliseconds and formatted to second precision, for example
        // "2020-01-02 03:04:05".
        long order_pay_time = orderItem.getLongValue("create_time");//展示订单支付时间
        String order_datetime = DateUtil.formatMillis(order_pay_time, "yyyy-MM-dd HH:mm:ss");
        TextView tv_item_order_datetime = orderItemView.findViewById(R.id.vip_list_item_order_datetime);
        tv_item_order_datetime.setText(order_datetime);

        int order_pay_type = orderItem.getIntValue("pay_type");
        TextView tv_item_payment_type = orderItemView.findViewById(R.id.vip_list_item_payment_type);
        // Only 0 (WeChat) and 1 (Alipay) set a label; any other value leaves the text the layout
        // defines.
        if (order_pay_type == 0) {
            tv_item_payment_type.setText("微信钱包");
        }
        if (order_pay_type == 1) {
            tv_item_payment_type.setText("支付宝钱包");
        }

        return orderItemView;
    }

    /**
     * Each static setter returns the fragment it stored, so a call can assign the slot and use the
     * value in one expression.
     */
    public static PaymentRecordFragment setPaymentFragment(VipServicesOrderListActivity activity, PaymentRecordFragment fragment) {
        return activity.paymentFragment = fragment;
    }

    public static PaymentRecordFragment getPaymentFragment(VipServicesOrderListActivity activity) {
        return activity.paymentFragment;
    }

    public static PaymentRecordFragment setSecondPaymentFragment(VipServicesOrderListActivity activity, PaymentRecordFragment fragment) {
        return activity.secondPaymentFragment = fragment;
    }

    public static PaymentRecordFragment getSecondPaymentFragment(VipServicesOrderListActivity activity) {
        return activity.secondPaymentFragment;
    }

    public static PaymentRecordFragment setThirdPaymentFragment(VipServicesOrderListActivity activity, PaymentRecordFragment fragment) {
        return activity.thirdPaymentFragment = fragment;
    }

    public static PaymentRecordFragment getThirdPaymentFragment(VipServicesOrderListActivity activity) {
        return activity.thirdPaymentFragment;
    }


    @Override
    public boolean shouldUseTranslucentStatusBar() {
        // Tells the base activity to draw under a translucent status bar, which fits the colored
        // header set in initContent.
        return true;
    }
}
