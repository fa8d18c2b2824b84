/*
 * Turns the VIP plan list response into VipEntity objects and hands them to the activity. When
 * code is 0 and the data array is non-empty, each element's fields are copied into a new entity in
 * array order. In every other case the activity's current list is passed back to setVipList, so
 * the setter runs for every response that parses.
 */
package app.teacher.listener;

import app.data.util.WebService;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.VipEntity;
import com.pelnono.teacher.ui.activity.VipServicesActivity;

import java.util.ArrayList;
import java.util.List;

public class VipListCallback implements WebService.ResponseListener {

    public final VipServicesActivity activity;

    public VipListCallback(VipServicesActivity activity){

        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Logger.error("vip", "result:" + result);
        JSONObject object = JSON.parseObject(result);
        int code = object.getIntValue("code");

        if (code == 0) {

            JSONArray array = object.getJSONArray("data");

            if (array != null && array.size() > 0) {

                List<VipEntity> entityList = new ArrayList<>();

                for (int i = 0; i < array.size(); i++) {

                    JSONObject itemObject = array.getJSONObject(i);

                    VipEntity entity = new VipEntity();

                    String id = itemObject.getString("id");
                    // getIntValue, getFloatValue and getLongValue yield 0 for a missing key, so
                    // absent numeric fields become zero.
                    int give_day = itemObject.getIntValue("give_day");
                    String type_name = itemObject.getString("type_name");
                    float discount = itemObject.getFloatValue("discount");
                    int duration = itemObject.getIntValue("duration");

                    float price = itemObject.getFloatValue("price");
                    String discount_label = itemObject.getString("discount_label");

                    // discount_endtime is copied as a raw long with no unit conversion.
                    long discount_endtime = itemObject.getLongValue("discount_endtime");

                    float preferential_amount = itemObject.getFloatValue("preferential_amount");

                    // Unlike the fields above, this uses the boxed getFloat, so the key must be
                    // present; the percent is scaled to a fraction, e.g. 85 becomes 0.85.
                    float discount_percent = itemObject.getFloat("discount_percent") / 100;

                    entity.setId(id);
                    entity.setGive_day(give_day);
                    entity.setType_name(type_name);
                    entity.setDiscount(discount);
                    entity.setDuration(duration);
                    entity.setPrice(price);
                    entity.setDiscount_label(discount_label);
                    entity.setDiscount_endtime(discount_endtime);
                    entity.setPreferential_amount(preferential_amount);
                    entity.setDiscount_percent(discount_percent);

                    entityList.add(entity);
                }

                // The new list replaces the activity's list through its static setter.
                VipServicesActivity.setVipList(activity, entityList);

            } else {

                // A missing or empty array keeps the existing list by passing it back.
                VipServicesActivity.setVipList(activity, VipServicesActivity.getVipList(activity));
            }
        }else{

            VipServicesActivity.setVipList(activity, VipServicesActivity.getVipList(activity));
        }
    }
}
