/*
 * Captures the generic type BaseBean<PaymentWxEntity> for Gson, so a response can be deserialized
 * with its type argument kept; the activity reference is stored but not read here.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PaymentWxEntity;
import com.pelnono.teacher.ui.activity.VipServicesActivity;

public class WxPaymentTypeToken extends TypeToken<BaseBean<PaymentWxEntity>> {

    public final VipServicesActivity activity;

    public WxPaymentTypeToken(VipServicesActivity activity){

        this.activity = activity;
    }
}
