/*
 * Splash screen. Once the privacy agreement is accepted, it posts device and account data to the
 * configuration endpoint and acts on the reply. On success it stores the new token and update
 * info, may refresh the local advertisement and home-function tables, and may show a timed splash
 * ad. On an expired login it clears the account. pendingTaskCount rises when one of these
 * background jobs starts and falls as each finishes. Static accessors expose that counter, the
 * handler, the jump runnable and needSignIn to code that holds the activity. enterMain picks
 * MainActivity or LoginActivity from account state and finishes this screen two seconds later.
 */
package com.pelnono.teacher.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.chat.im.AppConfig;
import app.data.model.AppConstants;
import app.data.util.AgreementPrefs;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.DeviceUuid;
import app.data.util.PrefsStore;
import app.data.util.ResponseChecker;
import app.data.util.TeacherPrefs;
import app.data.util.VersionPrefs;
import app.data.util.VipStore;
import app.data.util.WebService;
import app.ui.WelcomeCountdownTask;
import app.ui.WelcomeSyncCallback;
import app.ui.dialog.AuthorizationDialog;
import app.ui.dialog.CustomAlertDialog;
import app.util.CommonUtils;
import app.util.Logger;
import app.util.RequestOptionsCache;

import com.bumptech.glide.Glide;

import cn.jpush.im.android.api.JMessageClient;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.library.entity.Config;
import com.pelnono.library.widget.CountDownView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.AdvertiseEntity;
import com.pelnono.teacher.db.entity.HomeFuncEntity;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.UserPrivacyPolicyAuthorizationActivity;

/**
 * APP欢迎页面
 */
public class WelcomeActivity extends AppCompatActivity {

    public Context mContext = this;

    /**
     * Set from the "signin" field of the configuration reply; true until then.
     */
    public boolean needSignIn = true;

    /**
     * Background jobs begun but not yet finished. It is raised in syncConfiguration, and lowered
     * in the sync callbacks and onAdFinished.
     */
    public int pendingTaskCount = 0;

    public AuthorizationDialog dialog;

    public ImageView adImageView;

    public CountDownView skipCountDownView;

    /**
     * Runs jumpRunnable; onDestroy clears its queue so no queued jump runs after the activity is
     * gone.
     */
    public Handler handler = new Handler();

    /**
     * Set only once the agreement is accepted. If the user is sent to the agreement screen, it
     * stays false, so init runs again on the next onResume.
     */
    private boolean initStarted = false;

    public Runnable jumpRunnable = new WelcomeCountdownTask(this);

    /**
     * 同步聊天通信的信息
     */
    private void loginJMessage(){
        // Logs into JMessage with the stored teacher credentials; WelcomeSyncCallback receives the
        // result.
        JMessageClient.login(TeacherPrefs.getTeacherJid(), TeacherPrefs.getTeacherJpd(), new WelcomeSyncCallback(this));
    }

