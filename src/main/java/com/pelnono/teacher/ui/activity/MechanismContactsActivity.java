/*
 * Shows the teacher's institution contact details read from TeacherPrefs (contact name, phone,
 * email, post, institution name and photo) and lets each one be changed. Phone and email are
 * edited in separate activities whose results come back as LiveEventBus events that update both
 * the label and TeacherPrefs. The post is edited in an input dialog and sent to the server through
 * commitLinkManPost. Tapping the photo checks permissions and opens the image picker with request
 * code 2; onActivityResult passes the first chosen path to setImage, which uploads it and shows it
 * at once. Permission requests use code 1, so onRequestPermissionsResult reopens the picker after
 * a grant.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.util.CommonUtils;
import app.util.RequestOptionsCache;
import app.ui.dialog.InputDialog;
import app.ui.dialog.CustomAlertDialog;
import app.ui.picker.ImagePicker;
import app.net.upload.OkHttpHelper;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.DesCipher;
import app.data.util.TeacherPrefs;
import app.data.model.EventKeys;
import app.data.model.AppConstants;
import app.teacher.listener.MechanismFollowListener;
import app.teacher.listener.MechanismUploadCallback;
import app.teacher.listener.MechanismInviteListener;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MechanismContactsActivity extends BaseActivity {

    /**
     * Last local image path handed to setImage; it stays empty until an image is picked.
     */
    public String imagePath = "";
    public String photoPath;

    /**
     * Kept as a field because setImage loads the picked photo into it after initViews has assigned
     * it.
     */
    public ImageView mechanism_link_man_iv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_contacts;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    /**
     * Fills each label from TeacherPrefs and attaches its click handler; it must run before
     * setImage, which needs mechanism_link_man_iv to be assigned.
     */
    private void initViews() {
        TextView mechanism_link_man_tex = findViewById(R.id.mechanism_link_man_tex);
        TextView mechanism_name_tex = findViewById(R.id.mechanism_name_tex);

        String company_linkman = TeacherPrefs.getCompanyLinkman();

        mechanism_link_man_tex.setText(company_linkman);

        final TextView mechanism_link_tel_tex = findViewById(R.id.mechanism_link_tel_tex);
        String phone = TeacherPrefs.getTeacherPhone();
        mechanism_link_tel_tex.setText(phone);
        mechanism_link_tel_tex.setOnClickListener(v -> {
            Intent startIntent = new Intent(mContext, ModifyTelActivity.class);
            // The current phone goes to ModifyTelActivity under the "FLAG_Serializable" extra key.
            startIntent.putExtra("FLAG_Serializable", TeacherPrefs.getTeacherPhone());
            startActivity(startIntent);
            // The observer is bound to this activity's lifecycle by casting mContext to
            // LifecycleOwner; a blank event value is ignored, and a non-blank one updates both the
            // label and the stored phone.
            LiveEventBus.get(EventKeys.MODIFY_TEL, String.class).observe((LifecycleOwner) mContext, s -> {
                if (!CommonUtils.isBlank(s)) {
                    mechanism_link_tel_tex.setText(s);
                    TeacherPrefs.setTeacherPhone(s);
                }
            });
        });

        final TextView mechanism_link_email_tex = findViewById(R.id.mechanism_link_email_tex);
        String email = TeacherPrefs.getTeacherEmail();
        mechanism_link_email_tex.setText(email);
        mechanism_link_email_tex.setOnClickListener(v -> {
            startActivity(new Intent(mContext, ModifyEmailActivity.class));
            // Same pattern as the phone: a non-blank MODIFY_EMAIL value updates the label and
            // TeacherPrefs.
            LiveEventBus.get(EventKeys.MODIFY_EMAIL, String.class).observe((LifecycleOwner) mContext, s -> {
                if (!CommonUtils.isBlank(s)) {
                    mechanism_link_email_tex.setText(s);
                    TeacherPrefs.setTeacherEmail(s);
                }
            });
        });

        final TextView mechanism_link_post_tex = findViewById(R.id.mechanism_link_post_tex);
        String post = TeacherPrefs.getCompanyLinkmanPost();
        // When the stored post is blank the label keeps the text it has from the layout.
        if (!CommonUtils.isBlank(post)) {
            mechanism_link_post_tex.setText(post);
        }
        mechanism_link_post_tex.setOnClickListener(v -> {
            // The dialog opens only when AppUtils.isRefreshDue returns true; otherwise the tap has
            // no effect here.
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("我的职务");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setHintEnabled(false);
                inputDialog.setHintButtonText("Tips:请输入我都职务");
                inputDialog.setSingleLineMode(true);
                // Input is a single line of at most 50 characters, prefilled with the label's
                // current text.
                inputDialog.setMaxLength(50);
                inputDialog.setContent(mechanism_link_post_tex.getText().toString());
                inputDialog.show();
                inputDialog.setListener(s -> {
                    // The server call is made only for non-blank input that differs from the
                    // trimmed label: with label "Manager", entering "Manager" sends nothing. The
                    // label is set to the input in every case.
                    if (!CommonUtils.isBlank(s) && !s.equals(mechanism_link_post_tex.getText().toString().trim())) {
                        commitLinkManPost(s);
                    }
                    mechanism_link_post_tex.setText(s);
                });
            }
        });

        String companyname = TeacherPrefs.getTeacherNickname();
        mechanism_name_tex.setText(companyname);
        mechanism_name_tex.setOnClickListener(v -> startActivity(new Intent(mContext, EnterpriseInfoActivity.class)));

        mechanism_link_man_iv = findViewById(R.id.mechanism_link_man_iv);
        // Tapping the photo starts the permission check, which leads to the picker.
        mechanism_link_man_iv.setOnClickListener(view -> requestStoragePermissions());

        final String company_linkman_photo = TeacherPrefs.getCompanyLinkmanPhoto();
        // Shows the stored photo URL in a circle, with R.mipmap.r2n on load error; an empty URL
        // leaves the view unchanged.
        if (!TextUtils.isEmpty(company_linkman_photo))
            Glide.with(mContext)
                    .load(company_linkman_photo)
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                    .into(mechanism_link_man_iv);
    }

    /**
     * The picker opens directly only when camera, write and read storage are all granted.
     * Otherwise a non-cancelable explanation dialog appears, and only its positive button requests
     * the permissions with code 1, which onRequestPermissionsResult matches. The negative button
     * runs no action of its own.
     */
    private void requestStoragePermissions() {
        boolean cameraGranted = ContextCompat.checkSelfPermission(
                mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean writeGranted = ContextCompat.checkSelfPermission(
                mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean readGranted = ContextCompat.checkSelfPermission(
                mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (cameraGranted && writeGranted && readGranted) {
            openImagePicker();
        } else {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


            CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
            customAlertDialog.setTitle("权限说明");
            customAlertDialog.setMsg("拍照需要获取系统相机、存储、录音的访问权限！");
            customAlertDialog.setCancelable(false);

            customAlertDialog.setPositiveButton("同意", v -> ActivityCompat.requestPermissions((Activity) mContext, permissions, 1));
            customAlertDialog.setNegativeButton("拒绝", v -> {
            });
            customAlertDialog.show();
        }
    }

    /**
     * 更新机构联系人照片
     *
     * @param url 照片地址
     */
    private void updateEducationInfo(String url) {
        // Posts the photo URL as a JSON string to EducationalController/main with datatype
        // doUpdateEducationInfo; the response goes to MechanismInviteListener, which receives this
        // activity and the URL.
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("link_man_photo", url);
        object.put("datatype", "doUpdateEducationInfo");
        WebService.postJson("EducationalController/main",
                object.toJSONString(),
                new MechanismInviteListener(this, url));
    }

    /**
     * 内部机构修改联系人职务接口
     *
     * @param post 职务
     */
    private void commitLinkManPost(String post) {
        JSONObject object = new JSONObject();
        object.put("datatype", "CommitToModifyLinkManPost");
        object.put("uid", TeacherPrefs.getTeacherUid());
        // educationalid is filled with the same teacher uid as uid.
        object.put("educationalid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("post", post);
        WebService.postJson("EducationalController/main",
                object.toString(),
                new MechanismFollowListener(this, post));
    }

    /**
     * 上传并呈现图片
     */
    private void setImage(String localMedia) {
        // Records the path and starts the upload before the local preview loads, so the new photo
        // shows without waiting for the server.
        this.imagePath = localMedia;

        List<String> list = new ArrayList<>();
        list.add(localMedia);
        // The single path is wrapped in a list because uploadImages takes a list.
        uploadImages(list, TeacherPrefs.getTeacherUid());

        if (!TextUtils.isEmpty(localMedia))
            Glide.with(mContext)
                    .load(localMedia)
                    .apply(RequestOptionsCache.getInstance().defaultCircleOptions())
                    .into(mechanism_link_man_iv);
    }

    /**
     * Picker allows camera, preview and folders, with up to 9 images and select mode 0. Request
     * code 2 is the value onActivityResult handles, and only the first result is used.
     */
    public void openImagePicker() {
        ImagePicker
                .builder()
                .showCamera(true)
                .showImage(true)
                .showPreview(true)
                .showFolders(true)
                .setMaxCount(9)
                .setSelectMode(0)
                .start(this, 2);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("个人信息");
        initViews();
        // Path of a photo.jpg inside the app's external "temp" files directory.
        photoPath = mContext.getExternalFilesDir("temp") + File.separator + "photo.jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (data != null) {
                    //返回的图片列表
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    setImage(pathList.get(0));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
            // The grant toast shows for any request code, but only code 1 reopens the picker.
            if (requestCode == 1) {
                openImagePicker();
            }
        } else {
            Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImages(List<String> imagePaths, String uid) {
        HashMap<String, String> headParams = new HashMap<>();
        // The uid is encrypted with DesCipher.key before it goes into the form parameters.
        headParams.put("uid", DesCipher.encrypt(uid, DesCipher.key));
        headParams.put("types", "8");
        // Sends the image files together with the form fields to UPLOAD_IMAGE_URL; the result is
        // handled by MechanismUploadCallback built with this activity.
        OkHttpHelper.postFormWithFiles(AppConstants.UPLOAD_IMAGE_URL,//上传图片
                headParams, imagePaths, new MechanismUploadCallback(this));
    }

    // 监听器使用的访问方法
    public static Context contextOfActivity(MechanismContactsActivity a) { return a.mContext; }
    public static Context contextFor(MechanismContactsActivity a) { return a.mContext; }
    public static Context activityContext(MechanismContactsActivity a) { return a.mContext; }
    public static Context contextOf(MechanismContactsActivity a) { return a.mContext; }
    /**
     * Lets code outside the class call the private updateEducationInfo.
     */
    public static void updateEducationInfoFor(MechanismContactsActivity a, String url) { a.updateEducationInfo(url); }
}
