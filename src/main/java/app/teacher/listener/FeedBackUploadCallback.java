/*
 * Receives the OkHttp result of uploading one feedback image for FeedBackActivity, then always
 * goes on to submit the feedback. On success the returned URL is cut down to its path and appended
 * to the activity's imageUrls. On a network failure, bad JSON, a non-zero status or a blank
 * fileUrl, a toast is shown and submission still goes ahead without this image's path.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.CommonUtils;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.FeedBackActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class FeedBackUploadCallback implements Callback {
    private final FeedBackActivity activity;

    public FeedBackUploadCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Logger.error("okhttpupload", "error------> " + e.getMessage());
        activity.runOnUiThread(() ->{
            Toast.makeText(activity.mContext, "上传失败" + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            // Submission runs even after a network failure, so the feedback is sent without this
            // image rather than dropped.
            activity.submitFeedback();//调用提交反馈
        });

    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String s = response.body().string();
        Logger.error("okhttpupload", "response------> " + s);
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
                    activity.imageUrls.append(fileUrl);//将返回的url拼接到URL字段集合中

                } else {
                    Toast.makeText(activity.mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
            // Runs after every branch, so each response leads to exactly one submitFeedback call.
            activity.submitFeedback();//调用提交反馈
        });

    }
}