    /**
     * 同步配置信息
     */
    private void syncConfiguration(){
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token",TeacherPrefs.getTeacherToken());
        object.put("signtype",TeacherPrefs.getTeacherSignType());
        object.put("datatype","SynchronizeConfigurationInformation");
        object.put("brand", Build.BRAND);
        object.put("model", Build.MODEL);
        object.put("vercode", AppInfoUtils.getAppVersionCode(mContext));
        object.put("vername", AppInfoUtils.getAppVersionName(mContext));
        object.put("deviceid",DeviceUuid.getInstance(mContext).getUuidString());
        object.put("devicemodel","Android");
        object.put("system_version", Build.VERSION.RELEASE);
        // 日志中不输出token
        JSONObject logObject = (JSONObject) object.clone();
        logObject.remove("token");
        Logger.error("config-welcome",logObject.toJSONString());
        WebService.postJson("ConfigurationController/main", object.toJSONString(), result -> {
            /*
            返回码 0:成功，266344：登录已经失效，需要跳转到登录页面重新登录
            */
            JSONObject logResult = JSON.parseObject(result);
            // The token is stripped from a separately parsed copy used only for logging, so
            // object1 below keeps it.
            if(logResult != null && logResult.get("data") instanceof JSONObject){
                logResult.getJSONObject("data").remove("token");
            }
            Logger.error("config-welcome",String.valueOf(logResult));
            JSONObject object1 = JSON.parseObject(result);
            // Any code other than 0 and 266344 falls through to the error dialog.
            if(object1.getIntValue("code")==0){
                JSONObject resultObject = object1.getJSONObject("data");
                String token = resultObject.getString("token");
                TeacherPrefs.setTeacherToken(token);
                if(AppUtils.isMechanismType()){
                    int vipPrice = resultObject.getIntValue("vip"); //机构Vip信息，1为开通，0为不开通
                    // Any positive "vip" value opens the channel; 0 or missing closes it.
                    PrefsStore.setOpenVipChannel(vipPrice>0);
                }
                int advertiseVersion = resultObject.getIntValue("advertise");
                if(advertiseVersion>0){
                    // The counter is raised before the request starts, matching the decrement in
                    // that request's callback.
                    pendingTaskCount++;
                    //拉取广告，更新本地广告数据库
                    syncAdvertise();
                }
                int funcVersion = resultObject.getIntValue("func");
                if(funcVersion>0){
                    pendingTaskCount++;
                    //拉取功能，更新本地功能数据库
                    syncHomeFunctions();
                }

                // A positive "sadv" both switches the splash ad on and is appended to the ad URL
                // in showSplashAd.
                int isAdvertise = resultObject.getIntValue("sadv");
                if(isAdvertise>0){
                    pendingTaskCount++;
                    showSplashAd(isAdvertise);
                }

                int updatableVersion = resultObject.getIntValue("updatebleversion");
                int currentVersion = AppInfoUtils.getAppVersionCode(mContext);
                final boolean isForce = resultObject.getIntValue("isforce") > 0;
                // For example, server 42 and installed 40 store 42 and the "isforce" flag, so
                // MainActivity later starts an update. Server 40 stores 40 and false, so
                // MainActivity's "stored > installed" check fails.
                if(updatableVersion>currentVersion){

                    VersionPrefs.setVersionCode(updatableVersion);
                    VersionPrefs.setForceUpdate(isForce);
                }else{
                    VersionPrefs.setVersionCode(currentVersion);
                    VersionPrefs.setForceUpdate(false);
                }

                needSignIn = resultObject.getIntValue("signin") > 0;
                // Queues jumpRunnable on the handler instead of running it inline; onDestroy can
                // still remove it.
                handler.postDelayed(jumpRunnable,0);
            }else if(object1.getIntValue("code")==266344){
                // Account data and VIP counters are cleared. enterMain(true) then sends the user
                // to LoginActivity if no user type remains.
                TeacherPrefs.clearTeacherData();
                VipStore.resetCounters();
                enterMain(true);
            }else{
                CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
                dialog.setTitle("错误提示");
                dialog.setMsg(String.format("%s\n错误代码：%s", object1.getString("msg"), object1.getIntValue("code")));
                // "退出" exits the app; "取消" only closes the dialog and leaves the splash screen as
                // it is.
                dialog.setPositiveButton("退出", v -> AppInfoUtils.exitApp(mContext));
                dialog.setNegativeButton("取消", v -> {
                });
                dialog.show();
            }
        });
    }

    /**
     * Called by the countdown end, the skip tap, and any ad reply that is not shown; each call
     * lowers the count by one.
     */
    private void onAdFinished() {
        pendingTaskCount--;
        Logger.error("wel","object:null 没有广告啦");
    }

