/*
 * A Gson type token for BaseBean<PaymentAliEntity>. Subclassing TypeToken keeps the generic
 * argument at runtime, so a parser can produce that nested type.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PaymentAliEntity;
import com.pelnono.teacher.ui.activity.MembershipResumeMultipleActivity;

/**
 * MembershipZfbPaymentToken
 */

public class MembershipAliPaymentToken extends TypeToken<BaseBean<PaymentAliEntity>> {
    public final MembershipResumeMultipleActivity activity;

    public MembershipAliPaymentToken(MembershipResumeMultipleActivity activity) {
        this.activity = activity;
    }
}
