/*
 * Handles the server reply to an enterprise authentication submission for
 * EnterpriseAuthenticateActivity. It parses the JSON reply and shows a toast: the data text when
 * code is 0, and the msg text otherwise. When the data text contains the word for success, it
 * replaces the upload preview with a default image and sets the status label to pending review.
 */
package app.teacher.listener;

import android.util.Log;
import android.widget.Toast;

import app.data.util.WebService;
import app.util.RequestOptionsCache;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.EnterpriseAuthenticateActivity;

public class EnterpriseAuthResultCallback implements WebService.ResponseListener{
    private final EnterpriseAuthenticateActivity activity;

    public EnterpriseAuthResultCallback(EnterpriseAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.e("返回数据",result);
        JSONObject json = JSON.parseObject(result);
        int code = json.getIntValue("code");
        String msg;
        if (code == 0){
            msg = json.getString("data");
        }else{
            msg = json.getString("msg");
        }
        Toast.makeText(EnterpriseAuthenticateActivity.getPermissionContext(activity),msg,Toast.LENGTH_SHORT).show();
        String data = json.getString("data");
        // This check does not look at code, so any reply whose data text contains the success word
        // updates the preview and the label. A missing data field leaves both untouched.
        if (data != null && data.contains("成功")){//证实已经提交成功
            //显示一个默认的图片
            Glide.with(EnterpriseAuthenticateActivity.getPickerContext(activity))
                    .load(Integer.valueOf(R.mipmap.xtx))
                    .apply(RequestOptionsCache.getInstance().defaultErrorOptions())
                    .into(EnterpriseAuthenticateActivity.getUploadPhotoIv(activity));
            EnterpriseAuthenticateActivity.getUploadMessageTv(activity).setText("待审核");//修改提示文案
        }

    }
}
