/*
 * Sells resume-viewing packages: it loads the package list from the server into a grid, lets the
 * user pick a package and a payment method, then requests an Alipay or WeChat Pay order and
 * reports the outcome back to the server. Clicking a grid item copies that package's title, count
 * and discounted price into fields that the pay button reads later, so a package click has to come
 * before payment. Alipay orders are signed here and paid on a worker thread, and the result comes
 * back through mHandler. WeChat results arrive on a LiveEventBus channel. Both paths end in
 * reportPayResult, which on success raises the stored viewable count and refreshes the header
 * hint.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import app.util.RichText;
import app.data.model.EventKeys;
import app.data.util.PrefsStore;
import app.data.util.SignUtils;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.data.util.WebService;
import app.teacher.listener.MembershipAliPaymentToken;
import app.teacher.listener.MembershipWxPaymentToken;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PayResult;
import com.pelnono.teacher.model.PaymentAliEntity;
import com.pelnono.teacher.model.PaymentWxEntity;
import com.pelnono.teacher.model.bean.BeanPackageResume;
import com.pelnono.teacher.ui.adapter.PackageListAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历套餐-收费
 */
public class MembershipResumeMultipleActivity extends BaseActivity {
    /**
     * UI
     */
    public RelativeLayout membership_item_pay_tools_alipay;
    /**
     * The two payment rows act as a toggle: selecting one clears the other and sets payType.
     */
    public RelativeLayout membership_item_pay_tools_wxpay;
    public TextView membership_item_pay_price;
    public TextView membership_item_pay;
    public TextView membership_info_title_hint;

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public PackageListAdapter adapter;
    /**
     * Status values sent by reportPayResult: 1 for an Alipay cancel or error and 2 for success.
     * The WeChat failure path passes 3 directly.
     */
    public final int cancelStatus = 1;
    public final int successStatus = 2;
    /**
     * 0 means no method chosen yet, 1 is Alipay and 2 is WeChat. The pay button refuses to go on
     * while this is 0.
     */
    public int payType = 0;
    public String packageTitle = "";
    /**
     * Filled from the last clicked package. Until a click happens, the amount keeps its initial
     * 9999.9 and resumeCount stays 0.
     */
    public float discountMoney = 9999.9f;
    public int resumeCount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_membership_resume_multiple;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // spanCount is an instance field declared further down. Its initializer has already run by
        // this point, so the grid gets 9 columns.
        layoutManager = new GridLayoutManager( mContext, spanCount, RecyclerView.VERTICAL, false );
        // 设置LayoutManager
        recyclerView.setLayoutManager( layoutManager );
        // 设置adapter
        adapter = new PackageListAdapter( mContext );
        adapter.setHasStableIds( false );
        recyclerView.setAdapter( adapter );
        recyclerView.setNestedScrollingEnabled( true );
        // 点击item选中
        adapter.setClickListener( ( view, position ) -> {
            // Items come back as Objects, so only BeanPackageResume entries are handled. Any other
            // entry leaves the previous selection's fields unchanged.
            Object obj = adapter.getItems().get( position );
            if (obj instanceof BeanPackageResume) {
                BeanPackageResume bean = (BeanPackageResume) obj;
                packageTitle = String.format( "简历包套餐：%s份", bean.getLimit_count() );
                // The shown price is cast to int, so a discount_money of 19.9 displays as ￥19,
                // while discountMoney below keeps 19.9 for the order request.
                String fulltext = String.format( "应付金额：￥%s", (int) bean.getDiscount_money() );
                String temp = String.valueOf( (int) bean.getDiscount_money() );
                // temp holds the same integer text, which lets highlightKeyword find the amount
                // inside the sentence and color it.
                CharSequence highlightWords = RichText.highlightKeyword( fulltext, temp, ContextCompat.getColor( mContext, R.color.OrangeRed ) );
                membership_item_pay_price.setText( highlightWords );
                membership_item_pay.setText( String.format( "立即支付 ￥%s", temp ) );
                resumeCount = bean.getLimit_count();
                discountMoney = (float) bean.getDiscount_money();
            }
        } );
        // Loading starts only after the adapter exists, because the response callback adds items
        // to it.
        loadPackageList();
    }

    /**
     * 获取简历套餐数据
     */
    private void loadPackageList() {
        // The teacher's uid and token identify the caller, and datatype picks the list operation
        // on ProductsController/main.
        JSONObject j = new JSONObject();
        j.put( "uid", TeacherPrefs.getTeacherUid() );
        j.put( "token", TeacherPrefs.getTeacherToken() );
        j.put( "datatype", "doGetResumePackageList" );
        WebService.postJson( "ProductsController/main", j.toJSONString(), response -> {
            Logger.error( "res", response );
            JSONObject json = JSON.parseObject( response );
            // Only code 0 with a non-null, non-empty data array reaches the adapter. Any other
            // response leaves the grid unchanged and shows no message.
            if (json.getIntValue( "code" ) == 0) {
                if (json.containsKey( "data" )) {
                    JSONArray jsonArray = json.getJSONArray( "data" );
                    if (jsonArray != null) {
                        int count = jsonArray.size();
                        if (count > 0) {
                            List<BeanPackageResume> list = new ArrayList<>();
                            for (int j2 = 0; j2 < count; j2++) {
                                BeanPackageResume bean = new BeanPackageResume();
                                JSONObject object = jsonArray.getJSONObject( j2 );
                                // fastjson's getFloatValue and getIntValue return 0 for missing
                                // fields, so an incomplete entry becomes a package with zero
                                // values rather than an error.
                                float discount_money = object.getFloatValue( "discount_money" );
                                float money = object.getFloatValue( "money" );
                                int discount = object.getIntValue( "discount" );
                                int limit_count = object.getIntValue( "limit_count" );
                                String name = object.getString( "name" );
                                bean.setName( name );
                                bean.setMoney( money );
                                bean.setDiscount( discount );
                                bean.setLimit_count( limit_count );
                                bean.setDiscount_money( discount_money );
                                list.add( bean );
                            }
                            // The whole parsed batch goes to the adapter in one call.
                            adapter.addItems( list );
                        }
                    }
                }
            }
        } );
    }

    /**
     * 生成请求参数
     */
    private String buildParam(String param, String value, boolean isEncode) {
        // Builds one key=value pair. With isEncode the value is URL-encoded as UTF-8, so "a b"
        // becomes "a+b". The raw value is used only if that charset is unavailable.
        StringBuilder builder = new StringBuilder();

        builder.append( param ).append( "=" );

        if (isEncode) {
            try {
                builder.append( URLEncoder.encode( value, "UTF-8" ) );
            } catch (UnsupportedEncodingException e) {
                builder.append( value );
            }
        } else {
            builder.append( value );
        }

        return builder.toString();
    }

    /**
     * 生成groupStr
     */
    public String buildQueryString(Map<String, String> paramsMap) {
        // Keys are taken in HashMap order, because only the signed string needs sorting. The last
        // pair is appended outside the loop so no trailing & appears. The map must therefore hold
        // at least one entry, since the final get uses size()-1.
        List<String> paramsKey = new ArrayList<>( paramsMap.keySet() );
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < paramsKey.size() - 1; i++) {
            String param = paramsKey.get( i );
            String queryParam = buildParam( param, paramsMap.get( param ), true );
            builder.append( queryParam );
            builder.append( "&" );
        }
        String param = paramsKey.get( paramsKey.size() - 1 );;
        String queryParam = buildParam( param, paramsMap.get( param ), true );;
        builder.append( queryParam );

        return builder.toString();
    }

    /**
     * 生成sign
     */
    public String buildSignParam(Map<String, String> paramsMap, String rsaKey, boolean rsa2) {
        // Signs the pairs sorted by key with their values unencoded, for example
        // app_id=…&biz_content=…&charset=utf-8&method=…. After signing, only the signature itself
        // is URL-encoded.
        List<String> paramsKey = new ArrayList<>( paramsMap.keySet() );
        StringBuilder builder = new StringBuilder();
        // 对key值排序(升序)，按照"key=value&key2=value2"形式拼接
        Collections.sort( paramsKey );

        for (int i = 0; i < paramsKey.size() - 1; i++) {
            String param = paramsKey.get( i );
            String queryParam = buildParam( param, paramsMap.get( param ), false );
            builder.append( queryParam );
            builder.append( "&" );
        }

        String param = paramsKey.get( paramsKey.size() - 1 );;
        String queryParam = buildParam( param, paramsMap.get( param ), false );;
        builder.append( queryParam );

        // The caller picks the private key that matches rsa2, and SignUtils uses the flag to
        // choose the algorithm.
        String oriSign = SignUtils.sign( builder.toString(), rsaKey, rsa2 );
        String encodedSign = "";

        try {
            encodedSign = URLEncoder.encode( oriSign, "UTF-8" );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "sign=" + encodedSign;
    }

    /**
     * 转换json
     */
    public JSONObject orderInfoToJson(PaymentAliEntity.OrderinfoBean orderinfo) {
        // Copies the six order fields from the server into the JSON that becomes biz_content.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put( "timeout_express", orderinfo.getTimeout_express() );
        jsonObject.put( "product_code", orderinfo.getProduct_code() );
        jsonObject.put( "total_amount", orderinfo.getTotal_amount() );
        jsonObject.put( "subject", orderinfo.getSubject() );
        jsonObject.put( "body", orderinfo.getBody() );
        jsonObject.put( "out_trade_no", orderinfo.getOut_trade_no() );
        return jsonObject;
    }

    /**
     * 组合参数
     */
    public Map<String, String> buildAlipayParams(String appId, boolean rsa2, JSONObject orderJson) {
        // The same map feeds both buildQueryString and buildSignParam, so every entry here is part
        // of the signed content. sign_type must match the key chosen in requestAliPayOrder.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put( "app_id", appId );
        paramsMap.put( "biz_content", orderJson.toJSONString() );
        paramsMap.put( "charset", "utf-8" );
        paramsMap.put( "method", "alipay.trade.app.pay" );
        paramsMap.put( "sign_type", rsa2 ? "RSA2" : "RSA" );
        paramsMap.put( "timestamp", "2016-07-29 16:55:53" );
        paramsMap.put( "version", "1.0" );
        return paramsMap;
    }

    /**
     * Trade number of the latest order from either payment path. reportPayResult sends it as both
     * out_trade_no and productid.
     */
    public String outTradeNo = "";

    /**
     * 获取支付宝订单
     */
    private void requestAliPayOrder(String packageName, final float price) {
        // Formats the price with up to two decimals and thousands grouping: 19.9 gives 19.9, 20.0
        // gives 20 and 1234.5 gives 1,234.5.
        String money = new DecimalFormat( "###,###,###.##" ).format( price );
        JSONObject j = new JSONObject();
        j.put( "title", packageName );
        j.put( "val", money );
        j.put( "vip_type", VipStore.getVipStatus() );
        j.put( "token", TeacherPrefs.getTeacherToken() );
        j.put( "uid", TeacherPrefs.getTeacherUid() );
        WebService.postJson( "PayController/initAliPaymentOrderNo", j.toString(), response -> {
            //支付宝支付
            MembershipAliPaymentToken orderToken = new MembershipAliPaymentToken( this );
            // The token supplies the generic type, so Gson can build BaseBean<PaymentAliEntity>
            // from the response.
            BaseBean<PaymentAliEntity> orderEntity = new Gson().fromJson( response, orderToken.getType() );
            //后台返回
            PaymentAliEntity entity = orderEntity.getResponseEntity();
            PaymentAliEntity.SignBean sign = entity.getSign();
            // The trade number is stored before the key check, so it is already set even when the
            // order is abandoned below.
            outTradeNo = entity.getOrderinfo().getOut_trade_no();
            // Payment needs an app id and at least one private key. Without them a dialog is shown
            // and no payment starts.
            if (TextUtils.isEmpty( sign.getAppid() ) || (TextUtils.isEmpty( sign.getRsa2() ) && TextUtils.isEmpty( sign.getRsa1() ))) {
                showMessage( mContext, getString( R.string.error_missing_appid_rsa_private ) );
                return;
            }

            // An RSA2 key wins when both keys are present. RSA1 is used only when the RSA2 key is
            // empty.
            boolean rsa2 = !TextUtils.isEmpty(sign.getRsa2());
            //转换json
            JSONObject object = orderInfoToJson( entity.getOrderinfo() );
            //组合参数
            Map<String, String> params = buildAlipayParams( sign.getAppid(), rsa2, object );
            String orderParam = buildQueryString( params );
            String sign_ = buildSignParam( params, rsa2 ? sign.getRsa2() : sign.getRsa1(), rsa2 );
            // The final order string is the encoded query followed by &sign=…, the single string
            // that PayTask.payV2 takes.
            final String orderInfo = orderParam + "&" + sign_;

            // payV2 blocks until the Alipay flow finishes, so it runs on a new thread. mContext
            // must be an Activity for the cast. The result map goes to mHandler, which brings it
            // back to the main thread for the toast and the report.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask( (Activity) mContext );
                Map<String, String> result = alipay.payV2( orderInfo, true );
                Log.i( "msp", result.toString() );

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage( msg );
            };

            // 在子线程中调用
            Thread payThread = new Thread( payRunnable );
            payThread.start();

        } );
    }

    /**
     * Shorthand for a dialog with only a confirm button and no dismiss callback.
     */
    public static void showMessage(Context mContext, String msg) {
        showAlertDialog( mContext, msg, null );
    }

    /**
     * 显示弹窗
     */
    public static void showAlertDialog(Context mContext, String message, DialogInterface.OnDismissListener onDismissListener) {
        // Below API 17 this method does nothing, so the message is not shown at all on those
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            new AlertDialog.Builder( mContext )
                    .setMessage( message )
                    .setPositiveButton( R.string.confirm, null )
                    .setOnDismissListener( onDismissListener )
                    .show();
        }
    }

    /**
     * 申请微信订单
     */
    private void requestWxPayOrder(String packageName, final float price) {
        // Uses the same amount formatting and fields as the Alipay request, posted to the WeChat
        // order endpoint.
        String money = new DecimalFormat( "###,###,###.##" ).format( price );
        JSONObject j = new JSONObject();
        j.put( "title", packageName );
        j.put( "vip_type", VipStore.getVipStatus() );
        j.put( "val", money );
        j.put( "uid", TeacherPrefs.getTeacherUid() );
        WebService.postJson( "PayController/initWxPaymentOrderNo", j.toString(), response -> {
            Logger.error( "pay", "paySign:" + response );
            //微信支付
            JSONObject ext = new JSONObject();
            // Each order gets a fresh channel key built from a prefix and the current
            // milliseconds, so results meant for earlier orders do not reach this observer. The
            // key travels in the request's extData.
            String action = String.format( "%s_%s", EventKeys.ACTION_PREFIX, System.currentTimeMillis() );
            Logger.error( "pay", "支付前：Action：" + action );
            ext.put( "action", action );
            //打开通道 , 并监听接收
            LiveEventBus.get( action, Boolean.class ).observe( (LifecycleOwner) mContext, aBoolean -> {
                if (aBoolean) {
                    Logger.error( "pay", "payresult:支付成功啦" );
                    paySuccess = true;
                    reportPayResult( 2, 2 );
                } else {
                    paySuccess = false;
                    Toast.makeText( mContext, "支付失败", Toast.LENGTH_SHORT ).show();
                    reportPayResult( 2, 3 );
                }
            } );
            MembershipWxPaymentToken orderToken = new MembershipWxPaymentToken( this );
            BaseBean<PaymentWxEntity> orderEntity = new Gson().fromJson( response, orderToken.getType() );
            PayReq req = new PayReq();
            Logger.error( "pay", "微信支付前:paySign:" + orderEntity.getResponseEntity().toString() );
            // outTradeNo is overwritten with the WeChat order number, so a later report refers to
            // this order.
            outTradeNo = orderEntity.getResponseEntity().getOrder_no();
            req.appId = orderEntity.getResponseEntity().getAppid();
            req.partnerId = orderEntity.getResponseEntity().getPartnerid();
            req.prepayId = orderEntity.getResponseEntity().getPrepayid();
            req.packageValue = orderEntity.getResponseEntity().getPackageX();
            req.nonceStr = orderEntity.getResponseEntity().getNoncestr();
            req.timeStamp = orderEntity.getResponseEntity().getTimestamp();
            req.sign = orderEntity.getResponseEntity().getSign();
            req.extData = ext.toJSONString();
            req.openId = orderEntity.getResponseEntity().getPrepayid();
            // wxApi is set up by initWeChatApi, which initContent calls before any button can be
            // pressed.
            wxApi.sendReq( req );
        } );
    }

    public Handler handler = new Handler();
    /**
     * Set by both payment paths and by setPaySuccess. It reflects only the most recent attempt.
     */
    public boolean paySuccess = false;

    @Override
    public void initContent(Bundle savedInstanceState) {
        // initViews runs first, so the adapter exists and the package request is already sent
        // before the rest of the screen is wired.
        initViews();
        setTitle( "简历套餐" );
        applyHeaderColor( true, ContextCompat.getColor( mContext, R.color.ui_main_color_light ) );
        initWeChatApi();

        int view_count = VipStore.getViewUserCount();
        int total_count = VipStore.getTotalUserCount();
        membership_info_title_hint = findViewById( R.id.membership_info_title_hint );
        // The remaining count is clamped at 0: total 5 and viewed 7 show 0 left rather than -2.
        membership_info_title_hint.setText( String.format( "可查看简历：（%s）份，已查看（%s份）剩余（%s份）", total_count, view_count, total_count - view_count <= 0 ? 0 : total_count - view_count ) );

        membership_item_pay_tools_wxpay = findViewById( R.id.membership_item_pay_tools_wxpay );
        membership_item_pay_tools_alipay = findViewById( R.id.membership_item_pay_tools_alipay );
        membership_item_pay_price = findViewById( R.id.membership_item_pay_price );
        membership_item_pay = findViewById( R.id.membership_item_pay );

        membership_item_pay_tools_wxpay.setOnClickListener( v -> {
            membership_item_pay_tools_wxpay.setSelected( true );
            membership_item_pay_tools_alipay.setSelected( false );
            payType = 2;
        } );

        membership_item_pay_tools_alipay.setOnClickListener( v -> {
            membership_item_pay_tools_wxpay.setSelected( false );
            membership_item_pay_tools_alipay.setSelected( true );
            payType = 1;
        } );

        membership_item_pay.setOnClickListener( v -> {
            // Needs both a selected package and a payment method. payType can only be 1 or 2 here,
            // so exactly one order request is sent.
            if (adapter.getSelectedPosition() >= 0) {
                if (payType == 0) {
                    Toast.makeText( mContext, "请选择您的支付方式", Toast.LENGTH_SHORT ).show();
                } else {
                    Toast.makeText( mContext, "正在获取订单信息……", Toast.LENGTH_SHORT ).show();
                    if (payType == 1) {
                        requestAliPayOrder( packageTitle, discountMoney );
                    }
                    if (payType == 2) {
                        requestWxPayOrder( packageTitle, discountMoney );
                    }
                }
            } else {
                Toast.makeText( mContext, "请选择你要购买的套餐内容。", Toast.LENGTH_SHORT ).show();
            }
        } );

    }

    /**
     * GridLayoutManager布局的列数
     */
    public int spanCount = 9;
    public String extraNote = "";


    /**
     * Handles the Alipay result on mHandler's looper. It turns the result map into a toast and a
     * server report with type 1.
     */
    @SuppressLint("HandlerLeak")
    private class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            if (MSG_PAY_RESULT == msg.what) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult( (Map<String, String>) msg.obj );
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals( resultStatus, "9000" )) {
                    paySuccess = true;
                    Logger.error( "payresult", "payResult:" + payResult );
                    // getHostContext and getPayContext both return mContext, so both toasts use
                    // the same context.
                    Toast.makeText( getHostContext( MembershipResumeMultipleActivity.this ), "支付成功", Toast.LENGTH_SHORT ).show();
                    reportPayResult( 1, successStatus );
                } else {
                    paySuccess = false;
                    // Any status other than 9000, including errors, is reported as a cancel.
                    Toast.makeText( getPayContext( MembershipResumeMultipleActivity.this ), "已取消支付", Toast.LENGTH_SHORT ).show();
                    reportPayResult( 1, cancelStatus );
                }
            }
        }
    }

    /**
     * 上报支付结果
     */
    private void reportPayResult(int payType, int status) {
        // Sends outTradeNo and resumeCount from the latest order and package selection, so those
        // fields must still hold the paid order's values when this runs.
        JSONObject j = new JSONObject();
        j.put( "uid", TeacherPrefs.getTeacherUid() );
        j.put( "token", TeacherPrefs.getTeacherToken() );
        j.put( "comname", PrefsStore.getTeacherNickname() );
        j.put( "out_trade_no", outTradeNo );
        j.put( "productid", outTradeNo );
        j.put( "resumes", resumeCount );
        j.put( "receipt", "" );
        j.put( "status", status );
        j.put( "datatype", "viewResumeMembershipPaymentResult" );
        j.put( "device_type", "3" );
        WebService.postJson( "PayController/main", j.toString(), response -> {
            Logger.error( "pay", "payresult::::" + response );
            JSONObject object = JSON.parseObject( response );
            int code = object.getIntValue( "code" );
            if (code == 0) {
                JSONObject data = object.getJSONObject( "data" );
                // Only a success report adds resumeCount to the stored total. For cancels and
                // failures, a code 0 answer produces no message.
                if (status == successStatus) {
                    Toast.makeText( mContext, data.getString( "message" ), Toast.LENGTH_SHORT ).show();
                    VipStore.increaseTotalUserCount( resumeCount );
                    // The hint is redrawn after 500 ms using the same clamped formula as
                    // initContent.
                    new Handler().postDelayed( () -> {
                        // 刷新可查看简历数量提示
                        int total = VipStore.getTotalUserCount();
                        int view = VipStore.getViewUserCount();
                        membership_info_title_hint.setText( String.format( "可查看简历：（%s）份，已查看（%s份）剩余（%s份）", total, view, total - view <= 0 ? 0 : total - view ) );
                    }, 500 );
                }
            } else {
                Toast.makeText( mContext, object.getString( "msg" ), Toast.LENGTH_SHORT ).show();
            }
        } );
    }

    /**
     * Lets other classes set paySuccess, and returns the value just stored.
     */
    public static boolean setPaySuccess(MembershipResumeMultipleActivity paymentActivity, boolean paySuccess) {
        paymentActivity.paySuccess = paySuccess;
        return paymentActivity.paySuccess;
    }

    /**
     * Returns the activity's mContext, the same value as getHostContext.
     */
    public static Context getPayContext(MembershipResumeMultipleActivity paymentActivity) {
        return paymentActivity.mContext;
    }

    public static Context getHostContext(MembershipResumeMultipleActivity paymentActivity) {
        return paymentActivity.mContext;
    }

    /**
     * Exposes the private reportPayResult to other classes.
     */
    public static void updatePayStatus(MembershipResumeMultipleActivity paymentActivity, int payType, int status) {
        paymentActivity.reportPayResult( payType, status );
    }

    /**
     * Message code that PayResultHandler checks before reading msg.obj as the Alipay result map.
     */
    public static final int MSG_PAY_RESULT = 1;
    /**
     * Created while the activity is constructed, so it takes that thread's looper and handles
     * results sent from the payment thread.
     */
    public Handler mHandler = new PayResultHandler();
}
