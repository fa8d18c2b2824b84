/*
 * Subclassing TypeToken keeps BaseBean<PaymentAliEntity> available at runtime, so Gson can parse
 * the payment response into that parameterized type.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PaymentAliEntity;
import com.pelnono.teacher.ui.activity.MembershipActivity;

public class MembershipAliTypeToken extends TypeToken<BaseBean<PaymentAliEntity>> {
    public final MembershipActivity activity;

    public MembershipAliTypeToken(MembershipActivity activity) {
        this.activity = activity;
    }
}
