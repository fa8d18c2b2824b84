/*
 * Shows the user's recruiter membership and a grid of membership products, and takes payment for a
 * chosen product through WeChat Pay or Alipay. requestVipProducts fetches the list, which comes
 * back through setVipList into setupVipGrid. Tapping a product fills shared fields (vip_title,
 * vipMoney, vip_type, vip_month, vip_day) that the pay button then reads. Each pay path first asks
 * the server for an order, keeps order_no and starts the payment SDK. Both paths end in
 * onPayFinished, which reports success to the server, extends the stored membership and refreshes
 * the header.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.util.DateUtil;
import app.util.Logger;
import app.data.model.EventKeys;
import app.data.util.PrefsStore;
import app.data.util.SignUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.adapter2.VipProductAdapter;
import app.teacher.listener.AliPaymentTypeToken;
import app.teacher.listener.VipListCallback;
import app.teacher.listener.WxPaymentTypeToken;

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
import com.pelnono.teacher.model.VipEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员与续费
 */
public class VipServicesActivity extends BaseActivity {
    private GridView vipList;
    private RelativeLayout vipPayConfirmLayout;

    private RelativeLayout vippay_tools_alipay;
    private RelativeLayout vippay_tools_wxpay;

    private TextView vippay;//立即支付
    private TextView vipmoney_val;//金额
    private TextView vipmoney_discount;//优惠
    private TextView vipcontent_hint;//会员到期时间

