/*
 * Receives the result of one image upload started during registration, either the logo or the
 * linkman photo, as given by type. Both OkHttp callbacks run off the UI thread, so each moves its
 * work there with runOnUiThread. On success, the first returned URL is made absolute with the
 * image base URL and saved to the matching preference, and its relative form is saved for the uid.
 * On failure, the first element of datas goes into the matching preference and an empty URL is
 * saved.
 */
package app.teacher.listener;

import android.util.Log;
import android.widget.Toast;

import app.data.model.AppConstants;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.RegMechanismActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * RegMechanism 图片上传回调。
 */
public class RegMechanismUploadCallback implements Callback {

    private final RegMechanismActivity activity;
    private final int type;
    /**
     * A raw list; onFailure reads its first element as a String.
     */
    private final List datas;
    private final String uid;

    public RegMechanismUploadCallback(RegMechanismActivity activity, int type, List datas, String uid) {
        this.activity = activity;
        this.type = type;
        this.datas = datas;
        this.uid = uid;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        //此时还是子线程，需要写代码在UI线程中执行
        Log.i("okhttpupload", "error------> " + e.getMessage());
        //可以使用Activity的runOnUiThread()方法
        activity.runOnUiThread(() -> {
            Toast.makeText(RegMechanismActivity.getPickerContext(activity), "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
            if (type == activity.linkManPhotoType) {
                TeacherPrefs.setCompanyLinkmanPhoto((String) datas.get(0));
            }
            if (type == activity.logoType) {
                TeacherPrefs.setTeacherHeadImgUrl((String) datas.get(0));
            }
            RegMechanismActivity.saveImageUrl(activity, uid, type, "");
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // 这里不能直接做更新UI的操作，因为不在主线程里面
        String s = response.body().string();
        Log.i("okhttpupload", "response------> " + s);
        //把它放到UI线程中执行
        activity.runOnUiThread(() -> {
            JSONObject json;
            // Text that is not valid JSON is caught and handled like a reply without data, which
            // shows the upload-failed toast.
            try {
                json = JSON.parseObject(s);
            } catch (RuntimeException ex) {
                json = null;
            }
            if (json != null && json.containsKey("data")) {
                JSONArray imgUrls = json.getJSONArray("data");
                if (imgUrls instanceof JSONArray) {
                    Log.i("okhttpupload", "response------> 是JSONArray数组哦");
                    // Only the first element is used. An empty array changes nothing and shows no
                    // toast.
                    if (imgUrls.size() > 0) {
                        JSONObject info = (JSONObject) imgUrls.get(0);
                        // 获取图片的链接
                        String relativeUrl = info.getString("url");
                        // The relative URL is appended directly to the base URL, with no separator
                        // added between them.
                        String linkUrl = String.format("%s%s", AppConstants.IMAGE_BASE_URL, relativeUrl);
                        if (type == activity.logoType) {
                            TeacherPrefs.setTeacherHeadImgUrl(linkUrl);
                        }
                        if (type == activity.linkManPhotoType) {
                            TeacherPrefs.setCompanyLinkmanPhoto(linkUrl);
                        }
                        RegMechanismActivity.saveImageUrl(activity, uid, type, relativeUrl);
                    }
                } else {
                    Log.i("okhttpupload", "response------> 不是JSONArray数组哦");
                }
            } else {
                Toast.makeText(RegMechanismActivity.getToastContext(activity), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
