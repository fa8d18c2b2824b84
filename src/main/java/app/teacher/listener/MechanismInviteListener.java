/*
 * Handles the server reply to inviting a contact to a company. It logs the raw JSON, then toasts
 * the data text on code 0 or the msg text otherwise. When the data text contains 成功, it builds a
 * photo URL from the user id, saves it in TeacherPrefs and posts it on the LiveEventBus channel
 * for the company contact photo.
 */
package app.teacher.listener;

import android.util.Log;
import android.widget.Toast;

import app.data.model.AppConstants;
import app.data.model.EventKeys;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.ui.activity.MechanismContactsActivity;

public class MechanismInviteListener implements WebService.ResponseListener {
    public final MechanismContactsActivity activity;
    public final String userId;

    public MechanismInviteListener(MechanismContactsActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onResult(String json) {
        Log.e("返回数据", json);
        JSONObject jsonObject = JSON.parseObject(json);
        int code = jsonObject.getIntValue("code");
        Toast.makeText(MechanismContactsActivity.contextOfActivity(activity), code == 0 ? jsonObject.getString("data") : jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
        String data = jsonObject.getString("data");
        // This check looks only at data, not at code, so the follow-up steps depend on the message
        // text.
        if (data != null && data.contains("成功")) {
            // The user id is appended directly after the prefix, with no separator added.
            String photoUrl = String.format("%s%s", AppConstants.PHOTO_URL_PREFIX, userId);
            TeacherPrefs.setCompanyLinkmanPhoto(photoUrl);
            LiveEventBus.get(EventKeys.COMPANY_LINKMAN_PHOTO, String.class).post(photoUrl);
        }
    }
}
