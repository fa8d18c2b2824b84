/*
 * OkHttp callback for the contact screen's image upload. OkHttp delivers these callbacks off the
 * main thread, so every toast and activity update is posted with runOnUiThread. A failure toasts
 * the exception message. A response is read to a string and parsed as JSON; when status is 0 and
 * fileUrl is non-blank, the path after the host is handed to the activity to update education
 * info.
 */
package app.teacher.listener;

import android.util.Log;
import android.widget.Toast;

import app.util.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.MechanismContactsActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class MechanismUploadCallback implements Callback {
    public final MechanismContactsActivity activity;

    public MechanismUploadCallback(MechanismContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        Log.i("okhttpupload", "error------> " + e.getMessage());
        activity.runOnUiThread(() -> Toast.makeText(MechanismContactsActivity.contextFor(activity), "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body is read here on the callback thread, because string() consumes the stream and
        // can be called only once.
        final String responseBody = response.body().string();
        Log.i("okhttpupload", "response------> " + responseBody);
        activity.runOnUiThread(() -> {
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(responseBody);
            } catch (RuntimeException ex) {
                jsonObject = null;
            }
            if (jsonObject != null && jsonObject.getIntValue("status") == 0) {
                String fileUrl = jsonObject.getString("fileUrl");
                if (!CommonUtils.isBlank(fileUrl)) {
                    int protocolIndex = fileUrl.indexOf("//");
                    System.out.println(protocolIndex);
                    // 截取域名之后的相对路径
                    String relativePath = fileUrl.substring(fileUrl.indexOf("/", protocolIndex + 2) + 1);
                    MechanismContactsActivity.updateEducationInfoFor(activity, relativePath);
                } else {
                    Toast.makeText(MechanismContactsActivity.activityContext(activity), "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MechanismContactsActivity.contextOf(activity), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
