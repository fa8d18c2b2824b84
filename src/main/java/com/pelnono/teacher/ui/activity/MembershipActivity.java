/*
 * Lists membership packages fetched from the server as one row each and lets the user buy one
 * through Alipay or WeChat Pay. The flow runs initContent, then loadProducts, then createItemView
 * for each product. A row's pay button fills selectedPackage and opens a confirmation dialog, and
 * the chosen tool leads to startAliPay or startWxPay. Both payment paths end in submitPayResult,
 * which reports the outcome and, on success, credits the package's quotas to local storage.
 * selectedPackage must be filled before a payment starts, and orderNo must be set from the order
 * response before submitPayResult reads it.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.util.CommonUtils;
import app.util.Logger;
import app.data.model.EventKeys;
import app.data.util.PrefsStore;
import app.data.util.SignUtils;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.data.util.WebService;
import app.teacher.listener.MembershipAliTypeToken;
import app.teacher.listener.MembershipWxTypeToken;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.pelnono.library.widget.dialog.PaymentConfirmationDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PayResult;
import com.pelnono.teacher.model.PaymentAliEntity;
import com.pelnono.teacher.model.PaymentWxEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：会员关联页面
 */
public class MembershipActivity extends BaseActivity {

    /**
     * Container that receives one inflated row per product returned by loadProducts.
     */
    public LinearLayout membership_layout;
    public static final int requestCode = 0x001;
    /**
     * Rebuilt from scratch on every pay-button click, so it always describes the row last clicked.
     * It holds type_name, id, package_type, paymoney and up to five quota counts, and it is read
     * by both payment starts and by submitPayResult.
     */
    public Map<String, Object> selectedPackage;

    /**
     * Passed as the payType argument of submitPayResult, not as a status. The WeChat path sends
     * statusUnpaid (0) and the Alipay handler sends statusPaid (1), which matches the paytype note
     * on submitPayResult.
     */
    public final int statusUnpaid = 0;
    public final int statusPaid = 1;
    /**
     * Event key taken from the launching intent; after a confirmed purchase, submitPayResult posts
     * true under this key.
     */
    public String actionFlag = "";
    public boolean paySuccess = false;
    /**
     * Created while the activity is constructed, so it is bound to that thread's Looper. This lets
     * the Alipay worker thread hand its result back to the thread that may show Toasts and start
     * the follow-up request.
     */
    public Handler mHandler = new MembershipHandler();

