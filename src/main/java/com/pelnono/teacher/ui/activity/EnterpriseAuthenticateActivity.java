/*
 * Lets a teacher's institution view its business licence picture and verification status, and
 * submit a new licence picture. On start it posts a status query whose response shows the stored
 * picture, picks a status icon and text, and sets canUpload and uploadTip. Tapping the photo area
 * either shows uploadTip or checks camera and storage permissions and opens the image picker; the
 * picked path is kept in imagePath and previewed. The upload button sends that file as a multipart
 * form with the encrypted uid. The static accessors at the end expose the context, status views
 * and submitLicense to code holding an instance, such as the two callback objects built here with
 * this.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.net.upload.OkHttpHelper;
import app.util.CommonUtils;
import app.util.Logger;
import app.util.RequestOptionsCache;
import app.ui.dialog.CustomAlertDialog;
import app.ui.picker.ImagePicker;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.DesCipher;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.EnterpriseAuthResultCallback;
import app.teacher.listener.EnterpriseAuthUploadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterpriseAuthenticateActivity extends BaseActivity {
    public ImageView authenticate_photo_iv;
    public LinearLayout uploadPhoto_layout;
    public ImageView uploadPhoto_iv;
    public TextView uploadMessage_tv;
    public TextView uploadPhoto_bt;
    /**
     * uid is read once in initContent and reused by the status query and the upload; imagePath
     * stays null or empty until the picker returns, so the upload button does nothing before then.
     */
    public String uid, imagePath, cachePath;
    /**
     * Set only in the status response handler; it stays false until that response arrives, so
     * earlier taps show uploadTip instead of opening the picker.
     */
    public boolean canUpload = false;  //标志可否点击上传控件
    /**
     * Set only for statuses 1 and 3, so in every other case a blocked tap shows an empty toast.
     */
    public String uploadTip = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_authenticate;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("学校机构认证");
        // Dismissed in initData's response handler 100 ms after the response is handled, whether
        // or not the request succeeded.
        showLoadingDialog("正在加载...");
        uid = TeacherPrefs.getTeacherUid();
        // Views must be found before initData runs, because its response handler writes into
        // authenticate_photo_iv, uploadPhoto_iv and uploadMessage_tv.
        initViews();
        initData();
    }

    /**
     * 提交营业执照图片
     */
    private void submitLicense(String imageUrl) {
        // Sends the URL of an already uploaded licence picture under license_pic with uid and
        // token; the reply goes to EnterpriseAuthResultCallback, which receives this activity.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("uid", TeacherPrefs.getTeacherUid());
        jsonParam.put("token", TeacherPrefs.getTeacherToken());
        jsonParam.put("license_pic", imageUrl);
        jsonParam.put("datatype", "doUpdateEducationInfo");
        WebService.postJson("EducationalController/main", jsonParam.toJSONString(), new EnterpriseAuthResultCallback(this));
    }

    /**
     * 获取营业执照图片构成
     */
    private void initData() {
        final JSONObject jsonParam = new JSONObject();
        jsonParam.put("datatype", "GetTitutionalBasicInf");
        // targetId and uid both carry the teacher uid, so the query asks for this teacher's own
        // institution.
        jsonParam.put("targetId", TeacherPrefs.getTeacherUid());
        jsonParam.put("uid", uid);
        jsonParam.put("token", TeacherPrefs.getTeacherToken());
        // A copy of the parameters with token removed is what gets logged, so the token is not
        // written to the log.
        JSONObject logParam = new JSONObject();
        logParam.putAll(jsonParam);
        logParam.remove("token");
        Logger.error("education_mine", logParam.toJSONString());
        WebService.postJson("EducationalController/main", jsonParam.toJSONString(), response -> {
            Logger.error("education_mine", response);
            final JSONObject obj = JSON.parseObject(response);
            // A code of 0 means success; any other code only shows the server's msg, leaving the
            // views as laid out.
            if (obj.getIntValue("code") == 0) {
                JSONArray array = obj.getJSONArray("data");
                // Only the first record is used; an empty data array leaves the picture, icon and
                // text unchanged.
                if (array.size() > 0) {
                    JSONObject item = (JSONObject) array.get(0);
                    String path = item.getString("license_pic");
                    // The base URL and path are joined with no separator added, e.g. path
                    // "lic/1.jpg" is appended directly after IMAGE_BASE_URL; the result is used
                    // only when path is non-empty.
                    String imageUrl = String.format("%s%s", AppConstants.IMAGE_BASE_URL, path);
                    if (!TextUtils.isEmpty(path)) {
                        com.bumptech.glide.Glide.with(mContext)
                                .load(imageUrl)
                                .apply(RequestOptionsCache.getInstance().placeholderOptions(R.mipmap.img_company_business))
                                .into(authenticate_photo_iv);
                    }
                    // license_pass picks the state: 0 ("点击上传", tap to upload) and 2 ("未通过", not
                    // passed) allow upload; 1 ("已认证", verified) and 3 ("待审核", awaiting review)
                    // block it and set a tip; any other value clears the text and icon id without
                    // touching canUpload.
                    int status = item.getIntValue("license_pass");
                    int resId = R.mipmap.xtx;
                    String statusStr = "";
                    switch (status) {
                        case 0:
                            canUpload = true;
                            statusStr = "点击上传";
                            resId = R.mipmap.icon_arrow_upload;
                            break;
                        case 1:
                            canUpload = false;
                            uploadTip = "已认证通过！";
                            statusStr = "已认证";
                            resId = R.mipmap.r61;
                            break;
                        case 2:
                            canUpload = true;
                            statusStr = "未通过";
                            resId = R.mipmap.xtx;
                            break;
                        case 3:
                            canUpload = false;
                            uploadTip = "正在等待审核！";
                            statusStr = "待审核";
                            resId = R.mipmap.xtx;
                            break;
                        default:
                            statusStr = "";
                            resId = 0;
                            break;
                    }
                    com.bumptech.glide.Glide.with(mContext).load(resId).apply(RequestOptionsCache.getInstance().defaultErrorOptions()).into(uploadPhoto_iv);
                    uploadMessage_tv.setText(statusStr);
                }
            } else {
                Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            }

            // The short delay lets the UI updates above land before the loading dialog is removed.
            new Handler().postDelayed(() -> {
                dismissLoadingDialog();
            }, 100);
        });
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        authenticate_photo_iv = findViewById(R.id.authenticate_photo_iv);
        //机构营业执照照片
        uploadPhoto_layout = findViewById(R.id.uploadPhoto_layout);
        uploadPhoto_iv = findViewById(R.id.uploadPhoto_iv);
        uploadMessage_tv = findViewById(R.id.uploadMessage_tv);
        uploadPhoto_layout.setOnClickListener(v -> {
            // Clicks act only when AppUtils.isRefreshDue returns true for this context.
            if (AppUtils.isRefreshDue(mContext)) {
                if (canUpload)
                    requestCameraPermission();     //打开相机或相册
                else
                    Toast.makeText(mContext, uploadTip, Toast.LENGTH_SHORT).show();
            }
        });

        //上传按钮
        uploadPhoto_bt = findViewById(R.id.uploadPhoto_bt);
        uploadPhoto_bt.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // The single picked path is wrapped in a one-element list because uploadImages
                // takes a list of paths.
                if (!CommonUtils.isBlank(imagePath)) {
                    List<String> list = new ArrayList<>();
                    list.add(imagePath);
                    uploadImages(list, uid);
                }
            }
        });
    }

    /**
     * 获取访问权限
     */
    private void requestCameraPermission() {
        //检查相机权限是否已经被授权
        int hasCameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        //已经相机权限,存储和读取权限。
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // All three permissions already granted skips the explanation dialog and opens the
            // picker at once.
            openImagePicker();            //打开相机相册进行图片选取
            return;
        }

        //说明并请求相机权限
        String[] permissions = new String[3];
        permissions[0] = Manifest.permission.CAMERA;
        permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissions[2] = Manifest.permission.READ_EXTERNAL_STORAGE;
        final CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
        dialog.setTitle("权限说明");
        dialog.setMsg("拍照需要获取系统相机、存储、录音的访问权限！");
        dialog.setCancelable(false);
        // The cast needs mContext to be this Activity, since requestPermissions reports back to
        // the activity it is given.
        dialog.setPositiveButton("同意", v -> ActivityCompat.requestPermissions((Activity) mContext, permissions, 1));
        // Refusing just closes the dialog; no permission request is made and the picker stays
        // closed.
        dialog.setNegativeButton("拒绝", v -> {
        });
        dialog.show();
    }

    /**
     * 设置图片
     */
    private void setImage(String path) {
        // Storing the path is what enables the upload button; the preview is drawn only for a
        // non-empty path.
        imagePath = path;
        if (!TextUtils.isEmpty(path)) {
            com.bumptech.glide.Glide.with(mContext).load(path).apply(RequestOptionsCache.getInstance().defaultErrorOptions()).into(authenticate_photo_iv);
        }
    }

    /**
     * 打开相机相册进行图片选取
     */
    public void openImagePicker() {
        // Request code 2 is the code onActivityResult matches to read the picked path.
        ImagePicker.builder()
                .showCamera(true)
                .single(true)
                .showSelectedData(true)
                .canPreview(true)
                .maxSelectCount(9)
                .minSelectToast(0)
                .start(this, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //打开相机相册选择图片
        if (requestCode == 2 && data != null) {
            // The picker returns paths under select_result; the first one becomes the path to
            // upload and preview.
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            imagePath = result.get(0);
            setImage(result.get(0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is judged by the first grant result alone, which is CAMERA, the first
        // permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
            switch (requestCode){
                //处理请求拍照权限的响应
                case 1:
                    openImagePicker();            //打开相机相册进行图片选取
                    break;
            }
        } else {
            Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImages(List<String> paths, String uid) {
        HashMap<String, String> map = new HashMap<>();
        // The uid is DES-encrypted with DesCipher.key before it goes into the form; types is sent
        // as "1" alongside it.
        map.put("uid", DesCipher.encrypt(uid, DesCipher.key));
        map.put("types", "1");
        String url = AppConstants.UPLOAD_URL;
        Log.i("okhttpupload", uid);
        Log.i("okhttpupload", "path:" + url);
        Log.i("okhttpupload", "map:" + map.toString());
        // The file paths and form fields go to UPLOAD_URL; the response is handled by
        // EnterpriseAuthUploadCallback, which receives this activity.
        OkHttpHelper.postFormWithFiles(url, map, paths, new EnterpriseAuthUploadCallback(this));
    }

    // 回调使用的访问方法
    public static Context getPermissionContext(EnterpriseAuthenticateActivity a) { return a.mContext; }
    public static Context getPickerContext(EnterpriseAuthenticateActivity a) { return a.mContext; }
    public static Context getPhotoContext(EnterpriseAuthenticateActivity a) { return a.mContext; }
    public static Context getActivityContext(EnterpriseAuthenticateActivity a) { return a.mContext; }
    public static Context getUploadContext(EnterpriseAuthenticateActivity a) { return a.mContext; }
    public static ImageView getUploadPhotoIv(EnterpriseAuthenticateActivity a) { return a.uploadPhoto_iv; }
    public static TextView getUploadMessageTv(EnterpriseAuthenticateActivity a) { return a.uploadMessage_tv; }
    /**
     * Exposes the private submitLicense so code holding the activity can send an uploaded
     * picture's URL.
     */
    public static void uploadLicense(EnterpriseAuthenticateActivity a, String url) { a.submitLicense(url); }

}
