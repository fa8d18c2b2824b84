/*
 * Gson type token for a BaseBean wrapping PaymentAliEntity, keeping the generic argument available
 * when ResumePreviewActivity parses an Alipay order reply. It stores that activity.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PaymentAliEntity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

/**
 * 支付宝支付类型Token
 */
public class PaymentAliTypeToken extends TypeToken<BaseBean<PaymentAliEntity>> {
    private final ResumePreviewActivity activity;
    
    public PaymentAliTypeToken(ResumePreviewActivity activity) {
        this.activity = activity;
    }
}