    @SuppressLint("HandlerLeak")
    private class MembershipHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // what == 1 is the code set by startAliPay's worker thread, and any other message is
            // ignored. Success reports status 2, the only status that credits quotas locally.
            // Every other resultStatus, including a user cancel, reports status 1.
            if (1 == msg.what) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySuccess = true;
                    Logger.error("payresult", "payResult:" + payResult);
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    submitPayResult(statusPaid, 2);
                } else {
                    paySuccess = false;
                    Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show();
                    submitPayResult(statusPaid, 1);
                }
            }
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Runs before the product list loads, so it is already done before any row's pay button
        // can be pressed.
        initWeChatApi();

        setTitle("会员服务套餐");
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        membership_layout = findViewById(R.id.membership_layout);

        // The extra may be absent, leaving null here; submitPayResult checks it with isBlank
        // before posting any event.
        actionFlag = (String) getIntent().getSerializableExtra("FLAG_Serializable_Act");
        Logger.error("vip", "Action:" + actionFlag);

        loadProducts();
    }


    /**
     * 获取产品列表
     */
    private void loadProducts() {

        // The request carries the stored teacher uid and token, a datatype and the os name, sent
        // as a JSON string.
        JSONObject jobParams = new JSONObject();
        jobParams.put("uid", TeacherPrefs.getTeacherUid());
        jobParams.put("token", TeacherPrefs.getTeacherToken());
        jobParams.put("datatype", "doGetVipProductsList");
        jobParams.put("os", "android");
        Logger.error("vip", "params:" + jobParams.toJSONString());
        WebService.postJson("ProductsController/main", jobParams.toJSONString(), result -> {
            Logger.error("vip", "result:" + result);

            JSONObject jobResult = JSON.parseObject(result);
            // Rows are added only when code is 0. A null or empty data array adds nothing, and a
            // non-zero code shows no message. Rows are appended, not replaced, and initContent
            // makes the only call.
            if (jobResult.getIntValue("code") == 0) {

                JSONArray jsonArray = jobResult.getJSONArray("data");
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        membership_layout.addView(createItemView(membership_layout, item));
                    }
                }
                membership_layout.invalidate();
            }
        });
    }

    /**
     * 创建item
     *
     * @param parent
     * @param item
     * @return
     */
    private View createItemView(LinearLayout parent, JSONObject item) {
        // attachToRoot is false, so the row is returned unattached and loadProducts adds it to the
        // container itself.
        View paymentItem = LayoutInflater.from(mContext).inflate(R.layout.activity_membership_item, parent, false);

        TextView tvTypeName = paymentItem.findViewById(R.id.membership_name);

        TextView tvReleaseJob = paymentItem.findViewById(R.id.membership_release_job);
        TextView tvReleaseInfo = paymentItem.findViewById(R.id.membership_release_info);
        TextView tvViewResume = paymentItem.findViewById(R.id.membership_view_resume);
        TextView tvRefreshJobs = paymentItem.findViewById(R.id.membership_refresh_jobs);
        TextView tvUrgenJob = paymentItem.findViewById(R.id.membership_urgent_job);
        TextView tvLogoHomePC = paymentItem.findViewById(R.id.membership_logo_home_pc);
        TextView tvLogoProvincePC = paymentItem.findViewById(R.id.membership_logo_province_pc);
        TextView tvLogoCityPC = paymentItem.findViewById(R.id.membership_logo_city_pc);
        TextView tvLogoHomeM = paymentItem.findViewById(R.id.membership_logo_home_m);
        TextView tvLogoProvinceM = paymentItem.findViewById(R.id.membership_logo_province_m);
        TextView tvLogoCityM = paymentItem.findViewById(R.id.membership_logo_city_m);
        TextView tvOfficialAccount = paymentItem.findViewById(R.id.membership_logo_official_account);

        TextView tvPrice = paymentItem.findViewById(R.id.membership_price);

        TextView tvBtnBenPayment = paymentItem.findViewById(R.id.membership_ben_payment);


        // getFloatValue yields 0 when price is missing. The same float feeds the price label, the
        // dialog amounts and the order request.
        String typeName = item.getString("type_name");
        float price = item.getFloatValue("price");

        //支付按钮点击
        tvBtnBenPayment.setOnClickListener(view -> {
            // A new map on each click means that clicking a second row replaces the first row's
            // data entirely rather than merging with it.
            selectedPackage = new HashMap<>();

            JSONArray powerlist = item.getJSONArray("powerList");
            if (powerlist != null && powerlist.size() > 0) {
                for (int j = 0; j < powerlist.size(); j++) {
                    JSONObject powerItem = powerlist.getJSONObject(j);
                    // type_name, id and package_type are rewritten for every power item that has a
                    // service_type, so the package_type of the last such item wins. id and
                    // package_type always hold the same value.
                    if (powerItem.containsKey("service_type")) {
                        int id = powerItem.getIntValue("package_type");


                        selectedPackage.put("type_name", typeName);
                        selectedPackage.put("id", id);
                        selectedPackage.put("package_type", id);


                        // Count types 1, 4, 2, 6 and 5 fill total_job, info_total_count,
                        // total_user_count, refresh_total and job_urgen_count. A limit_count that
                        // is null or not positive is stored as 0; for example, type 1 with
                        // limit_count 5 stores total_job = 5.
                        int serviceType = powerItem.getIntValue("service_type");
                        if (serviceType == 1) {
                            Integer r = powerItem.getInteger("limit_count");
                            if (r != null && r > 0) {
                                selectedPackage.put("total_job", r);
                            } else {
                                selectedPackage.put("total_job", 0);
                            }
                        }

                        if (serviceType == 4) {
                            Integer r = powerItem.getInteger("limit_count");
                            if (r != null && r > 0) {
                                selectedPackage.put("info_total_count", r);
                            } else {
                                selectedPackage.put("info_total_count", 0);
                            }
                        }

                        if (serviceType == 2) {
                            Integer r = powerItem.getInteger("limit_count");
                            if (r != null && r > 0) {
                                selectedPackage.put("total_user_count", r);
                            } else {
                                selectedPackage.put("total_user_count", 0);
                            }
                        }

                        if (serviceType == 6) {
                            Integer r = powerItem.getInteger("limit_count");
                            if (r != null && r > 0) {
                                selectedPackage.put("refresh_total", r);
                            } else {
                                selectedPackage.put("refresh_total", 0);
                            }
                        }


                        if (serviceType == 5) {
                            Integer r = powerItem.getInteger("limit_count");
                            if (r != null && r > 0) {
                                selectedPackage.put("job_urgen_count", r);
                            } else {
                                selectedPackage.put("job_urgen_count", 0);
                            }
                        }


                        // The remark types set the same row labels that the drawing pass below
                        // already set, using the same rule: blank remarks show "-".
                        if (serviceType == 10) {
                            String remark = powerItem.getString("limit_remark");
                            if (!CommonUtils.isBlank(remark)) {
                                tvLogoHomePC.setText(remark);
                            } else {
                                tvLogoHomePC.setText("-");
                            }
                        }
                        if (serviceType == 21) {
                            String remark = powerItem.getString("limit_remark");
                            if (!CommonUtils.isBlank(remark)) {
                                tvLogoHomeM.setText(remark);
                            } else {
                                tvLogoHomeM.setText("-");
                            }
                        }

                        if (serviceType == 16) {
                            String remark = powerItem.getString("limit_remark");
                            if (!CommonUtils.isBlank(remark)) {
                                tvLogoProvincePC.setText(remark);
                            } else {
                                tvLogoProvincePC.setText("-");
                            }
                        }
                        if (serviceType == 24) {
                            String remark = powerItem.getString("limit_remark");
                            if (!CommonUtils.isBlank(remark)) {
                                tvLogoProvinceM.setText(remark);
                            } else {
                                tvLogoProvinceM.setText("-");
                            }
                        }

                        if (serviceType == 13) {
                            String remark = powerItem.getString("limit_remark");
                            if (!CommonUtils.isBlank(remark)) {
                                tvLogoCityPC.setText(remark);
                            } else {
                                tvLogoCityPC.setText("-");
                            }
                        }
                        if (serviceType == 27) {
                            String remark = powerItem.getString("limit_remark");
                            if (!CommonUtils.isBlank(remark)) {
                                tvLogoCityM.setText(remark);
                            } else {
                                tvLogoCityM.setText("-");
                            }
                        }

                        if (serviceType == 19) {
                            String remark = powerItem.getString("limit_remark");
                            if (!CommonUtils.isBlank(remark)) {
                                tvOfficialAccount.setText(remark);
                            } else {
                                tvOfficialAccount.setText("-");
                            }
                        }


                    }
                }
            }

            // The pattern groups thousands and keeps at most two decimals without trailing zeros.
            // In a locale that groups with commas, 1999.0 becomes "1,999" and 12.5 stays "12.5".
            // submitPayResult later strips the commas from paymoney.
            DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###.##");//格式化设置
            String dpayMoney = decimalFormat.format(price);
            selectedPackage.put("paymoney", dpayMoney);

            PaymentConfirmationDialog confirmationDialog = new PaymentConfirmationDialog(mContext).builder();
            confirmationDialog.setAmount(dpayMoney);
            confirmationDialog.setContentHint(item.getString("type_name"));
            // The struck-through reference amount is price × 1.25 in the same format; for example,
            // 80 becomes "100".
            confirmationDialog.setDiscountContent(new DecimalFormat("###,###,###,###.##").format(price * 1.25));
            confirmationDialog.strikeThroughDiscount();
            // WeChat Pay is preselected, and the dialog cannot be dismissed by the back key or an
            // outside touch, so the user must choose through its own controls.
            confirmationDialog.selectWxpay(true);
            confirmationDialog.setCancelable(false);
            confirmationDialog.setCanceledOnTouchOutside(false);

            confirmationDialog.show();
            // The listener is attached after show. payTools holds one value, so at most one of the
            // two branches starts a payment, using this row's name and price.
            confirmationDialog.setPayListener(payTools -> {
                //确定按钮点击事件
                Toast.makeText(mContext, "正在获取订单信息……", Toast.LENGTH_SHORT).show();
                if (payTools == PaymentConfirmationDialog.PayTools.ALIPAY) {//支付宝支付
                    startAliPay(typeName, price);
                }
                if (payTools == PaymentConfirmationDialog.PayTools.WXPAY) {//微信支付
                    startWxPay(typeName, price);
                }

            });
        });

        //标题
        tvTypeName.setText(String.format("%s", typeName));
        // The three checks run in order and a later match overrides an earlier one: a name
        // containing both "A" and "C" gets the third color. A name with none of the letters keeps
        // the layout's background.
        if (typeName.contains("A")) {
            paymentItem.setBackgroundColor(0xFF53DE67);
        }
        if (typeName.contains("B")) {
            paymentItem.setBackgroundColor(0xFF668AF8);
        }
        if (typeName.contains("C")) {
            paymentItem.setBackgroundColor(0xFFFCB54D);
        }


        //服务项目绘制
        JSONArray powerlist = item.getJSONArray("powerList");
        if (powerlist != null && powerlist.size() > 0) {
            for (int j = 0; j < powerlist.size(); j++) {
                JSONObject powerItem = powerlist.getJSONObject(j);

                Logger.error("vip", "powerlist:第【" + j + "】个：" + powerItem);

                // Items without service_type are skipped. Count types get a unit suffix, so
                // limit_count 3 on type 1 shows "3个". Remark types show the remark text or "-". A
                // label matched by no item keeps whatever text the layout gives it.
                if (powerItem.containsKey("service_type")) {
                    int serviceType = powerItem.getIntValue("service_type");

                    if (serviceType == 1) {
                        Integer r = powerItem.getInteger("limit_count");
                        if (r != null && r > 0) {
                            tvReleaseJob.setText(String.format("%s个", r));
                        } else {
                            tvReleaseJob.setText("-");
                        }
                    }

                    if (serviceType == 4) {
                        Integer r = powerItem.getInteger("limit_count");
                        if (r != null && r > 0) {
                            tvReleaseInfo.setText(String.format("%s条", r));
                        } else {
                            tvReleaseInfo.setText("-");

                        }
                    }

                    if (serviceType == 2) {
                        Integer r = powerItem.getInteger("limit_count");
                        if (r != null && r > 0) {
                            tvViewResume.setText(String.format("%s份", r));
                        } else {
                            tvViewResume.setText("-");
                        }
                    }


                    if (serviceType == 6) {
                        Integer r = powerItem.getInteger("limit_count");
                        if (r != null && r > 0) {
                            tvRefreshJobs.setText(String.format("%s份", r));
                        } else {
                            tvRefreshJobs.setText("-");
                        }

                    }

                    if (serviceType == 5) {
                        Integer r = powerItem.getInteger("limit_count");
                        if (r != null && r > 0) {
                            tvUrgenJob.setText(String.format("%s份", r));
                        } else {
                            tvUrgenJob.setText("-");
                        }
                    }


                    if (serviceType == 10) {
                        String remark = powerItem.getString("limit_remark");
                        if (!CommonUtils.isBlank(remark)) {
                            tvLogoHomePC.setText(remark);
                        } else {
                            tvLogoHomePC.setText("-");
                        }
                    }
                    if (serviceType == 21) {
                        String remark = powerItem.getString("limit_remark");
                        if (!CommonUtils.isBlank(remark)) {
                            tvLogoHomeM.setText(remark);
                        } else {
                            tvLogoHomeM.setText("-");
                        }
                    }

                    if (serviceType == 16) {
                        String remark = powerItem.getString("limit_remark");
                        if (!CommonUtils.isBlank(remark)) {
                            tvLogoProvincePC.setText(remark);
                        } else {
                            tvLogoProvincePC.setText("-");
                        }
                    }
                    if (serviceType == 24) {
                        String remark = powerItem.getString("limit_remark");
                        if (!CommonUtils.isBlank(remark)) {
                            tvLogoProvinceM.setText(remark);
                        } else {
                            tvLogoProvinceM.setText("-");
                        }
                    }

                    if (serviceType == 13) {
                        String remark = powerItem.getString("limit_remark");
                        if (!CommonUtils.isBlank(remark)) {
                            tvLogoCityPC.setText(remark);
                        } else {
                            tvLogoCityPC.setText("-");
                        }
                    }
                    if (serviceType == 27) {
                        String remark = powerItem.getString("limit_remark");
                        if (!CommonUtils.isBlank(remark)) {
                            tvLogoCityM.setText(remark);
                        } else {
                            tvLogoCityM.setText("-");
                        }
                    }

                    if (serviceType == 19) {
                        String remark = powerItem.getString("limit_remark");
                        if (!CommonUtils.isBlank(remark)) {
                            tvOfficialAccount.setText(remark);
                        } else {
                            tvOfficialAccount.setText("-");
                        }
                    }


                }
            }
        } else {
            // With no powerList at all, the title is replaced by a fixed heading and every cell
            // shows "-".
            tvTypeName.setText("套餐信息");
            tvReleaseJob.setText("-");
            tvReleaseInfo.setText("-");
            tvViewResume.setText("-");
            tvRefreshJobs.setText("-");
            tvUrgenJob.setText("-");
            tvLogoHomePC.setText("-");
            tvLogoProvincePC.setText("-");
            tvLogoCityPC.setText("-");
            tvLogoHomeM.setText("-");
            tvLogoProvinceM.setText("-");
            tvLogoCityM.setText("-");
            tvOfficialAccount.setText("-");
        }


        //价钱
        tvPrice.setText(String.format("￥%s", price));

        return paymentItem;
    }

    /**
     * 发起支付宝支付
     *
     * @param name
     * @param price
     */
    private void startAliPay(String name, float price) {

        // This pattern has fewer group digits than the dialog's but gives the same text for these
        // prices, such as "1,999". That text is sent as val.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");//格式化设置
        String packageMoney = decimalFormat.format(price);


        JSONObject jobParams = new JSONObject();

        jobParams.put("title", name);
        jobParams.put("val", packageMoney);
        // vip_type comes from selectedPackage, which the click that opened the dialog filled.
        jobParams.put("vip_type", selectedPackage.get("id"));
        jobParams.put("token", TeacherPrefs.getTeacherToken());
        jobParams.put("uid", TeacherPrefs.getTeacherUid());

        String urlString = "PayController/initAliPaymentOrderNo";
        // The response is parsed with Gson through the type token. orderNo is assigned before the
        // key check, so it holds the new order number even when the check then stops the payment.
        WebService.postJson(urlString, jobParams.toString(), result -> {
            // 响应中含签名私钥，不记录内容
            Logger.error("pay", "paySign received");

            Gson gson = new Gson();
            BaseBean<PaymentAliEntity> paymentInfo = gson.fromJson(result, new MembershipAliTypeToken(this).getType());

            PaymentAliEntity entity = paymentInfo.getResponseEntity();
            PaymentAliEntity.SignBean signInfo = entity.getSign();
            orderNo = entity.getOrderinfo().getOut_trade_no();

            // An appid and at least one private key are required; otherwise an alert is shown and
            // nothing is paid. When both keys are present, RSA2 is chosen.
            if (TextUtils.isEmpty(signInfo.getAppid())
                    || (TextUtils.isEmpty(signInfo.getRsa2()) && TextUtils.isEmpty(signInfo.getRsa1()))) {
                showMessage(mContext, getString(R.string.error_missing_appid_rsa_private));
                return;
            }
            boolean isRsa2 = !TextUtils.isEmpty(signInfo.getRsa2());

            JSONObject orderInfo = buildAliOrderParams(entity.getOrderinfo());
            Map<String, String> params = buildAliParams(signInfo.getAppid(), isRsa2, orderInfo);
            // The final order string is the URL-encoded query of every parameter, in HashMap
            // iteration order, followed by "&sign=…". The signature itself is computed over the
            // same pairs, sorted by key and not encoded.
            String orderParam = buildQueryString(params);
            String sign = signParams(params, isRsa2 ? signInfo.getRsa2() : signInfo.getRsa1(), isRsa2);
            final String orderInfo2 = orderParam + "&" + sign;

            // payV2 blocks until the payment UI returns, so it runs on its own thread. Its result
            // map is posted to mHandler with what = 1 for handling on the handler's thread.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result1 = alipay.payV2(orderInfo2, true);
                Log.i("msp", result1.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result1;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        });


    }

    /**
     * 构建订单业务参数
     *
     * @param orderinfoBean
     * @return
     */
    public JSONObject buildAliOrderParams(PaymentAliEntity.OrderinfoBean orderinfoBean) {
        // Copies the server's order fields unchanged into the JSON that buildAliParams stores as
        // biz_content.
        JSONObject orderObject = new JSONObject();
        orderObject.put("timeout_express", orderinfoBean.getTimeout_express());
        orderObject.put("product_code", orderinfoBean.getProduct_code());
        orderObject.put("total_amount", orderinfoBean.getTotal_amount());
        orderObject.put("subject", orderinfoBean.getSubject());
        orderObject.put("body", orderinfoBean.getBody());
        orderObject.put("out_trade_no", orderinfoBean.getOut_trade_no());
        return orderObject;
    }

    /**
     * 构建支付宝请求参数
     *
     * @param appId
     * @param rsa2
     * @param orderInfo
     * @return
     */
    public Map<String, String> buildAliParams(String appId, boolean rsa2, JSONObject orderInfo) {
        // The map always gets seven entries, so it is never empty, which buildQueryString and
        // signParams both require.
        Map<String, String> keyValues = new HashMap<String, String>();

        keyValues.put("app_id", appId);

        keyValues.put("biz_content", orderInfo.toJSONString());

        keyValues.put("charset", "utf-8");

        keyValues.put("method", "alipay.trade.app.pay");

        // sign_type must agree with the key used in signParams; startAliPay drives both from the
        // same isRsa2 flag.
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");

        //固定不变
        keyValues.put("timestamp", "2016-07-29 16:55:53");

        keyValues.put("version", "1.0");

        return keyValues;
    }

    /**
     * 将参数转为字符串
     *
     * @param params
     * @return
     */
    public String buildQueryString(Map<String, String> params) {
        // The map must be non-empty, because the last key is read at index size − 1. Pairs keep
        // the map's iteration order, values are URL-encoded, and only the last pair lacks a
        // trailing "&". For example, {a: "x y"} gives "a=x+y".
        List<String> keys = new ArrayList<String>(params.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        //拼接
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            stringBuilder.append(encodeParam(key, params.get(key), true)).append("&");
        }
        String l_key = keys.get(keys.size() - 1);
        stringBuilder.append(encodeParam(l_key, params.get(l_key), true));
        return stringBuilder.toString();
    }

    /**
     * 拼接键值对，可选对值进行URL编码
     *
     * @param key
     * @param value
     * @param encode
     * @return java.lang.String
     */
    private String encodeParam(String key, String value, boolean encode) {
        // With encode true, the value goes through form URL encoding; for example, {"a":1} becomes
        // %7B%22a%22%3A1%7D.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(key).append("=");

        if (encode) {
            try {
                stringBuilder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                stringBuilder.append(value);
            }
        } else {
            stringBuilder.append(value);
        }

        return stringBuilder.toString();

    }


    /**
     * RSA签名
     *
     * @param params
     * @param privateRsaKey
     * @param rsa2
     * @return
     */
    public String signParams(Map<String, String> params, String privateRsaKey, boolean rsa2) {
        // Keys are sorted before joining, so the signed text does not depend on HashMap order.
        // With the seven keys from buildAliParams, the sorted order runs app_id, biz_content,
        // charset, method, sign_type, timestamp, version, and values stay raw.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);//排序

        StringBuilder authInfoBuilder = new StringBuilder();

        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            authInfoBuilder.append(encodeParam(key, params.get(key), false)).append("&");
        }

        String tailKey = keys.get(keys.size() - 1);
        authInfoBuilder.append(encodeParam(tailKey, params.get(tailKey), false));


        // 签名加密
        String oriSign = SignUtils.sign(authInfoBuilder.toString(), privateRsaKey, rsa2);

        // If encoding fails, the method returns "sign=" with an empty value. Encoding the
        // signature lets characters such as '+', '/' or '=' pass intact inside the query string.
        String encodedSign = "";
        try {
            encodedSign = URLEncoder.encode(oriSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "sign=" + encodedSign;
    }

    /**
     * Shows a message with a single confirm button and no dismiss listener.
     */
    public static void showMessage(Context context, String message) {
        showAlertDialog(context, message, null);
    }

    public static void showAlertDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        // The confirm button has no click action and only closes the dialog; listener may be null.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, null).setOnDismissListener(listener).show();
    }


    /**
     * Written by both payment starts from the order response, and sent by submitPayResult as both
     * out_trade_no and productid.
     */
    public String orderNo = "";

    /**
     * 发起微信支付
     *
     * @param name
     * @param price
     */
    private void startWxPay(String name, float price) {
        // Same formatting as in startAliPay; the result is sent as val, and vip_type comes from
        // selectedPackage.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");//格式化设置
        String packageMoney = decimalFormat.format(price);


        JSONObject jobParams = new JSONObject();

        jobParams.put("title", name);
        jobParams.put("val", packageMoney);
        jobParams.put("vip_type", selectedPackage.get("id"));
        jobParams.put("uid", TeacherPrefs.getTeacherUid());

        String urlString = "PayController/initWxPaymentOrderNo";
        WebService.postJson(urlString, jobParams.toString(), result -> {

            Logger.error("pay", "paySign:" + result);

            JSONObject jsonData = new JSONObject();
            // The key joins the event prefix and the current time in milliseconds, so each request
            // listens on its own name. The observer is registered before sendReq so it exists
            // before any result can be posted. It is tied to the activity's lifecycle, which is
            // why mContext must be this activity.
            String action = String.format("%s_%s", EventKeys.payActionPrefix, System.currentTimeMillis());
            Logger.error("pay", "支付前：Action：" + action);
            jsonData.put("action", action);

            LiveEventBus.get(action, Boolean.class).observe((LifecycleOwner) mContext, aBoolean -> {
                // true reports status 2 with payType 0; false shows a failure Toast and reports
                // status 3, which credits nothing locally.
                if (aBoolean) {
                    Logger.error("pay", "payresult:支付成功啦");
                    paySuccess = true;
                    submitPayResult(statusUnpaid, 2);
                } else {
                    paySuccess = false;
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    submitPayResult(statusUnpaid, 3);
                }
            });


            Gson gson = new Gson();
            // The type token tells Gson the generic BaseBean type so that the response entity
            // deserializes as PaymentWxEntity.
            BaseBean<PaymentWxEntity> paymentInfo = gson.fromJson(result, new MembershipWxTypeToken(this).getType());

            final PayReq req = new PayReq();

            Logger.error("pay", "paySign:" + paymentInfo.getResponseEntity().toString());
            orderNo = paymentInfo.getResponseEntity().getOrder_no();
            req.appId = paymentInfo.getResponseEntity().getAppid();
            req.partnerId = paymentInfo.getResponseEntity().getPartnerid();
            req.prepayId = paymentInfo.getResponseEntity().getPrepayid();
            req.packageValue = paymentInfo.getResponseEntity().getPackageX();
            req.nonceStr = paymentInfo.getResponseEntity().getNoncestr();
            req.timeStamp = paymentInfo.getResponseEntity().getTimestamp();
            req.sign = paymentInfo.getResponseEntity().getSign();
            // extData carries {"action": key}, so the event key travels with the payment request.
            req.extData = jsonData.toJSONString();
            wxApi.sendReq(req);

        });


    }


    /**
     * 提交支付结果，支付成功后更新本地会员信息
     * paytype: 0 微信, 1 支付宝
     */
    private void submitPayResult(int payType, int status) {
        // Sends the whole selectedPackage snapshot along with the order number, pay type and
        // status. A null quota key from the click handler is simply put as a null value here.
        JSONObject jobParams = new JSONObject();

        jobParams.put("uid", TeacherPrefs.getTeacherUid());
        jobParams.put("token", TeacherPrefs.getTeacherToken());
        jobParams.put("comname", PrefsStore.getTeacherNickname());
        jobParams.put("out_trade_no", orderNo);
        jobParams.put("productid", orderNo);

        jobParams.put("total_job", selectedPackage.get("total_job"));
        jobParams.put("total_user_count", selectedPackage.get("total_user_count"));
        jobParams.put("info_total_count", selectedPackage.get("info_total_count"));
        jobParams.put("paytype", payType);

        jobParams.put("job_urgen_count", selectedPackage.get("job_urgen_count"));
        jobParams.put("refresh_total", selectedPackage.get("refresh_total"));
        jobParams.put("receipt", "");
        jobParams.put("status", status);

        jobParams.put("vipid", selectedPackage.get("id"));
        jobParams.put("package_type", selectedPackage.get("package_type"));

        jobParams.put("datatype", "vipPayResult");
        // paymoney was formatted with grouping, so commas are removed before sending; for example,
        // "1,999" becomes "1999".
        String packageMoney = String.valueOf(selectedPackage.get("paymoney")).replace(",", ""); //支付金额
        jobParams.put("money", packageMoney);

        jobParams.put("device_type", "3");

        Logger.error("vippayresult", "json:" + jobParams.toJSONString());

        WebService.postJson("PayController/main", jobParams.toString(), result -> {
            Logger.error("pay", "payresult::::" + result);

            JSONObject jobResult = JSON.parseObject(result);

            // With code 0 and status 2, the server's message is shown and quotas are written
            // locally; other statuses do nothing further. A non-zero code shows the server's msg
            // instead.
            if (jobResult.getIntValue("code") == 0) {

                JSONObject jsonData = jobResult.getJSONObject("data");
                if (status == 2) {
                    Toast.makeText(mContext, jsonData.getString("message"), Toast.LENGTH_SHORT).show();

                    // The store updates run on a new thread. package_type is parsed to the VIP
                    // status, with blank giving -1. endtime is saved in both stores. Each quota is
                    // added to both its total and its remaining counter, and an empty value counts
                    // as 0.
                    new Thread(() -> {
                        long vipEndTime = jsonData.getLongValue("endtime");

                        String valPack = String.valueOf(selectedPackage.get("package_type"));
                        PrefsStore.setVipStatusMembership(String.valueOf(selectedPackage.get("type_name")));
                        PrefsStore.setVipStatus(CommonUtils.isBlank(valPack) ? -1 : Integer.parseInt(valPack));
                        PrefsStore.setVipDueTime(vipEndTime);


                        VipStore.setMembershipName(String.valueOf(selectedPackage.get("type_name")));
                        VipStore.setVipDueTime(vipEndTime);
                        VipStore.setVipStatus(CommonUtils.isBlank(valPack) ? -1 : Integer.parseInt(valPack));

                        // For example, total_job 5 calls addTotalJob(5) and addLastJob(5); the
                        // other four quotas follow the same pattern.
                        int addTotalJob = CommonUtils.isEmptyValue(selectedPackage.get("total_job")) ? 0 : Integer.parseInt(String.valueOf(selectedPackage.get("total_job")));

                        VipStore.addTotalJob(addTotalJob);//职位总数
                        VipStore.addLastJob(addTotalJob);//剩余职位数


                        int addTotalUserCount = CommonUtils.isEmptyValue(selectedPackage.get("total_user_count")) ? 0 : Integer.parseInt(String.valueOf(selectedPackage.get("total_user_count")));
                        VipStore.addTotalUserCount(addTotalUserCount);
                        VipStore.addLastUserCount(addTotalUserCount);

                        int addInfoTotalCount = CommonUtils.isEmptyValue(selectedPackage.get("info_total_count")) ? 0 : Integer.parseInt(String.valueOf(selectedPackage.get("info_total_count")));
                        VipStore.addInfoTotalCount(addInfoTotalCount);
                        VipStore.addLastInfoCount(addInfoTotalCount);

                        int addJobUrgenCount = CommonUtils.isEmptyValue(selectedPackage.get("job_urgen_count")) ? 0 : Integer.parseInt(String.valueOf(selectedPackage.get("job_urgen_count")));
                        VipStore.addJobUrgenCount(addJobUrgenCount);
                        VipStore.addLastJobUrgen(addJobUrgenCount);

                        int addRefreshTotal = CommonUtils.isEmptyValue(selectedPackage.get("refresh_total")) ? 0 : Integer.parseInt(String.valueOf(selectedPackage.get("refresh_total")));
                        VipStore.addRefreshTotal(addRefreshTotal);
                        VipStore.addLastRefresh(addRefreshTotal);

                        // Runs only after every store write above, so an observer of actionFlag
                        // sees the updated values when true arrives.
                        if (!CommonUtils.isBlank(actionFlag)) {
                            LiveEventBus.get(actionFlag).post(true);
                        }
                    }).start();
                }

            } else {
                Toast.makeText(mContext, jobResult.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }


    @Override
    public int getLayoutId() {
        // This layout must contain membership_layout, which initContent looks up by id.
        return R.layout.activity_membership;
    }
}
