/*
 * Supplies rows for a list or grid of VIP membership products, each showing a duration name, a
 * total price, a per-month price and an optional slanted discount label. The caller hands in the
 * products through setVipList, and the count, item and view methods read them back. The caller
 * also sets the chosen row with setSelectedPosition, and getView marks only that row as selected.
 * No method here calls notifyDataSetChanged, so the caller must do so after changing the list or
 * the selection.
 */
package app.ui.adapter2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;

import com.pelnono.library.widget.SlantedTextView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.VipEntity;

import java.util.List;

/****************************************************
 * VIP产品列表的适配器
 ****************************************************/
public class VipProductAdapter extends BaseAdapter{

    public Context mContext;
    public LayoutInflater inflater;
    public List<VipEntity> vipList;
    /**
     * -1 matches no row, because positions start at 0, so no row is drawn as selected until a
     * position is set.
     */
    public int selectedPosition = -1;// 记录选择位置

    public VipProductAdapter(Context mContext){
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field has no initial value, so this reads null, and the adapter reports 0 rows until
        // setVipList supplies a list.
        vipList = getVipList();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public List<VipEntity> getVipList() {
        return vipList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setVipList(List<VipEntity> vipList) {
        this.vipList = vipList;
    }

    @Override
    public int getCount() {
        if (getVipList() != null && getVipList().size()>0){
            return getVipList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (getVipList() != null && getVipList().size()>0){
            // The list is indexed directly, so a position past its end throws instead of returning
            // null.
            return getVipList().get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        if (getVipList() != null && getVipList().size()>0){
            return i;
        }
        return 0;
    }

    /**
     * Set to API 16 because View.setBackground, used below, first appeared at that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are reused, so a recycled view is refilled here. Every field set below must be set
        // on every path, or a reused row would keep the previous product's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vip_product_list,viewGroup,false);
        }
        RelativeLayout vipItemLayout = convertView.findViewById(R.id.vip_item_layout);
        TextView vipItemTotalPrice = convertView.findViewById(R.id.vip_item_total_price);
        TextView vipItemDuration = convertView.findViewById(R.id.vip_item_duration);
        TextView vipItemUnitPrice = convertView.findViewById(R.id.vip_item_unit_price);
        SlantedTextView leftText = convertView.findViewById(R.id.left_text);

        VipEntity vipEntity = vipList.get(i);
        String typeName = vipEntity.getType_name();
        vipItemDuration.setText(typeName);
        // Cleared first because only four type names write a unit price. Without this, a recycled
        // row for another type would keep the old row's per-month text.
        vipItemUnitPrice.setText("");

        //存在“打折标签”时，显示折后价格
        if (!CommonUtils.isBlank(vipEntity.getDiscount_label())){
            // The cast truncates: a price of 199 with discount_percent 0.85 gives 169.15, shown as
            // 169.
            int discountPrice = (int) (vipEntity.getPrice()* vipEntity.getDiscount_percent());
            vipItemTotalPrice.setText(String.valueOf(discountPrice));
            //显示标签数据
            leftText.setText(vipEntity.getDiscount_label());
            leftText.setVisibility(View.VISIBLE);
            // Only these four type names set the unit-price text; any other name leaves the text
            // empty.
            if ("月会员".equals(typeName)){
                vipItemUnitPrice.setText(String.format("￥%s/月", discountPrice));
            }else
            if ("季度会员".equals(typeName)){
                // Integer division drops the remainder, so a discounted quarterly total of 169
                // shows ￥56/月.
                vipItemUnitPrice.setText(String.format("￥%s/月", discountPrice/3));
            }else
            if ("半年会员".equals(typeName)){
                vipItemUnitPrice.setText(String.format("￥%s/月", discountPrice/6));
            }else
            if ("年会员".equals(typeName)){
                vipItemUnitPrice.setText(String.format("￥%s/月", discountPrice/12));
            }
        }else{//显示原价格
            //隐藏标签数据
            leftText.setVisibility(View.GONE);
            // The plain price is truncated the same way. A yearly price of 300 shows 300 as the
            // total and 300/12 = 25 per month.
            int price = (int) vipEntity.getPrice();
            vipItemTotalPrice.setText(String.valueOf(price));
            if ("月会员".equals(typeName)){
                vipItemUnitPrice.setText(String.format("￥%s/月", price));
            }else
            if ("季度会员".equals(typeName)){
                vipItemUnitPrice.setText(String.format("￥%s/月", price/3));
            }else
            if ("半年会员".equals(typeName)){
                vipItemUnitPrice.setText(String.format("￥%s/月", price/6));
            }else
            if ("年会员".equals(typeName)){
                vipItemUnitPrice.setText(String.format("￥%s/月", price/12));
            }
        }

        // Both branches set the same drawable and differ only in the selected flag, so any
        // difference on screen comes from that flag.
        if (i == selectedPosition) {
            vipItemLayout.setSelected(true);
            vipItemLayout.setBackground(ContextCompat.
                    getDrawable(mContext,R.drawable.selector_vip_grid_item_color));
        } else {
            vipItemLayout.setSelected(false);
            vipItemLayout.setBackground(ContextCompat.
                    getDrawable(mContext,R.drawable.selector_vip_grid_item_color));
        }
        return convertView;
    }
}
