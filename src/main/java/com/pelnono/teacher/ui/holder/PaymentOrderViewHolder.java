/*
 * Binds one payment-order record, held as a fastjson JSONObject, to a list row. The row shows the
 * order number, a status icon, a membership icon and label chosen from the order type, the amount,
 * the creation time and the payment channel. setContext must be called before bind, because every
 * drawable lookup in bind goes through mContext. The holder keeps no order state; each bind
 * rewrites the views from the object alone.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtil;
import app.util.Logger;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;

public class PaymentOrderViewHolder extends RecyclerView.ViewHolder {

    public TextView vip_list_item_order_no;
    public ImageView vip_list_item_pay_status;
    public ImageView vip_list_item_vip_logo;
    public TextView vip_list_item_vip_name;
    public TextView vip_list_item_pay_money;
    public TextView vip_list_item_order_datetime;
    public TextView vip_list_item_payment_type;
    /**
     * Supplied by the adapter through setContext and null until then; bind needs it for every
     * ContextCompat.getDrawable call.
     */
    public Context mContext;

    public PaymentOrderViewHolder(View itemView) {
        super(itemView);
        vip_list_item_order_no = itemView.findViewById(R.id.vip_list_item_order_no);
        vip_list_item_pay_status =  itemView.findViewById(R.id.vip_list_item_pay_status);
        vip_list_item_vip_logo = itemView.findViewById(R.id.vip_list_item_vip_logo);
        vip_list_item_vip_name = itemView.findViewById(R.id.vip_list_item_vip_name);
        vip_list_item_pay_money = itemView.findViewById(R.id.vip_list_item_pay_money);
        vip_list_item_order_datetime = itemView.findViewById(R.id.vip_list_item_order_datetime);
        vip_list_item_payment_type = itemView.findViewById(R.id.vip_list_item_payment_type);
    }

    public Context getContext() {
        return mContext;
    }

    public void bind(JSONObject obj){
        Logger.error("order","OBJ:"+obj);
        String orderNo  = obj.getString("random");
        vip_list_item_order_no.setText(String.format("订单号:%s",orderNo));
        // fastjson's getIntValue gives 0 for a missing key, so a record without status falls into
        // the last branch and shows ic_payment_nopay; only 2 and 3 pick other icons.
        int status = obj.getIntValue("status");
        if (status==2){
            vip_list_item_pay_status.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_payment_successful));
        }else if (status == 3){
            vip_list_item_pay_status.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_payment_failure));
        }else {
            vip_list_item_pay_status.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_payment_nopay));
        }
        // The same default applies here: a missing or unmatched type such as 0, 1 or 5 takes the
        // final branch and gets ic_vips_1 with the monthly label; only 4 uses ic_vips_2.
        int type = obj.getIntValue("type");
        if (type == 4) {
            vip_list_item_vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_vips_2));
            vip_list_item_vip_name.setText("年会员");
        }else if (type==3){
            vip_list_item_vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_vips_1));
            vip_list_item_vip_name.setText("半年会员");
        }
        else if (type==2){
            vip_list_item_vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_vips_1));
            vip_list_item_vip_name.setText("季度会员");
        }
        else {
            vip_list_item_vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_vips_1));
            vip_list_item_vip_name.setText("月会员");
        }


        float money = obj.getFloatValue("money");
        // %s on a float prints Java's float text, so 30 becomes ￥30.0 and 19.9 stays ￥19.9.
        vip_list_item_pay_money.setText(String.format("￥%s",money));
        long time = obj.getLongValue("create_time");
        String date = DateUtil.formatMillis(time,"yyyy-MM-dd HH:mm:ss");
        vip_list_item_order_datetime.setText(date);
        // Only pay_type 0 and 1 write a label; any other value leaves the text the view already
        // holds.
        int paytype = obj.getIntValue("pay_type");
        if (paytype==0){
            vip_list_item_payment_type.setText("微信钱包");
        }
        if (paytype==1){
            vip_list_item_payment_type.setText("支付宝钱包");
        }

    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
