/*
 * OkHttp callback for uploading a head image from the resume base info screen. Both outcomes
 * switch to the UI thread and end by calling commitFrom, so the form is committed whether or not
 * the upload worked. On failure, the first entry of datas is stored as the head-image URL. On
 * success, with status 0 and a non-blank fileUrl, the path part of the URL is stored in the
 * activity's imageUrl.
 */
package app.teacher.listener;

import android.util.Log;
import android.widget.Toast;

import app.util.CommonUtils;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.ResumeEditorBaseInfActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class ResumeEditorUploadCallback implements Callback {

    private final ResumeEditorBaseInfActivity activity;
    private final List datas;

    public ResumeEditorUploadCallback(ResumeEditorBaseInfActivity activity, List datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("okhttpupload", "error------> " + e.getMessage());
        activity.runOnUiThread(() -> {
            // Element 0 is cast to String, so datas must be non-empty with a String first.
            TeacherPrefs.setTeacherHeadImgUrl((String) datas.get(0));
            Toast.makeText(ResumeEditorBaseInfActivity.lookupContext(activity),
                    "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ResumeEditorBaseInfActivity.commitFrom(activity);
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String str = response.body().string();
        Log.i("okhttpupload", "response------> " + str);
        activity.runOnUiThread(() -> {
            JSONObject jsonObject = null;
            try {
                // A parse error is only logged; jsonObject stays null and the upload-failed toast
                // is shown.
                jsonObject = JSON.parseObject(str);
            } catch (Exception e) {
                Log.i("okhttpupload", "parse error------> " + e.getMessage());
            }
            if (jsonObject != null && jsonObject.getIntValue("status") == 0) {
                String headImageUrl = jsonObject.getString("fileUrl");
                if (!CommonUtils.isBlank(headImageUrl)) {
                    // Keep only the path that follows the host part of the URL
                    int first = headImageUrl.indexOf("//");
                    System.out.println(first);
                    int second = headImageUrl.indexOf("/", first + 2);
                    activity.imageUrl = headImageUrl.substring(second + 1);
                } else {
                    Toast.makeText(ResumeEditorBaseInfActivity.lookupContext(activity),
                            "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ResumeEditorBaseInfActivity.lookupContext(activity),
                        "图片上传失败", Toast.LENGTH_SHORT).show();
            }
            // Reached in every branch after imageUrl has had its chance to change, so a failed
            // upload commits with the earlier imageUrl.
            ResumeEditorBaseInfActivity.commitFrom(activity);
        });
    }
}
