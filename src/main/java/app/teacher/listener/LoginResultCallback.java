/*
 * Handles the response that reports the latest lock time and its duration for the account screen.
 * When code is 0, locktime is converted to epoch seconds and the elapsed time is compared with
 * duration. Once the lock has expired, the activity is asked to send the code after a delay.
 * Otherwise a toast and an alert dialog are shown, and each dialog button dismisses the activity's
 * progress dialog.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.data.util.WebService;
import app.ui.dialog.CustomAlertDialog;
import app.util.DateUtil;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.MyAccountActivity;

public class LoginResultCallback implements WebService.ResponseListener {

    public final MyAccountActivity activity;

    public LoginResultCallback(MyAccountActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult(String result) {

        Logger.error("login", "result:" + result);
        JSONObject object = JSON.parseObject(result);
        int code = object.getIntValue("code");

        // A nonzero code does nothing here, leaving the progress dialog as it was.
        if (code == 0) {
            JSONObject data = object.getJSONObject("data");

            String locktime = data.getString("locktime");
            long duration = data.getLongValue("duration");

            Logger.error("login", String.format("最新查封时间：%s,持续：%s秒", locktime, duration));
            // locktime must match yyyy-MM-dd HH:mm:ss to convert to seconds.
            long seconds = DateUtil.toSeconds(locktime, "yyyy-MM-dd HH:mm:ss");
            Logger.error("login", String.format("最新查封时间：%s,持续：%s秒", seconds, duration));

            Logger.error("login", String.format("最新查封时间：%s,当前时间：%s：%s秒", seconds, System.currentTimeMillis() / 1000, duration));
            // Example: locktime at second 1000 with duration 60 and the current time 1061 gives 61
            // > 60, so sending proceeds; at 1060 the elapsed 60 is not greater, so the dialog is
            // shown.
            if (System.currentTimeMillis() / 1000 - seconds > duration) {

                MyAccountActivity.callSendCodeAfterDelay(activity);

            } else {

                Toast.makeText(MyAccountActivity.getContext(activity), "网络连接失败", Toast.LENGTH_SHORT).show();

                CustomAlertDialog dialog = new CustomAlertDialog(MyAccountActivity.getContext(activity)).builder();
                dialog.setTitle("系统提示");
                dialog.setMsg("短信发送失败，请稍后再试！");
                dialog.setPositiveButton("联系客服", v -> {

                    Toast.makeText(MyAccountActivity.getContext(activity), "联系客服", Toast.LENGTH_SHORT).show();

                    activity.progressDialog.dismiss();
                });
                dialog.setNegativeButton("取消", v -> {

                    Toast.makeText(MyAccountActivity.getContext(activity), "取消", Toast.LENGTH_SHORT).show();
                    activity.progressDialog.dismiss();
                });
                dialog.show();
            }
        }
    }

}