    private TextView vip_user_nick_name;//用户昵称
    private TextView vip_label_top; //会员logo下面的大标签
    private TextView vip_label_top_sub;//会员logo下面的子标签
    private ImageView vip_logo;//会员logo 区分普通与会员
    private String WXPAY="wxpay";
    private String ALIPAY="alipay";
    /**
     * Defaults to WeChat Pay. The two method rows overwrite it on click, and a grid tap copies it
     * into the rows' selected state.
     */
    private String payType=WXPAY;//支付类型
    private String vip_title="";
    private String liveEventKey;//支付完成后需要更新的界面标记位置
    /**
     * Amount actually charged: the truncated discounted price minus the product's preferential
     * amount. It is set on each grid tap and formatted as text by both pay methods.
     */
    private float vipMoney=0;
    /**
     * 1 monthly, 2 quarterly, 3 half-year, 4 yearly, derived from vip_month in setupVipGrid. Any
     * month count other than 1, 3, 6 or 12 falls back to 1.
     */
    private int vip_type=0;
    private int vip_month=0;
    private int vip_day=0 ;
    /**
     * Filled from the server's order reply before the SDK starts, and sent as productid when the
     * payment is reported.
     */
    private String order_no="";
    private String pay_note="";
    private final int PAY_STATUS_UNPAID=0;//未支付
    private final int PAY_STATUS_PAID=1;//已支付
    /**
     * Set by each payment result handler just before it calls onPayFinished. onPayFinished only
     * reports and updates membership when this is true.
     */
    private boolean isPaySuccessful=false;
    private static final int MSG_PAY_RESULT = 1;
    /**
     * Created with the no-argument constructor while the activity is being built, so Alipay
     * results are delivered on the thread that built the activity, where views may be touched.
     */
    private Handler mHandler = new PayHandler();
    @Override
    public void initContent(Bundle savedInstanceState) {
        // Sets up the screen: the header state comes from PrefsStore, then the method rows and pay
        // button are hooked up, and finally the notices and product request start. initWeChatApi
        // runs before any click handler that can reach wxApi is installed.
        setTitle("会员服务");
        initWeChatApi();
        //接收刷新控件标记
        liveEventKey = getIntent().getStringExtra("FLAG_Serializable_Act");

        applyHeaderBackground(true,R.drawable.shape_corner_vip);

        vipList=findViewById(R.id.vip_list);
        vip_logo=findViewById(R.id.vip_logo);
        vipPayConfirmLayout=findViewById(R.id.vip_pay_comfir_layout);
        // Stays hidden until a product is tapped, because price, title and type are only known
        // after that.
        vipPayConfirmLayout.setVisibility(View.GONE);

        vipmoney_val=findViewById(R.id.vipmoney_val);
        vipmoney_discount=findViewById(R.id.vipmoney_discount);

        vipcontent_hint=findViewById(R.id.vipcontent_hint);

        vip_user_nick_name=findViewById(R.id.vip_user_nick_name);
        vip_user_nick_name.setText(TeacherPrefs.getTeacherNickname());

        vip_label_top=findViewById(R.id.vip_label_top);
        vip_label_top_sub=findViewById(R.id.vip_label_top_sub);
        // Below 1 means no membership. 4, or 6 and above, counts as yearly and every other
        // positive value as monthly; onPayFinished uses the same test when renewing.
        int vipstatus= PrefsStore.getVipStatus();
        if (vipstatus<1){
            vip_label_top.setText("开通招聘会员");
            vip_label_top_sub.setText("解锁高端人才库");
            vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_0));
        }else{
            String date= DateUtil.formatMillis(PrefsStore.getVipDueTime(),"yyyy-MM-dd");
            vip_label_top_sub.setText(String.format("会员到期时间:%s", date));
            if (vipstatus == 4 || vipstatus >= 6){
                vip_label_top.setText("年度招聘会员");
                vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_2));
            }else{
                vip_label_top.setText("月度招聘会员");
                vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_1));
            }
        }

        //微信
        vippay_tools_wxpay=findViewById(R.id.vippay_tools_wxpay);
        // Selecting one row deselects the other, so the highlight matches the payType that was
        // just set.
        vippay_tools_wxpay.setOnClickListener(v->{
            vippay_tools_wxpay.setSelected(true);
            vippay_tools_alipay.setSelected(false);
            payType=WXPAY;
        });

        //支付宝
        vippay_tools_alipay=findViewById(R.id.vippay_tools_alipay);
        vippay_tools_alipay.setOnClickListener(v->{
            vippay_tools_wxpay.setSelected(false);
            vippay_tools_alipay.setSelected(true);
            payType=ALIPAY;
        });


        //立即支付
        vippay=findViewById(R.id.vippay);
        // Only one branch runs, because payType holds one of the two constants. The title and
        // amount are whatever the last grid tap set, or empty and 0 if there was none.
        vippay.setOnClickListener(v->{
            Toast.makeText(mContext,"正在获取订单信息……",Toast.LENGTH_SHORT).show();
            if (payType.equals(WXPAY)){
                initWxPayOrder(vip_title,vipMoney);
            }
            if (payType.equals(ALIPAY)){
                initAliPayOrder(vip_title,vipMoney);
            }
        });


        initFlipper();
        // The product list arrives asynchronously, so the grid stays empty until the reply is
        // handed to setVipList.
        requestVipProducts();

        findViewById(R.id.vip_order_list).setOnClickListener((v)-> {
            Intent intent = new Intent();
            intent.setClass(mContext, VipServicesOrderListActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 简单的滚动公告栏
     */
    private void initFlipper(){
        // The three notices are added in month, year, quarter order, which is the order the
        // flipper holds them.
        ViewFlipper vipNotice =  findViewById(R.id.vip_flipper);
        TextView yearNotice=new TextView(mContext);
        yearNotice.setText("*****学校开通了年会员");
        TextView quarterNotice=new TextView(mContext);
        quarterNotice.setText("****学校刚刚开通了季度会员");
        TextView monthNotice=new TextView(mContext);
        monthNotice.setText("****学校刚刚开通了月会员");

        vipNotice.addView(monthNotice);
        vipNotice.addView(yearNotice);
        vipNotice.addView(quarterNotice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_services;
    }


    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    /**
     * 加载会员服务项目
     */
    private void requestVipProducts(){
        // Sends uid, token, the doGetVipProductsList action and the platform name. The reply goes
        // to VipListCallback, which is given this activity.
        JSONObject json=new JSONObject();
        json.put("uid",TeacherPrefs.getTeacherUid());
        json.put("token",TeacherPrefs.getTeacherToken());
        json.put("datatype","doGetVipProductsList");
        json.put("os","android");
        Logger.error("vip","params:"+json.toJSONString());
        WebService.postJson("ProductsController/main", json.toJSONString(), new VipListCallback(this));
    }

    /**
     * 初始化列表
     * @param dataList 会员服务项目
     */
    private void setupVipGrid(List<VipEntity> dataList){
        // A new adapter is built for each list, and the click listener reads from the same
        // dataList, so tapped positions match the rows shown.
        VipProductAdapter vipProductAdapter=new VipProductAdapter(mContext);
        vipProductAdapter.setVipList(dataList);
        vipList.setAdapter(vipProductAdapter);
        vipList.setOnItemClickListener((parent, view, position, id) -> {

            vipProductAdapter.setSelectedPosition(position);
            vipProductAdapter.notifyDataSetChanged();

            vipPayConfirmLayout.setVisibility(View.VISIBLE);

            // Syncs the two method rows with payType, which is still the WeChat default if neither
            // row has been tapped.
            if (payType.equals(WXPAY)){
                vippay_tools_wxpay.setSelected(true);
                vippay_tools_alipay.setSelected(false);
            }else{
                vippay_tools_wxpay.setSelected(false);
                vippay_tools_alipay.setSelected(true);
            }

            VipEntity vip = dataList.get(position);

            // Price times discount factor, truncated toward zero: a price of 199 with factor 0.8
            // gives 159.2, shown as 159.
            int val=(int)(vip.getPrice()* vip.getDiscount_percent());
            vipmoney_val.setText(String.valueOf(val));

            vippay.setText(String.format("立即支付 %s", val));

            // The saving is the list price minus the truncated price, e.g. 199 - 159 = 40 shows
            // 省40元. A result of zero or less shows 暂无优惠.
            int discount=(int)(vip.getPrice()-val);
            if (discount>0) {
                vipmoney_discount.setText(String.format("省%s元", discount));
            }else{
                vipmoney_discount.setText("暂无优惠");
            }
            // Total days include the bonus days, e.g. a duration of 30 plus 5 given days is 35.
            int day=vip.getGive_day()+vip.getDuration();
            Logger.error("vip","会员天数:"+day);
            long now=System.currentTimeMillis();
            Logger.error("vip","当前时间:"+now);
            Logger.error("vip","long.max:"+Long.MAX_VALUE);
            // The leading 24L makes the whole product long, so 365 days gives 31,536,000,000 ms
            // without int overflow.
            long onemore=24L *day* 60L *60L*1000L;
            Logger.error("vip","到期时间:"+(now+onemore));
            String date= DateUtil.formatMillis(now+onemore,"yyyy-MM-dd");
            vipcontent_hint.setText(String.format("%s %s到期",vip.getType_name(), date));
            vip_title=String.format("聘教网%s",vip.getType_name());
            // The preferential amount is subtracted after truncation, so vipMoney can carry a
            // fraction, e.g. 159 - 0.5 = 158.5.
            vipMoney=(float)val-vip.getPreferential_amount();//实付金额
            // Integer division: 35 days gives month 1, 100 days gives 3, and 70 days gives 2,
            // which falls to the default type 1.
            vip_month=day/30;
            vip_day=day;

            if (vip_month==1){
                vip_type=1;
            }else if (vip_month==3){
                vip_type=2;
            }else if (vip_month==6){
                vip_type=3;
            }else if (vip_month==12){
                vip_type=4;
            }else{
                vip_type=1;
            }
        });
    }



    /**
     * 提交支付结果并更新会员状态
     * @param payWay 0：微信支付，1：支付宝支付
     * @param paystatus 订单状态
     */
    private void onPayFinished(int payWay, int paystatus){
        // pay_note is built on every call, but the report and local update run only when
        // isPaySuccessful is true. Failed or cancelled results therefore end here with no server
        // call.
        Logger.error("vippayresult","isPaySuccessful:::"+isPaySuccessful);
        // The note reads nickname[uid]-title[method-current time].
        pay_note=String.format("%s[%s]-%s[%s-%s]",
                TeacherPrefs.getTeacherNickname(),
                TeacherPrefs.getTeacherUid(),
                vip_title,
                payWay==0?"微信支付":"支付宝支付",
                DateUtil.currentDateTime());
        if (isPaySuccessful) {
            JSONObject js=new JSONObject();
            js.put("uid",TeacherPrefs.getTeacherUid());
            js.put("usertype",vip_type);//【必填】会员类型：1月度，2季度，3半年，4年度
            js.put("vipmonth",vip_month);//【必填】会员月份：天数/30=月数
            js.put("salary",vipMoney);//【必填】支付金额
            js.put("status",paystatus);//【必填】默认为1：未支付，2：已支付,3:取消支付
            js.put("paynote",pay_note);//【必填】订单说明
            js.put("paytype",payWay);//【必填】0：微信支付，1：支付宝支付
            js.put("productid",order_no);//【必填】订单编号
            Logger.error("vippayresult","json:"+js.toJSONString());
            // The reply is only logged. The local membership below is updated whether or not the
            // server accepts the report.
            WebService.postJson("PayController/doPaymentCompleted", js.toString(), body -> Logger.error("pay","payresult::::"+body));

            // Read before any write, so the branches can tell whether the user already held a
            // yearly-class status (4, or 6 and above).
            int vip_status= PrefsStore.getVipStatus();

            // vip_day is multiplied by long literals because 30 days is 2,592,000,000 ms, more
            // than an int holds.
            long val=vip_day*24L*3600L*1000L;
            // A yearly purchase always sets status 4. For shorter types, a current yearly-class
            // member stays at 4; otherwise the status becomes 5 for half-year, 3 for quarterly,
            // and 2 for monthly or any other type. Every branch adds the bought days to the stored
            // due time and redraws the header from the new due time. It then posts the new status
            // on liveEventKey.
            if (vip_type == 4) {

                PrefsStore.setVipStatus(4);
                PrefsStore.addVipDueTime(val);

                vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_2));
                String date= DateUtil.formatMillis(PrefsStore.getVipDueTime(),"yyyy-MM-dd");
                vip_label_top_sub.setText(String.format("会员到期时间:%s", date));

                //更新设置页面
                LiveEventBus.get(liveEventKey, Integer.class).post(4);

                vip_label_top.setText("年度招聘会员");
            } else if (vip_type==3){
                //半年
                //续费
                if (vip_status ==4||vip_status>=6){
                    PrefsStore.setVipStatus(4);
                    PrefsStore.addVipDueTime(val);

                    vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_2));
                    String date= DateUtil.formatMillis(PrefsStore.getVipDueTime(),"yyyy-MM-dd");
                    vip_label_top_sub.setText(String.format("会员到期时间:%s", date));
                    vip_label_top.setText("年度招聘会员");
                    LiveEventBus.get(liveEventKey, Integer.class).post(4);
                }else{
                    PrefsStore.setVipStatus(5);
                    PrefsStore.addVipDueTime(val);

                    vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_1));
                    String date= DateUtil.formatMillis(PrefsStore.getVipDueTime(),"yyyy-MM-dd");
                    vip_label_top_sub.setText(String.format("会员到期时间:%s", date));
                    vip_label_top.setText("月度招聘会员");
                    LiveEventBus.get(liveEventKey, Integer.class).post(5);
                }
            }else if (vip_type==2){
                //季度
                //续费
                //判断 若原来是年度会员则仍然保持年度会员状态
                if (vip_status ==4||vip_status>=6){
                    PrefsStore.setVipStatus(4);
                    PrefsStore.addVipDueTime(val);

                    vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_2));
                    String date= DateUtil.formatMillis(PrefsStore.getVipDueTime(),"yyyy-MM-dd");
                    vip_label_top_sub.setText(String.format("会员到期时间:%s", date));
                    vip_label_top.setText("年度招聘会员");
                    LiveEventBus.get(liveEventKey, Integer.class).post(4);
                }else{
                    PrefsStore.setVipStatus(3);
                    PrefsStore.addVipDueTime(val);

                    vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_1));
                    String date= DateUtil.formatMillis(PrefsStore.getVipDueTime(),"yyyy-MM-dd");
                    vip_label_top_sub.setText(String.format("会员到期时间:%s", date));
                    vip_label_top.setText("月度招聘会员");
                    LiveEventBus.get(liveEventKey, Integer.class).post(3);
                }
            }else{
                //月度
                //续费
                //判断 原来是年度会员
                if (vip_status ==4||vip_status>=6){
                    PrefsStore.setVipStatus(4);
                    PrefsStore.addVipDueTime(val);

                    vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_2));
                    String date= DateUtil.formatMillis(PrefsStore.getVipDueTime(),"yyyy-MM-dd");
                    vip_label_top_sub.setText(String.format("会员到期时间:%s", date));
                    vip_label_top.setText("年度招聘会员");
                    LiveEventBus.get(liveEventKey, Integer.class).post(4);
                }else{

                    PrefsStore.setVipStatus(2);
                    PrefsStore.addVipDueTime(val);

                    vip_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vips_1));
                    String date= DateUtil.formatMillis(PrefsStore.getVipDueTime(),"yyyy-MM-dd");
                    vip_label_top_sub.setText(String.format("会员到期时间:%s", date));
                    vip_label_top.setText("月度招聘会员");
                    LiveEventBus.get(liveEventKey, Integer.class).post(2);
                }
            }
        }
    }

    private List<VipEntity> createEmptyVipList() {
        return new ArrayList<>();
    }

    /**
     * Starts as a non-null empty list until setVipList replaces it.
     */
    private List<VipEntity> vipEntities = createEmptyVipList();

    /**
     * Static, with the activity passed explicitly. It keeps the list and rebuilds the grid from
     * it.
     */
    public static void setVipList(VipServicesActivity activity, List<VipEntity> list) {
        activity.vipEntities = list;
        activity.setupVipGrid(list);
    }

    /**
     * Returns the stored list reference itself, which is the empty initial list if setVipList
     * never ran.
     */
    public static List<VipEntity> getVipList(VipServicesActivity activity) {
        return activity.vipEntities;
    }

    @SuppressLint("HandlerLeak")
    private class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_PAY_RESULT is handled; other what values are ignored.
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // msg.obj is the result map from PayTask.payV2, posted by the worker thread in
                    // initAliPayOrder; PayResult wraps it to read the status.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string 9000 counts as success and reports status 2. Every
                    // other status is treated as cancelled and passes 1, so onPayFinished does
                    // nothing beyond building the note.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        isPaySuccessful=true;
                        Logger.error("payresult","payResult:"+payResult);
                        Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
                        onPayFinished(1,2);
                    } else {
                        isPaySuccessful=false;
                        Toast.makeText(mContext,"已取消支付",Toast.LENGTH_SHORT).show();
                        onPayFinished(1,1);
                    }
                    break;
            }
        }
    }


    /**
     * 微信支付
     * @param title 订单标题
     * @param money 支付金额
     */
    private void initWxPayOrder(String title, float money){
        // The amount is sent as text with at most two decimals: 158.5 stays 158.5, and 1234
        // becomes 1,234 using the default locale's grouping.
        DecimalFormat mDecimalFormat = new DecimalFormat("###,###,###.##");
        String val = mDecimalFormat.format(money);
        JSONObject payParams=new JSONObject();
        payParams.put("title",title);
        payParams.put("val",val);
        payParams.put("uid",TeacherPrefs.getTeacherUid());
        // Everything after the order reply happens in this callback, so no WeChat request is made
        // until the server has returned the signed parameters.
        WebService.postJson("PayController/initWxPaymentOrderNo", payParams.toString(), body -> {
            Logger.error("pay","paySign:"+body);
            JSONObject json=new JSONObject();
            // Appending the current time gives each payment attempt its own event key, so each
            // attempt has its own channel.
            String payActionKey=String.format("%s_%s",EventKeys.payResultKey,System.currentTimeMillis());
            Logger.error("pay","支付前：Action："+payActionKey);
            json.put("action",payActionKey);
            // Registered before sendReq so the result has a listener. It is bound to the
            // activity's lifecycle, which needs mContext to be this activity. True reports status
            // 2; false shows a toast and passes 3.
            LiveEventBus.get(payActionKey, Boolean.class).observe((LifecycleOwner) mContext, aBoolean -> {
                if (aBoolean) {
                    Logger.error("pay","payresult"+":支付成功啦");
                    isPaySuccessful=true;
                    onPayFinished(0,2);
                }else{
                    isPaySuccessful=false;
                    Toast.makeText(mContext,"支付失败",Toast.LENGTH_SHORT).show();
                    onPayFinished(0,3);
                }
            });

            // Parsed with Gson using the type from WxPaymentTypeToken; order_no is kept for the
            // later report.
            BaseBean<PaymentWxEntity> bean=new Gson().fromJson(body,new WxPaymentTypeToken(VipServicesActivity.this).getType());
            PayReq request = new PayReq();
            Logger.error("pay","paySign:"+bean.getResponseEntity().toString());
            order_no=bean.getResponseEntity().getOrder_no();
            request.appId = bean.getResponseEntity().getAppid();
            request.partnerId = bean.getResponseEntity().getPartnerid();
            request.prepayId = bean.getResponseEntity().getPrepayid();
            request.packageValue = bean.getResponseEntity().getPackageX();
            request.nonceStr = bean.getResponseEntity().getNoncestr();
            request.timeStamp = bean.getResponseEntity().getTimestamp();
            request.sign = bean.getResponseEntity().getSign();
            //回调时用于匹配支付结果的标记
            request.extData=json.toJSONString();
            // extData carries the action key, so the payment result can be matched back to the
            // observer registered above.
            wxApi.sendReq(request);
        });
    }



    /**
     * 支付宝支付
     * @param title 订单标题
     * @param money 支付金额
     */
    private void initAliPayOrder(String title, float money){
        DecimalFormat mDecimalFormat = new DecimalFormat("###,###,###.##");
        String val = mDecimalFormat.format(money);
        JSONObject payParams=new JSONObject();
        payParams.put("title",title);
        payParams.put("val",val);
        payParams.put("vip_type",vip_type);
        payParams.put("token",TeacherPrefs.getTeacherToken());
        payParams.put("uid",TeacherPrefs.getTeacherUid());
        // As on the WeChat path, the order number is stored and the SDK call prepared only inside
        // the server reply.
        WebService.postJson("PayController/initAliPaymentOrderNo", payParams.toString(), body -> {
            Logger.error("pay","paySign:"+body);
            BaseBean<PaymentAliEntity> bean=new Gson().fromJson(body,new AliPaymentTypeToken(VipServicesActivity.this).getType());
            PaymentAliEntity.SignBean signEntity=bean.getResponseEntity().getSign();
            order_no=bean.getResponseEntity().getOrderinfo().getOut_trade_no();
            // An app id and at least one of the two keys are required. Without them a dialog is
            // shown and no payment starts, although order_no has already been stored.
            if (TextUtils.isEmpty(signEntity.getAppid()) || (TextUtils.isEmpty(signEntity.getRsa2()) && TextUtils.isEmpty(signEntity.getRsa1()))) {
                showMessage(mContext, getString(R.string.error_missing_appid_rsa_private));
                return;
            }
            // RSA2 is used whenever its key is present. The same flag picks both the sign_type
            // field and the key passed to buildSignParam.
            boolean rsa2 = !TextUtils.isEmpty(signEntity.getRsa2());
            JSONObject aliOrderInfo = buildAliOrderInfo(bean.getResponseEntity().getOrderinfo());
            Map<String ,String> packageParams=buildAliParams(signEntity.getAppid() , rsa2,aliOrderInfo);
            // The sent string uses URL-encoded values in map order, while the signature below
            // covers the sorted, unencoded pairs.
            String orderInfo = buildQueryString(packageParams);
            String sign = buildSignParam(packageParams ,rsa2 ? signEntity.getRsa2() : signEntity.getRsa1(), rsa2);
            String info = orderInfo + "&" + sign;
            // payV2 blocks until the user finishes in the Alipay screen, so it runs on a new
            // thread and the result map is handed to mHandler.
            Runnable payRunnable = () -> {
                PayTask aliPay = new PayTask(VipServicesActivity.this);
                Map<String, String> result = aliPay.payV2(info, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
        new Thread(payRunnable).start();
        });
    }


    public JSONObject buildAliOrderInfo(PaymentAliEntity.OrderinfoBean bean) {
        // Copies the six order fields from the server reply into the JSON that becomes
        // biz_content.
        JSONObject jsonParams=new JSONObject();
        jsonParams.put("timeout_express",bean.getTimeout_express());
        jsonParams.put("product_code",bean.getProduct_code());
        jsonParams.put("total_amount",bean.getTotal_amount());
        jsonParams.put("subject",bean.getSubject());
        jsonParams.put("body",bean.getBody());
        jsonParams.put("out_trade_no",bean.getOut_trade_no());
        return  jsonParams;
    }

    public static void showMessage(Context context, String msg) {
        // Shows msg in a dialog with only a confirm button and no dismiss action.
        showAlertDialog(context, msg, null);
    }

    public static void showAlertDialog(Context context, String msg, DialogInterface.OnDismissListener onDismissListener) {
        // The dialog is shown only on API 17 and above; on older devices nothing appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(msg)
                    .setPositiveButton(R.string.confirm, null)
                    .setOnDismissListener(onDismissListener);
            builder.show();
        }
    }
    private String buildQueryPair(String key,String value,boolean isEncoding){
        // Produces key=value and URL-encodes only the value as UTF-8 when asked, e.g. a b&c
        // becomes a+b%26c. If UTF-8 is unsupported, the raw value is used.
        StringBuilder sb=new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncoding){
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        }else{
            sb.append(value);
        }
        return sb.toString();
    }




    public String buildSignParam(Map<String ,String> param ,String RSA,boolean isRSA2) {
        // The keys are sorted so the signed text has a fixed order. Pairs are joined with &
        // unencoded, signed by SignUtils with the given key and type, and the signature is
        // URL-encoded. An empty map throws IndexOutOfBoundsException at size-1; an encoding
        // failure gives just sign=.
        List<String> keys = new ArrayList<>(param.keySet());
        Collections.sort(keys);

        StringBuilder builder=new StringBuilder();
        // The loop stops one short, so the last pair is appended below without a trailing &.
        for (int i = 0; i <keys.size()-1; i++) {
            String key = keys.get(i);
            String value = param.get(key);
            String pair=buildQueryPair(key,value,false);
            builder.append(pair);
            builder.append("&");
        }
        String key = keys.get(keys.size()-1);
        String value = param.get(key);
        String pair=buildQueryPair(key,value,false);
        builder.append(pair);
        String signString= SignUtils.sign(builder.toString() ,RSA,isRSA2);
        try {
            signString =  URLEncoder.encode(signString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            signString="";
        }
        return "sign="+signString;
    }


    public String buildQueryString(Map<String ,String> param) {
        // Pairs are joined with encoded values in HashMap iteration order, which is not sorted.
        // Like buildSignParam, it reads the last key at size-1 and throws on an empty map.
        List<String> keys = new ArrayList<>(param.keySet());
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i <keys.size()-1; i++) {
            String key = keys.get(i);
            String value = param.get(key);
            String pair=buildQueryPair(key,value,true);
            builder.append(pair);
            builder.append("&");
        }
        String key = keys.get(keys.size()-1);
        String value = param.get(key);
        String pair=buildQueryPair(key,value,true);
        builder.append(pair);
        return  builder.toString();
    }

    public Map<String,String> buildAliParams(String appid ,boolean isRSA2,JSONObject orderInfo){
        String SIGN_TYPE_RSA="RSA";
        String SIGN_TYPE_RSA2="RSA2";
        // Holds the seven request fields in a HashMap. sign_type is RSA2 or RSA to match the key
        // buildSignParam uses, and biz_content is the order JSON as a string.
        Map<String, String> params =new HashMap<>();
        params.put("app_id", appid);
        params.put("biz_content", orderInfo.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", isRSA2? SIGN_TYPE_RSA2 : SIGN_TYPE_RSA);
        params.put("timestamp", "2016-07-29 16:55:53");
        params.put("version", "1.0");
        return params;
    }

    
}
