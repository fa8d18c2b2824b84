/*
 * Lets a teacher write feedback text, attach up to four images and send both to the server, with
 * side links to a service phone number, a chat app and the records screen. Picked images live in
 * two parallel lists: imageItems feeds the grid adapter and imagePaths feeds the upload, and every
 * add and delete updates both together. Pressing submit checks the text, shows the loading dialog
 * and resets imageUrls. It then either starts the multipart upload with a callback that holds this
 * activity, or goes straight to submitFeedback, which posts the JSON with imageUrls as it stands.
 * Camera and storage permissions gate the image picker, and the picker's result comes back through
 * onActivityResult.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.CustomAlertDialog;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.AppInfoUtils;
import app.data.util.DesCipher;
import app.data.util.ApiResponse;
import app.data.util.TeacherPrefs;
import app.util.CommonUtils;
import app.ui.picker.ImagePicker;
import app.data.model.AppConstants;
import app.net.upload.OkHttpHelper;
import app.teacher.listener.FeedBackUploadCallback;
import app.teacher.listener.FeedBackTypeToken;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.library.widget.dialog.AlbumSelectionDialog;
import com.pelnono.library.widget.imageselecter.activity.SpaceImageDetailActivity;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.common.enums.HRLayoutEnum;
import app.ui.picker.model.ImageItem;
import com.pelnono.teacher.ui.adapter.ImagePickerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {


    /**
     * Upper bound on attached images; it is passed to the adapter and also limits how many more
     * the picker may return as images are added.
     */
    public int maxImageCount = 4;

    //添加的操作
    public static final int ADD_POSITION = -1;
    /**
     * Only shown as the denominator of the counter; nothing in this class cuts input at this
     * length.
     */
    public static final int MAX_TEXT_LENGTH = 300;//最大输入字数
    public TextView countView;//已输入字数视图
    /**
     * Visible only while no image is attached; onResume and the delete callback toggle it.
     */
    public TextView hintView;

    public EditText feedbackEdit;//意见反馈
    public ArrayList<ImageItem> imageItems;//图片数据
    public ImagePickerAdapter adapter;//图片选择adapter

    public LoadingDialog loadingDialog;//加载中...
    /**
     * Trimmed text captured by the submit button and read later by submitFeedback.
     */
    public String content;
    /**
     * Recreated empty on each submit press, before any upload, so submitFeedback never sends URLs
     * left from a previous attempt.
     */
    public StringBuilder imageUrls;

    /**
     * Kept in the same order and length as imageItems, because a delete index is applied to both
     * lists.
     */
    public List<String> imagePaths;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("意见反馈");
        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
        setRightText("反馈记录");
        // Right header action: opens the records screen, then asks FinishActivityHelper to finish
        // activities of this class.
        textListener = v -> {
            Toast.makeText(mContext, "反馈", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(mContext, FeedBackRecoresActivity.class);
            startActivity(intent);
            FinishActivityHelper.getInstance().finishActivitiesOfClass(FeedBackActivity.class);
        };

        initViews();
    }

    /**
     * 添加图片项
     */
    private void addImagePath(String path) {
        Logger.error("image","path:" + path);
        ImageItem item = new ImageItem();
        item.path = path;
        // Appends to both lists so they stay index-aligned; the hint is not updated here because
        // onResume, which follows the picker result, handles it.
        imageItems.add(item);
        imagePaths.add(path);
        adapter.setData(imageItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求相机、存储、录音权限
     */
    private void requestCameraPermission() {
        // The explanation dialog appears if any of camera, write storage or read storage is
        // missing; otherwise the picker opens directly.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // RECORD_AUDIO is requested as well but is not part of the check above, so a missing
            // audio permission alone does not bring up the dialog.
            String[] permissions = {Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
            CustomAlertDialog alertDialog = new CustomAlertDialog(mContext).builder();
            alertDialog.setTitle("权限说明");
            alertDialog.setMsg("拍照需要获取系统相机、存储、录音的访问权限！");
            alertDialog.setCancelable(false);
            // Request code 1 is what onRequestPermissionsResult maps back to openImagePicker;
            // declining only closes the dialog.
            alertDialog.setPositiveButton("同意", v -> ActivityCompat.requestPermissions((Activity) mContext, permissions, 1));
            alertDialog.setNegativeButton("拒绝", v -> {
            });
            alertDialog.show();
        } else {
            openImagePicker();
        }
    }

    /**
     * 提交反馈
     */
    public void submitFeedback() {
        // uid, token and nickname come from TeacherPrefs, and model and terminal are sent as fixed
        // values.
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("nickname", TeacherPrefs.getTeacherNickname());
        json.put("content", content);
        json.put("imgUrl", imageUrls.toString());
        json.put("model", 1);
        json.put("ver", AppInfoUtils.getVersionName(mContext));

        // user_type is 2 for the mechanism account type and 1 otherwise, the same split the
        // records screen sends as type.
        if (AppUtils.isMechanismType())
            json.put("user_type", 2);
        else json.put("user_type", 1);

        json.put("terminal", 3);

        // Only a code of 0 shows the success dialog; its close button dismisses the loading dialog
        // and finishes the screen. Any other code (-1 for a failed request) closes the loading
        // dialog and shows the server's message.
        WebService.postJson(
                "FeedBackController/main_v2",
                json.toJSONString(),
                response -> {
                    // FeedBackTypeToken, built with this activity, supplies the target type for
                    // Gson.
                    ApiResponse feedBackResponse = new Gson().fromJson(response, new FeedBackTypeToken(this).getType());
                    if (feedBackResponse.getCode() == 0) {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
                        customAlertDialog.setMsg(String.format("%s", "意见反馈成功\n谢谢您的反馈\n我们会尽快修复！"));
                        customAlertDialog.setCancelable(false);
                        customAlertDialog.setPositiveButton("关闭", v -> {
                            // The loading dialog stays up behind the success dialog until this
                            // close button is pressed.
                            loadingDialog.dismiss();
                            finish();
                        });
                        customAlertDialog.show();
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(mContext, feedBackResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void initViews() {
        // Built once and reused for every submit; within this class it is dismissed only from the
        // submitFeedback response paths.
        loadingDialog = new LoadingDialog(mContext).builder();
        loadingDialog.setMessage("意见反馈中……");

        feedbackEdit = findViewById(R.id.ed_feedback);
        countView = findViewById(R.id.tv_count);
        hintView = findViewById(R.id.feedback_text);

        findViewById(R.id.service_telephone).setOnClickListener(v -> showServicePhoneDialog());
        findViewById(R.id.service_qq).setOnClickListener(v -> openQqChat());


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        imageItems = new ArrayList<>();
        imagePaths = new ArrayList<>();

        // The adapter receives the same list instance as imageItems; later changes reach the
        // screen through setData and notifyDataSetChanged.
        adapter = new ImagePickerAdapter(mContext, imageItems, maxImageCount);
        adapter.setItemClickListener(onItemClickListener);
        adapter.setDeleteListener(onDeleteListener);
        adapter.setData(imageItems);

        // Four columns, matching the default maxImageCount of four.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_sure).setOnClickListener(view -> {
            // Empty or whitespace-only text stops here with a toast, before the loading dialog is
            // shown.
            content = feedbackEdit.getText().toString().trim();
            if (CommonUtils.isBlank(content)) {Toast.makeText(mContext, "留下你宝贵的意见吧", Toast.LENGTH_SHORT).show();return;}
            loadingDialog.show();
            imageUrls = new StringBuilder();
            // With images attached, what happens next depends on FeedBackUploadCallback; with
            // none, the JSON is posted at once with an empty imgUrl.
            if (imagePaths != null && imagePaths.size() > 0) {
                uploadImages(imagePaths);
            } else {
                submitFeedback();
            }
        });


        feedbackEdit.addTextChangedListener(new TextCounter());

    }

    /**
     * The direct-call option checks CALL_PHONE at run time before it uses ACTION_CALL.
     */
    @SuppressLint("MissingPermission")
    private void showServicePhoneDialog() {
        String tel = getResources().getString(R.string.serviceTel);
        AlbumSelectionDialog selectionDialog = new AlbumSelectionDialog(mContext).builder();
        selectionDialog.setCancelable(false);
        selectionDialog.setCanceledOnTouchOutside(true);
        selectionDialog.setTitle(String.format("打电话联系 %s", tel));
        selectionDialog.addSheetItem("直接呼叫", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // For request code 3, onRequestPermissionsResult only shows a toast, so the user
                // has to tap this option again to place the call.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 3);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);
//拨号：传入数字
            Uri data = Uri.parse(String.format("tel:%s", tel.replace("-", "")));
            intent.setData(data);
            startActivity(intent);
        });
        selectionDialog.addSheetItem("呼叫前编辑", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
            // ACTION_DIAL only fills in the dialer, so this option needs no permission check.
            Intent intent = new Intent(Intent.ACTION_DIAL);
//拨号：传入数字
            Uri data = Uri.parse(String.format("tel:%s", tel.replace("-", "")));
            intent.setData(data);
            startActivity(intent);
        });
        selectionDialog.show();
    }

    private void openQqChat() {
        String qq = getResources().getString(R.string.serviceQQ);
        // Two package names are tried in turn; both open the same chat URI built from the
        // serviceQQ string, and a toast appears if neither is installed.
        if (AppInfoUtils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
            String httpUrl = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(httpUrl));
            startActivity(intent);
        } else if (AppInfoUtils.isAppInstalled(mContext, "com.tencent.tim")) {
            String httpUrl = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(httpUrl));
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "未安装QQ应用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 上传图片
     */
    private void uploadImages(List<String> imagePaths) {
        // The form's uid is passed through DesCipher.encrypt with DesCipher.key, unlike the plain
        // uid in submitFeedback's JSON; types is a fixed "8".
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", DesCipher.encrypt(TeacherPrefs.getTeacherUid(),
                DesCipher.key));

        map.put("types", "8");

        // The callback receives this activity, which gives it access to the public imageUrls field
        // and submitFeedback.
        OkHttpHelper.postFormWithFiles(
                AppConstants.UPLOAD_IMAGE_URL,
                map,
                imagePaths,
                new FeedBackUploadCallback(this));
    }


    public void openImagePicker() {
        // The allowance shrinks with what is already attached: with one image, maxSelectCount is 4
        // - 1 = 3. Request code 2 is handled in onActivityResult.
        ImagePicker.builder()
                .showCamera(true)
                .crop(false)
                .single(false)
                .rememberSelected(true)
                .maxSelectCount(maxImageCount - imageItems.size())
                .selectMode(0)
                .start(this, 2);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 2, any non-null data is read whatever resultCode is, and each returned path is
        // appended through addImagePath.
        switch (requestCode) {
            case 2:
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    for (String path : paths) {
                        addImagePath(path);
                    }
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides; for code 1 that is CAMERA, the first entry in the
        // requested array. The granted toast shows for any code, but only code 1 goes on to the
        // picker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
            switch (requestCode) {
                case 1:    //相机权限申请回调
                    openImagePicker();
                    break;
            }
        } else {
            Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityResult when returning from the picker, so images added there hide
        // the hint at this point.
        if (imageItems.size() > 0) {
            hintView.setVisibility(View.GONE);

        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 输入字数统计
     */
    private class TextCounter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the length over the limit, e.g. 12 typed characters give "12/300".
            countView.setText(String.format("%s/%s", s.length(), MAX_TEXT_LENGTH));
        }
    }

    //删除图片的回调
    public ImagePickerAdapter.ImageDeleteListener onDeleteListener = (view, index) -> {
        // The same index is removed from both lists, relying on them staying aligned.
        imageItems.remove(index);
        imagePaths.remove(index);
        adapter.setData(imageItems);
        adapter.notifyDataSetChanged();
        hintView.setVisibility(imageItems.size() > 0 ? View.GONE : View.VISIBLE);
    };

    // 图片选中点击回调
    public ImagePickerAdapter.ImageItemClickListener onItemClickListener = (view, index) -> {
        // Clicks take effect only when AppUtils.isRefreshDue returns true for this context.
        if (AppUtils.isRefreshDue(mContext)) {
            // The adapter reports ADD_POSITION (-1) for the add cell, which goes through the
            // permission check; any other index opens that image's path in the detail viewer.
            if (ADD_POSITION == index) {
                requestCameraPermission();
            } else {
                ImageItem item = imageItems.get(index);
                Intent intent = new Intent();
                intent.putExtra("image", item.path);
                intent.setClass(mContext, SpaceImageDetailActivity.class);
                mContext.startActivity(intent);
            }
        }
    };


    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

}
