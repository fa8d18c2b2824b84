/*
 * OkHttp callback for the head-image upload during personal registration. Both outcomes switch to
 * the UI thread before touching preferences or views. On failure, it stores the first entry of
 * datas as the head-image URL and saves the photo with an empty path. On success, it takes the
 * first url in the response's data array, stores it with the image base URL prefixed, and saves
 * the bare url as the photo path.
 */
package app.teacher.listener;

import android.util.Log;
import android.widget.Toast;

import app.data.model.AppConstants;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.RegPersonalActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class RegPersonalUploadCallback implements Callback {

    private final RegPersonalActivity activity;
    /**
     * The failure path reads element 0 as a String, so this list must be non-empty with a String
     * first.
     */
    private final List datas;
    private final String uid;

    public RegPersonalUploadCallback(RegPersonalActivity activity, List datas, String uid) {
        this.activity = activity;
        this.datas = datas;
        this.uid = uid;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("okhttpupload", "error------> " + e.getMessage());
        activity.runOnUiThread(() -> {
            Toast.makeText(RegPersonalActivity.contextOf(activity),
                    "上传失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
            TeacherPrefs.setTeacherHeadImgUrl((String) datas.get(0));
            RegPersonalActivity.callSaveUserPhoto(activity, uid, "");
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the UI thread, and only the resulting text is handed to
        // runOnUiThread.
        String str = response.body().string();
        Log.i("okhttpupload", "response------> " + str);
        activity.runOnUiThread(() -> {
            String fileUrl = "";
            JSONObject jsonObject;
            // Text that fails to parse becomes null and falls through to the upload-failed toast.
            try {
                jsonObject = JSON.parseObject(str);
            } catch (RuntimeException ex) {
                jsonObject = null;
            }
            if (jsonObject != null && jsonObject.containsKey("data")) {
                JSONArray data = jsonObject.getJSONArray("data");
                if (data instanceof JSONArray) {
                    Log.i("okhttpupload", "response------> 是JSONArray数组哦");
                    // An empty data array does nothing: there is no toast and no save.
                    if (data.size() > 0) {
                        JSONObject info = (JSONObject) data.get(0);
                        fileUrl = info.getString("url");
                        // For example, a returned url of a/b.jpg is kept in preferences as
                        // IMAGE_BASE_URL followed by a/b.jpg, while the save call receives only
                        // a/b.jpg.
                        TeacherPrefs.setTeacherHeadImgUrl(String.format("%s%s", AppConstants.IMAGE_BASE_URL, fileUrl));
                        RegPersonalActivity.callSaveUserPhoto(activity, uid, fileUrl);
                    }
                } else {
                    Log.i("okhttpupload", "response------> 不是JSONArray数组哦");
                }
            } else {
                Toast.makeText(RegPersonalActivity.contextOf(activity),
                        "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
