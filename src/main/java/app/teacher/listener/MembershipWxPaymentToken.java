/*
 * A Gson type token for BaseBean<PaymentWxEntity>. Subclassing TypeToken keeps the generic
 * argument at runtime, so a parser can produce that nested type.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PaymentWxEntity;
import com.pelnono.teacher.ui.activity.MembershipResumeMultipleActivity;

/**
 * MembershipWxPaymentToken
 */

public class MembershipWxPaymentToken extends TypeToken<BaseBean<PaymentWxEntity>> {
    public final MembershipResumeMultipleActivity activity;

    public MembershipWxPaymentToken(MembershipResumeMultipleActivity activity) {
        this.activity = activity;
    }
}
