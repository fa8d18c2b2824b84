/*
 * Handles the reply to a set-password request. On code 0 it shows the returned data text and, when
 * that text contains the success word, records in TeacherPrefs that the user has a password.
 */
package app.teacher.listener;

import android.util.Log;
import android.widget.Toast;

import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.SetPasswordActivity;

public class SetPasswordResultCallback implements WebService.ResponseListener {
    private final SetPasswordActivity activity;

    public SetPasswordResultCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.e("code", result);
        JSONObject json = JSON.parseObject(result);
        // A non-zero code shows nothing and leaves the stored password flag as it was.
        if (json.getInteger("code") == 0) {
            final String data = json.getString("data");
            if (data.contains("成功")) {
                TeacherPrefs.setHasPassword(true);
            }
            Toast.makeText(activity.mContext, data, Toast.LENGTH_SHORT).show();
        }
    }
}
