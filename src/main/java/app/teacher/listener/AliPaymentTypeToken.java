/*
 * Captures the generic type BaseBean<PaymentAliEntity> for Gson, so a response can be deserialized
 * with its type argument kept; the activity reference is stored but not read here.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PaymentAliEntity;
import com.pelnono.teacher.ui.activity.VipServicesActivity;

public class AliPaymentTypeToken extends TypeToken<BaseBean<PaymentAliEntity>> {

    public final VipServicesActivity activity;

    public AliPaymentTypeToken(VipServicesActivity activity){

        this.activity = activity;
    }
}
