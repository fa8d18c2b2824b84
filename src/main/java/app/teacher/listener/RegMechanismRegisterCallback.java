/*
 * Handles the server reply to an institution registration. On code 0, it saves the returned phone,
 * uid, email and username to the teacher preferences and sets the sign type. It then starts
 * uploads for any chosen images, syncs configuration and registers a chat account based on the
 * uid. Next it shows the registered details; confirming runs a timed loading sequence that closes
 * the choice and login screens and opens the main screen. Any other code shows the server message
 * with a button that closes the choice screen and this one.
 */
package app.teacher.listener;

import android.content.Intent;
import android.os.Handler;

import app.data.util.ApiResponse;
import app.data.util.AppUtils;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.chat.im.ImAccountManager;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.LoadingDialog;
import app.util.CommonUtils;
import app.util.Logger;

import com.google.gson.Gson;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.ChoiseActivity;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.RegMechanismActivity;

/**
 * RegMechanism 注册提交的回调。
 */
public class RegMechanismRegisterCallback implements WebService.ResponseListener {

    private final RegMechanismActivity activity;

    public RegMechanismRegisterCallback(RegMechanismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Logger.error("regist", response);
        // The reply is read twice. Gson reads code and msg through the type token, and the fields
        // below are pulled from the raw text by key.
        ApiResponse result = new Gson().fromJson(response, new ResultTypeToken(this).getType());
        if (result.getCode() == 0) {
            String uid = RecruitJsonParser.getFirstString(response, "uid");
            String loginPhone = RecruitJsonParser.getFirstString(response, "phone");
            TeacherPrefs.setTeacherPhone(loginPhone);
            TeacherPrefs.setTeacherSignType("mechainsm");
            TeacherPrefs.setTeacherUid(uid);
            String userEmail = RecruitJsonParser.getFirstString(response, "email");
            TeacherPrefs.setTeacherEmail(userEmail);
            String userName = RecruitJsonParser.getFirstString(response, "username");
            TeacherPrefs.setTeacherUsername(userName);
            //注册完以后就要携带图片信息上传咯
            if (!CommonUtils.isBlank(RegMechanismActivity.getPhotoUrl(activity))) {
                // 返回uid，直接上传图片
                RegMechanismActivity.uploadPhotoOf(activity, RegMechanismActivity.getPhotoUrl(activity), uid, activity.logoType);
            }
            // Each stored image URL is uploaded with its own type constant. The type decides which
            // preference the upload callback later fills.
            if (!CommonUtils.isBlank(RegMechanismActivity.getLogoUrl(activity))) {
                RegMechanismActivity.uploadPhotoOf(activity, RegMechanismActivity.getLogoUrl(activity), uid, activity.linkManPhotoType);
            }
            RegMechanismActivity.syncConfigurationOf(activity, uid);
            // 注册 IM 帐号
            String username = AppUtils.mechanismKey(uid);
            // The chat account name and password are both built from the uid through helper
            // methods, and the school name becomes its nickname.
            String encodedPwd = AppUtils.encodeValue(uid);
            String nickName = RegMechanismActivity.getSchoolName(activity);
            ImAccountManager.getInstance().registerWithNickname(username, encodedPwd, nickName);
            CustomAlertDialog dialog = new CustomAlertDialog(RegMechanismActivity.getPermissionContext(activity)).builder();
            dialog.setTitle("您注册的信息如下：");
            dialog.setMsg(String.format("登录账号：%s\n学校名称：%s",
                    RegMechanismActivity.getTel(activity), RegMechanismActivity.getNameTextView(activity).getText().toString().trim()));
            dialog.setPositiveButton("确定", view -> {
                // The loading dialog cannot be dismissed by touch or back, and its dismissal
                // finishes this activity.
                final LoadingDialog loading = new LoadingDialog(RegMechanismActivity.getRequestContext(activity)).builder();
                loading.setCanceledOnTouchOutside(false);
                loading.setCancelable(false);
                loading.showLoading("正在登录……");
                loading.show();
                loading.setOnDismissListener(dialog_ -> {
                    activity.finish();
                });
                final Intent intent = new Intent(RegMechanismActivity.getDialogContext(activity), MainActivity.class);
                // Timing: one second after confirming, the dialog shows the success state and the
                // choice and login screens are closed. One second after that, the main screen
                // starts.
                new Handler().postDelayed(() -> {
                    loading.showStateWithResource("登录成功", R.mipmap.load_smile);
                    // 关闭选择页和登录页
                    FinishActivityHelper.getInstance().finishActivitiesOfClass(ChoiseActivity.class);
                    FinishActivityHelper.getInstance().finishActivitiesOfClass(LoginActivity.class);
                    new Handler().postDelayed(() -> {
                        activity.startActivity(intent);
                    }, 1000);
                }, 1000);
            });
            dialog.show();
        } else {
            CustomAlertDialog dialog = new CustomAlertDialog(RegMechanismActivity.getEventContext(activity)).builder();
            dialog.setTitle("系统提示");
            dialog.setMsg(result.getMsg());
            // The failure path only offers a way back: it closes the choice screen and then
            // finishes this activity.
            dialog.setPositiveButton("返回登录", view -> {
                FinishActivityHelper.getInstance().finishActivitiesOfClass(ChoiseActivity.class);
                activity.finish();
            });
            dialog.show();
        }
    }
}