    /**
     * Replaces the local AdvertiseEntity table with the server's advertisement list.
     */
    private void syncAdvertise(){
        JSONObject object = new JSONObject();
        object.put("datatype","getHomeAdvertiseListInfo");
        object.put("vercode", AppInfoUtils.getAppVersionCode(mContext));
        object.put("vername", AppInfoUtils.getAppVersionName(mContext));
        object.put("deviceid", new DeviceUuid(mContext).getDeviceUuid());
        WebService.postJson("AdvertiseController/main", object.toJSONString(), result -> {
            // 无论成功与否这项同步都已结束，否则启动页一直等下去
            pendingTaskCount--;
            Gson gson = new Gson();
            // The reply is parsed only after ResponseChecker accepts it.
            Boolean isTransOk = ResponseChecker.isValid(mContext,gson,result);
            if(isTransOk){
                JSONObject responseObject = (JSONObject) JSON.parse(result);
                if(responseObject.getIntValue("code")==0){
                    JSONArray array = responseObject.getJSONArray("data");
                    // An empty list leaves the stored ads as they are; only a non-empty list
                    // clears and refills the table.
                    if(array.size()>0){
                        //先清空表
                        new Delete().from(AdvertiseEntity.class).execute();

                        // All inserts share one transaction. endTransaction in finally commits
                        // only if setTransactionSuccessful was reached; otherwise the inserts roll
                        // back.
                        ActiveAndroid.beginTransaction();
                        try {
                            for(int i=0,len = array.size();i<len;i++){
                                JSONObject adItem = array.getJSONObject(i);
                                AdvertiseEntity entity = new AdvertiseEntity();
                                entity.setAdvertise_identifier(adItem.getString("identifier"));
                                entity.setTitle(adItem.getString("title"));
                                entity.setImgurl(adItem.getString("imgurl"));
                                entity.setShowtype(adItem.getInteger("shotype"));
                                entity.setWeburl(adItem.getString("weburl"));
                                entity.setRelease_datetime(adItem.getLong("releasetime"));
                                entity.setEndtime(adItem.getLong("endtime"));
                                entity.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        }finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the local HomeFuncEntity table with the server's home-function list, in the same
     * way as syncAdvertise.
     */
    private void syncHomeFunctions(){
        JSONObject object = new JSONObject();
        object.put("datatype","getHomeFunctionListInfo");
        object.put("deviceid", new DeviceUuid(mContext).getDeviceUuid());
        WebService.postJson("FunctionController/main", object.toJSONString(), result -> {
            Logger.error("func","Funcs:"+result);
            // Lowered before any parsing, so the count still falls if the reply is invalid.
            pendingTaskCount--;
            Gson gson = new Gson();
            Boolean isTransOk = ResponseChecker.isValid(mContext,gson,result);
            if(isTransOk){
                JSONObject responseObject = (JSONObject) JSON.parse(result);
                JSONArray array = responseObject.getJSONArray("data");
                // An empty list keeps the existing functions.
                if(array.size()>0){

                    //先清空表
                    new Delete().from(HomeFuncEntity.class).execute();

                    // Same transaction pattern as the advertisement inserts.
                    ActiveAndroid.beginTransaction();
                    try {
                        for(int i=0,len = array.size();i<len;i++){
                            JSONObject funcItem = array.getJSONObject(i);

                            HomeFuncEntity entity = new HomeFuncEntity();
                            entity.setFunction_identifier(funcItem.getString("identifier"));

                            entity.setTitle(funcItem.getString("title"));
                            entity.setImgurl(funcItem.getString("imgurl"));
                            entity.setOnline(funcItem.getInteger("online"));
                            entity.setTarget(funcItem.getString("target"));

                            entity.setSubtitle(funcItem.getString("subtitle"));
                            entity.setDescription(funcItem.getString("description"));
                            entity.setWeburl(funcItem.getString("weburl"));
                            entity.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    }finally {
                        ActiveAndroid.endTransaction();
                    }
                }
            }
        });
    }

    /**
     * version is the "sadv" value from the configuration reply, used as the URL suffix.
     */
    private void showSplashAd(int version){
        WebService.getJson(AppConstants.SPLASH_ADVERTISE_URL + version, result -> {
            Logger.error("wel","result:"+result);
            Logger.error("wel","result:"+result);
            JSONObject object = JSON.parseObject(result);
            // A non-zero code, a missing "data" or an "effective" value of 0 or less ends the ad
            // job at once through onAdFinished.
            if(object.getIntValue("code")==0) {
                if (object.containsKey("data")) {
                    JSONObject data = object.getJSONObject("data");
                    int effective = data.getIntValue("effective");
                    Logger.error("wel","object:"+data.toJSONString());
                    Logger.error("wel","object:"+"duration:"+data.getString("duration"));
                    Logger.error("wel","object:"+"img:"+data.getString("img"));
                    if (effective > 0) {
                        final int duration = data.getIntValue("duration");
                        final String url = data.getString("url");
                        final String img = data.getString("img");
                        Logger.error("wel","object:"+"url:"+url);
                        Logger.error("wel","object:"+"img:"+img);
                        // The image and the click-through link are each optional. A blank img
                        // leaves the view unchanged; a blank url leaves it without a click action.
                        if(!CommonUtils.isBlank(img)){
                            Glide.with(mContext)
                                    .load(img)
                                    .apply(RequestOptionsCache.getInstance().plainOptions())
                                    .into(adImageView);
                        }
                        if(!CommonUtils.isBlank(url)){
                            // Opens the link with ACTION_VIEW, so the system chooses the app that
                            // handles the URL.
                            adImageView.setOnClickListener(view -> {
                                Intent action = new Intent();
                                action.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(url);
                                action.setData(content_url);
                                startActivity(action);
                            });
                        }
                        // duration is in milliseconds and is turned into whole seconds by integer
                        // division; for example, 3500 gives 3.
                        skipCountDownView.setCountdownTime(duration / 1000);
                        skipCountDownView.setVisibility(View.VISIBLE);
                        skipCountDownView.setText("跳过");
                        skipCountDownView.startCountDown();
                        // Both the countdown ending and the skip tap call onAdFinished.
                        skipCountDownView.setAddCountDownListener(() -> {
                            onAdFinished();
                        });
                        skipCountDownView.setOnClickListener(view -> onAdFinished());
                    } else {
                        onAdFinished();
                    }
                } else {
                    onAdFinished();
                }
            }else{
                onAdFinished();
            }
        });
    }

    /**
     * Static accessors let code that holds the activity read its counter, handler, runnable and
     * sign-in flag.
     */
    public static int getPendingTaskCount(WelcomeActivity mWelcomeActivity) {
        return mWelcomeActivity.pendingTaskCount;
    }

    public static Handler getHandler(WelcomeActivity mWelcomeActivity) {
        return mWelcomeActivity.handler;
    }

    public static Runnable getJumpRunnable(WelcomeActivity mWelcomeActivity) {
        return mWelcomeActivity.jumpRunnable;
    }

    public static boolean isNeedSignIn(WelcomeActivity mWelcomeActivity) {
        return mWelcomeActivity.needSignIn;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init() {
        // Nothing is synced until the agreement is accepted; until then the agreement screen opens
        // instead.
        if(AgreementPrefs.isAgreementAuthorized(mContext)){
            initStarted = true;
            if(AppUtils.hasUserType()){
                syncConfiguration();
            }else{
                // Users without a user type skip the sync and reach enterMain(true) after 10 ms,
                // which opens LoginActivity.
                new Handler().postDelayed(() -> enterMain(true), 10);
            }
        }else{
            startActivity(new Intent(mContext, UserPrivacyPolicyAuthorizationActivity.class));
        }
    }

    private void enterMain(boolean isBind) {
        Logger.error("sadv","这里开始进入到主界面哦!");
        Intent intent = new Intent();
        // A logged-in user also gets the JMessage login before MainActivity opens. Otherwise
        // isBind chooses LoginActivity (true) or MainActivity (false).
        if(AppUtils.hasUserType()){
            loginJMessage();
            intent.setClass(mContext, MainActivity.class);
        }else if(isBind){
            intent.setClass(mContext, LoginActivity.class);
        }else{
            intent.setClass(mContext, MainActivity.class);
        }
        startActivity(intent);
        // The splash stays alive two seconds after the next screen starts, then finishes itself.
        new Handler().postDelayed(this::finish,2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout extends under a transparent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            View decorView = window.getDecorView();
            //设置DecorView的OnApplyWindowInsetsListener，去掉顶部的inset
            decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                // Default inset handling runs first. Then the top inset is replaced with 0, so
                // content is not pushed below the status bar; left, right and bottom are kept.
                WindowInsets defaultInsets = view.onApplyWindowInsets(windowInsets);
                //返回修改后的inset
                return defaultInsets.replaceSystemWindowInsets(defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            // Asks for insets to be dispatched again so the new listener applies.
            ViewCompat.requestApplyInsets(decorView);

            // 状态栏设置为透明
            window.setStatusBarColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }

        setContentView(R.layout.activity_welcome);

        skipCountDownView = findViewById(R.id.count_down_2);

        // Server host and port come from resources and are applied through AppConfig, before any
        // request is sent.
        Config.Builder mainConfig = new Config.Builder();
        mainConfig.setPATH(getString(R.string.server_host));
        mainConfig.setPort(getResources().getInteger(R.integer.server_port));
        mainConfig.setDebug(true);
        Log.e("config",mainConfig.toString());
        AppConfig.applyConfig(mainConfig);

        // A skip tap before any ad appears also lowers the counter.
        skipCountDownView.setOnClickListener(view -> onAdFinished());

        adImageView = findViewById(R.id.iv_ad);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error("tag","WelcomeActivity onResume()...");
        // Repeated resumes do nothing once init has actually started.
        if(!initStarted){
            init();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued jumpRunnable posts so none fire after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static wrapper so code holding the activity can call enterMain.
     */
    public static void navigateToMain(WelcomeActivity mWelcomeActivity, boolean isBind) {
        mWelcomeActivity.enterMain(isBind);
    }

}
