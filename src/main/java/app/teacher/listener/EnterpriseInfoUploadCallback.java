/*
 * Receives the OkHttp result of uploading an enterprise logo for EnterpriseInfoActivity. Both
 * callbacks move their UI work into runOnUiThread because OkHttp calls them on a worker thread,
 * and the body string is read before that switch. A reply that fails to parse counts as status -1.
 * Any non-zero status or blank fileUrl ends in an upload-failed toast instead of a logo update.
 */
package app.teacher.listener;

import android.util.Log;
import android.widget.Toast;

import app.util.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.EnterpriseInfoActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * Handles the logo upload result. On success it removes the scheme and host from the returned URL
 * and passes the path to updateLogo.
 */
public class EnterpriseInfoUploadCallback implements Callback {
    private final EnterpriseInfoActivity activity;

    public EnterpriseInfoUploadCallback(EnterpriseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("okhttpupload", "error------> " + e.getMessage());
        activity.runOnUiThread(() ->{
            Toast.makeText(EnterpriseInfoActivity.getAppContext(activity), "上传失败" + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        });

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String s = response.body().string();
        Log.i("okhttpupload", "response------> " + s);
        activity.runOnUiThread(() ->{

            JSONObject receiveObj;
            try {
                receiveObj = JSON.parseObject(s);
            } catch (RuntimeException ex) {
                receiveObj = null;
            }
            int status = receiveObj == null ? -1 : receiveObj.getIntValue("status");
            if (status == 0) {
                String fileUrl = receiveObj.getString("fileUrl");
                if (!CommonUtils.isBlank(fileUrl)) {
                    int index = fileUrl.indexOf("//");

                    System.out.println(index);

                    fileUrl = fileUrl.substring(fileUrl.indexOf("/", index + 2) + 1);
                    EnterpriseInfoActivity.updateLogo(activity,fileUrl);
                } else {
                    Toast.makeText(EnterpriseInfoActivity.getActivityContext(activity), "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(EnterpriseInfoActivity.getHostContext(activity), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
