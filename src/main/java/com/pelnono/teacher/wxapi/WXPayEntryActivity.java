/*
 * Receives WeChat Pay results and shows the raw response on screen. It reads a routing key,
 * "action", from the payment's extData and posts a boolean outcome on the LiveEventBus channel
 * with that name, so the screen that began the payment can react. Then it toasts and closes.
 * `initContent` creates `wxApi` and hands it the launching intent. `onNewIntent` reuses the same
 * `wxApi` for later intents, so it depends on `initContent` having run.
 */
package com.pelnono.teacher.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.im.AppConfig;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public TextView wxpayresult;
    public IWXAPI wxApi;

    public static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        wxpayresult = findViewById(R.id.wxpayresult);
        setTitle("支付结果");
        // `wxApi` is created here, and `onNewIntent` relies on it already existing.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // `setIntent` makes `getIntent()` return the newest intent rather than the one that first
        // launched this activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.error("pay", "payReq:" + req.openId);
    }

    @Override
    public void onResp(BaseResp resp) {

        StringBuilder sb = new StringBuilder();
        // The text built here is shown and logged for every response type, before the check for a
        // pay response.
        sb.append("payresp:" + resp.toString() + "\n\n");
        sb.append("payresp:errCode:" + resp.errCode + "\n\n");
        sb.append("payresp:errStr:" + resp.errStr + "\n\n");
        sb.append("payresp:openId:" + resp.openId + "\n\n");
        sb.append("payresp:transaction:" + resp.transaction + "\n\n");

        Logger.error("pay", "payResult:" + resp.toString());
        Logger.error("pay", "payResult:string:" + sb.toString());

        wxpayresult.setText(sb.toString());

        // Only pay responses reach the parsing and the event post. Any other type just shows the
        // text and then finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp payResp = (PayResp) resp;
            String orderId = payResp.extData;
            // The code that starts the payment must put a JSON object string into extData. For
            // example, {"action":"orderPaid"} makes the result post on the channel "orderPaid".
            Object object = JSON.parseObject(orderId);
            String action = ((JSONObject) object).getString("action");

            Logger.error("pay", "payResult:OrderId:" + orderId);
            Logger.error("pay", "payResult:action:" + action);

            Logger.error("pay", "payResult:OPenId:" + payResp.openId);

            Logger.error("pay", "payResult:" + resp.errCode);

            // Only errCode 0 posts true. The codes -1 and -2 and every other code post false, and
            // the -1 and default toasts include the code.
            switch (resp.errCode) {
                case 0://成功
                    LiveEventBus.get(action, Boolean.class).post(true);
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case -1://错误
                    Toast.makeText(mContext, "支付失败：" + resp.errCode, Toast.LENGTH_SHORT).show();
                    LiveEventBus.get(action, Boolean.class).post(false);
                    break;
                case -2://用户取消
                    Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show();
                    LiveEventBus.get(action, Boolean.class).post(false);
                    break;
                default:
                    Toast.makeText(mContext, "支付失败：" + resp.errCode, Toast.LENGTH_SHORT).show();
                    LiveEventBus.get(action, Boolean.class).post(false);
                    break;
            }
        }

        // The activity finishes after every response, whether or not it was a pay response.
        finish();
    }

}
