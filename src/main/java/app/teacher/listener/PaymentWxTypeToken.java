/*
 * Gson type token for a BaseBean wrapping PaymentWxEntity, keeping the generic argument available
 * when ResumePreviewActivity parses a WeChat Pay order reply. It stores that activity.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PaymentWxEntity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

/**
 * 微信支付类型Token
 */
public class PaymentWxTypeToken extends TypeToken<BaseBean<PaymentWxEntity>> {
    private final ResumePreviewActivity activity;
    
    public PaymentWxTypeToken(ResumePreviewActivity activity) {
        this.activity = activity;
    }
}
