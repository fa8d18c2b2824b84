/*
 * Handles the reply to a resume unlock request. It logs the raw reply and shows a success toast
 * only when the reply confirms the unlock.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.util.Logger;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

/**
 * 简历解锁回调
 */
public class ResumeUnlockCallback implements WebService.ResponseListener {
    private final ResumePreviewActivity activity;
    
    public ResumeUnlockCallback(ResumePreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(String resp) {
        Logger.error("see", resp);
        JSONObject jsonObject = JSON.parseObject(resp);
        // The toast needs all three: code 0, a data key, and data read as an int above zero. A
        // reply failing any check is logged and otherwise ignored.
        if (jsonObject.getIntValue("code") == 0) {
            if (jsonObject.containsKey("data")) {
                if (jsonObject.getIntValue("data") > 0) {
                    Toast.makeText(ResumePreviewActivity.getActivityContext(activity), "成功解锁该份简历", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
