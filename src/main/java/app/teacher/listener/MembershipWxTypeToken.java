/*
 * Subclassing TypeToken keeps BaseBean<PaymentWxEntity> available at runtime, so Gson can parse
 * the payment response into that parameterized type.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PaymentWxEntity;
import com.pelnono.teacher.ui.activity.MembershipActivity;

public class MembershipWxTypeToken extends TypeToken<BaseBean<PaymentWxEntity>> {
    public final MembershipActivity activity;

    public MembershipWxTypeToken(MembershipActivity activity) {
        this.activity = activity;
    }
}
