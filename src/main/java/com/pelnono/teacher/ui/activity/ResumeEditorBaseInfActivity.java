/*
 * Edits a teacher's basic resume details and saves them to the server: photo, name, birthday, sex,
 * phone, mail, region, education and experience. initContent wires each row either to a picker
 * dialog or to a separate edit activity, and prefills the rows from a JSON resume passed in the
 * launching intent's extras. The values picked are kept in the string fields, which validateInput
 * and commitBasicInfo both read. Saving runs validateInput and then submitForm; when a local photo
 * was picked, it is uploaded first through an upload callback that is given this activity, and
 * otherwise commitBasicInfo posts at once. On success the values go into TeacherPrefs and a resume
 * update event, and the screen closes.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;

import app.data.model.AppConstants;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.DesCipher;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.net.upload.OkHttpHelper;
import app.teacher.listener.ResumeEditorPermissionCallback;
import app.teacher.listener.ResumeEditorUploadCallback;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.ListPanel;
import app.ui.dialog.LoadingDialog;
import app.ui.picker.ImagePicker;
import app.util.PermissionHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RequestOptionsCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.view.item.InputItemLayout;
import com.pelnono.library.widget.dialog.AlbumSelectionDialog;
import com.pelnono.library.widget.dialog.DatetimeDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseActivity, from which mContext, textListener, setHeaderButtons and the layout hooks
 * overridden below come.
 */
public class ResumeEditorBaseInfActivity extends BaseActivity {

    /**
     * Rows bound in initContent. The name row is disabled right after lookup, so the name is
     * edited only through its input dialog.
     */
    public InputItemLayout resume_editor_name_input, resume_editor_sex_input,resume_editor_birthday_input,resume_editor_tel_input, resume_editor_mail_input,resume_editor_area_input, resume_editor_edu_input, resume_editor_exp_input;
    public ImageView resume_editor_logo_iv;//照片
    /**
     * Built anew on every submitForm and dismissed from commitBasicInfo's response handler, so it
     * must exist before any commit response arrives.
     */
    public LoadingDialog loadingDialog;

    /* 用户输入缓存 */
    public String photoUrl = "", userName = "", birthday = "", sex = "", tel = "", mail = "", region = "", eduCode = "0", eduText = "", expCode = "0", expText = "";
    /**
     * Local path of a newly picked photo. When it is blank, submitForm skips the upload and
     * commits directly.
     */
    public String logoPath = "";
    /**
     * Sent as imgurl, and when not blank it is joined with the image base URL for the cached head
     * image. Nothing in this class assigns it.
     */
    public String imageUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_editor_base_inf;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Storage write permission is asked on entry through PermissionHelper, separately from the
        // camera prompt shown when the photo is tapped.
        requestStoragePermission();
        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
        // The header commit button and the bottom save button share one path: validate, and submit
        // only if every required field is set.
        textListener = v -> {
            if (validateInput()) {
                submitForm();
            }
        };
        findViewById(R.id.commit_save_btn).setOnClickListener(v -> {
            if (validateInput()) {
                submitForm();
            }
        });
        // Extras are null when the screen is opened without data; the prefill block below runs
        // only when a bundle exists.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        setTitle("编辑个人信息");
        resume_editor_logo_iv = findViewById(R.id.resume_editor_logo_iv);
        resume_editor_logo_iv.setOnClickListener(v -> requestPhotoPermissions());
        // Shows the cached head image until a new pick replaces it in setImage.
        if (!TextUtils.isEmpty(TeacherPrefs.getTeacherHeadImgUrl()))
            Glide.with(mContext).load(TeacherPrefs.getTeacherHeadImgUrl()).apply(RequestOptionsCache.getInstance().defaultCircleOptions()).into(resume_editor_logo_iv);

        resume_editor_name_input = findViewById(R.id.resume_editor_name_input);
        resume_editor_name_input.setEnabled(false);
        resume_editor_name_input.setViewOnlickListener(view -> {
            // Each dialog-opening click goes ahead only when AppUtils.isRefreshDue returns true
            // for the context.
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("真实姓名");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setMaxLength(50);
                inputDialog.setCancelable(false);
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setContent(resume_editor_name_input.getContent());
                inputDialog.show();
                // The dialog writes its result straight into the row. userName is read back from
                // the row later in validateInput, not set here.
                inputDialog.setListener(resume_editor_name_input::setContent);
            }
        });

        resume_editor_birthday_input = findViewById(R.id.resume_editor_birthday_input);
        resume_editor_birthday_input.setViewOnlickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Current date and time, used both as the latest pickable date and as the default
                // selection.
                String nowDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
                DatetimeDialog datetimeDialog = new DatetimeDialog(mContext).builder();
                datetimeDialog.setTitle("请选择出生日期");
                datetimeDialog.setCancelable(true);
                datetimeDialog.setCanceledOnTouchOutside(true);
                datetimeDialog.setIsLoop(true);
                datetimeDialog.setTimeEnabled(false);
                datetimeDialog.setDateEnabled(true);
                // Earliest date the picker allows.
                datetimeDialog.setStartDatetime("1949-10-01 00:00");/* 最小时间段 */
                datetimeDialog.setEndDatetime(nowDate);/* 最大时间段 */
                // Preselects the stored birthday, or today when none is set yet.
                datetimeDialog.setSelectedDatetime(TextUtils.isEmpty(birthday) ? nowDate : birthday);/* 当前时间 */
                datetimeDialog.show();
                datetimeDialog.setOnDatetimeSelectedListener(date -> {
                    // The row shows a localized year-month-day label, but birthday stores
                    // yyyy-MM-dd, the form commitBasicInfo sends and getYearsFromDate parses.
                    resume_editor_birthday_input.setContent(AppUtils.formatDate(date, "yyyy年MM月dd日"));
                    birthday = AppUtils.formatDate(date, "yyyy-MM-dd");
                });
            }
        });
        resume_editor_sex_input = findViewById(R.id.resume_editor_sex_input);
        resume_editor_sex_input.setViewOnlickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                AlbumSelectionDialog albumSelectionDialog = new AlbumSelectionDialog(mContext).builder();
                albumSelectionDialog.setCancelable(true);
                albumSelectionDialog.setCanceledOnTouchOutside(true);
                albumSelectionDialog.setTitle("请选择性别");
                // Display text and stored code differ: the row shows a one-character label, while
                // sex holds "1" for the first item and "2" for the second.
                albumSelectionDialog.addSheetItem("我是男生", AlbumSelectionDialog.SheetItemColor.Blue, i -> {
                    resume_editor_sex_input.setContent("男");
                    sex = "1";
                });
                albumSelectionDialog.addSheetItem("我是女生", AlbumSelectionDialog.SheetItemColor.Blue, i -> {
                    resume_editor_sex_input.setContent("女");
                    sex = "2";
                });
                albumSelectionDialog.show();
            }
        });
        resume_editor_edu_input = findViewById(R.id.resume_editor_edu_input);
        resume_editor_edu_input.setViewOnlickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // The chosen entry's key is shown and sent as edu_str, and its value, turned into
                // a string, becomes eduCode.
                List<DataEntity> listData = FilterOptions.educationOptions(false);
                ListDialog listDialog = new ListDialog(mContext).builder();
                listDialog.setTitle("请选择您的学历");
                listDialog.setCancelable(true);
                listDialog.setCanceledOnTouchOutside(true);
                listDialog.setData(listData);
                listDialog.show();
                listDialog.setListener(mdata -> {
                    resume_editor_edu_input.setContent(mdata.getKey());
                    eduCode = String.valueOf(mdata.getVal());
                    eduText = mdata.getKey();
                });
            }
        });
        resume_editor_exp_input = findViewById(R.id.resume_editor_exp_input);
        resume_editor_exp_input.setViewOnlickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Same pattern as education: the key becomes expText and the row label, and the
                // value becomes expCode.
                List<DataEntity> listData = FilterOptions.workYearsOptions(false);
                ListDialog listDialog = new ListDialog(mContext).builder();
                listDialog.setTitle("请选择您的工作经历");
                listDialog.setCancelable(true);
                listDialog.setCanceledOnTouchOutside(true);
                listDialog.setData(listData);
                listDialog.show();
                listDialog.setListener(mdata -> {
                    resume_editor_exp_input.setContent(mdata.getKey());
                    expText = mdata.getKey();
                    expCode = String.valueOf(mdata.getVal());
                });
            }
        });
        resume_editor_tel_input = findViewById(R.id.resume_editor_tel_input);
        resume_editor_tel_input.setViewOnlickListener(view -> {
            // A click first subscribes to the phone change event, tied to this activity's
            // lifecycle, and then opens ModifyTelActivity with the current number. A posted value
            // updates tel and the row, and replaces this click handler with one that opens the
            // editor with that value, gated by isRefreshDue. The first click has no such gate.
            LiveEventBus.get(EventKeys.telChangedEvent, String.class).observe((LifecycleOwner) mContext, value -> {
                tel = value;
                resume_editor_tel_input.setContent(tel);
                resume_editor_tel_input.setViewOnlickListener(v -> {
                    if (AppUtils.isRefreshDue(mContext)) {
                        Intent telIntent = new Intent(mContext, ModifyTelActivity.class);
                        telIntent.putExtra("FLAG_Serializable", value);
                        startActivity(telIntent);
                    }
                });
            });
            Intent telIntent = new Intent(mContext, ModifyTelActivity.class);
            telIntent.putExtra("FLAG_Serializable", tel);
            startActivity(telIntent);
        });
        resume_editor_mail_input = findViewById(R.id.resume_editor_mail_input);
        resume_editor_mail_input.setViewOnlickListener(view -> {
            // Same flow as the phone row, using the mail change event and ModifyEmailActivity; a
            // posted value updates mail and the row.
            LiveEventBus.get(EventKeys.mailChangedEvent, String.class).observe((LifecycleOwner) mContext, value -> {
                mail = value;
                resume_editor_mail_input.setContent(mail);
                resume_editor_mail_input.setViewOnlickListener(v -> {
                    if (AppUtils.isRefreshDue(mContext)) {
                        Intent mailIntent = new Intent(mContext, ModifyEmailActivity.class);
                        mailIntent.putExtra("FLAG_Serializable", value);
                        startActivity(mailIntent);
                    }
                });
            });
            Intent mailIntent = new Intent(mContext, ModifyEmailActivity.class);
            mailIntent.putExtra("FLAG_Serializable", mail);
            startActivity(mailIntent);
        });
        resume_editor_area_input = findViewById(R.id.resume_editor_area_input);
        resume_editor_area_input.setViewOnlickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                ListPanel listPanel = new ListPanel(mContext).builder();
                listPanel.setCancelable(true);
                listPanel.setCanceledOnTouchOutside(true);
                listPanel.setLevel(3);
                listPanel.show();
                // Up to four levels arrive. Each non-empty level appends " name" to the label and
                // " id" to region, and trim drops the leading space. For example, a province id 11
                // and city id 1101 with no lower levels give region "11 1101".
                listPanel.setListener((_province, _city, _county, _view) -> {
                    StringBuilder builder = new StringBuilder();
                    StringBuilder builderId = new StringBuilder();
                    if (!CommonUtils.isEmptyValue(_province)) {
                        builder.append(String.format(" %s", _province.name));
                        builderId.append(String.format(" %s", _province.id));
                    }
                    if (!CommonUtils.isEmptyValue(_city)) {
                        builder.append(String.format(" %s", _city.name));
                        builderId.append(String.format(" %s", _city.id));
                    }
                    if (!CommonUtils.isEmptyValue(_county)) {
                        builder.append(String.format(" %s", _county.name));
                        builderId.append(String.format(" %s", _county.id));
                    }
                    if (!CommonUtils.isEmptyValue(_view)) {
                        builder.append(String.format(" %s", _view.name));
                        builderId.append(String.format(" %s", _view.id));
                    }
                    resume_editor_area_input.setContent(builder.toString().trim());
                    region = builderId.toString().trim();
                });
            }
        });

        if (bundle != null) {
            // The extra under "FLAG_Serializable" is a JSON string. The keys read here match the
            // keys commitBasicInfo puts into the resume update event.
            JSONObject resume = JSON.parseObject(bundle.getString("FLAG_Serializable"));
            Logger.error("resume_basic", resume.toJSONString());
            photoUrl = resume.getString("photo");
            userName = resume.getString("name");
            birthday = resume.getString("birthday");
            sex = resume.getString("sex");
            tel = resume.getString("tel");
            mail = resume.getString("email");
            eduCode = resume.getString("edu");
            // Display texts are recovered by looking up the stored codes in the option lists built
            // with true.
            eduText = AppUtils.findKeyForIntText(eduCode, FilterOptions.educationOptions(true));
            expCode = resume.getString("exp");
            expText = AppUtils.findKeyForIntText(expCode, FilterOptions.workYearsOptions(true));
            resume_editor_exp_input.setContent(expText);
            resume_editor_edu_input.setContent(eduText);
            // region is rebuilt as "province city district" from the three stored codes, so
            // validateInput passes and commitBasicInfo can split it again.
            region = String.format("%s %s %s", resume.getString("province"), resume.getString("city"), resume.getString("district"));
            Logger.error("hahaha", "hahaha:" + region);

            // The area row's text is built from ChatRegionDb lookups on the three codes; region
            // itself keeps the codes.
            String province = ChatRegionDb.getCountyNameFromDb(resume.getString("province"));
            String area = ChatRegionDb.getAreaNameFromDb(resume.getString("city"));
            String city = ChatRegionDb.getCityNameFromDb(resume.getString("district"));
            Logger.error("hahaha", "hahaha:" + String.format("%s %s %s", province, area, city));
            resume_editor_area_input.setContent(String.format("%s %s %s", province, area, city));
            resume_editor_name_input.setContent(userName);
            // Shown in its stored yyyy-MM-dd form, unlike the localized label that a new pick
            // produces.
            resume_editor_birthday_input.setContent(birthday);
            // A sex value other than "1" or "2" leaves the row as laid out.
            if ("1".equals(sex)) {
                resume_editor_sex_input.setContent("男");
            }
            if ("2".equals(sex)) {
                resume_editor_sex_input.setContent("女");
            }
            resume_editor_tel_input.setContent(tel);
            resume_editor_mail_input.setContent(mail);
        }
    }

    /* 安全验证 - 打开图片获取途径之前请求相关权限 */
    private void requestPhotoPermissions() {
        // The picker opens at once only when camera, storage write and storage read are all
        // granted; otherwise an explanation dialog asks first.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openPhotoPicker();
        } else {
            final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
            customAlertDialog.setTitle("权限说明");
            customAlertDialog.setMsg("拍照需要获取系统相机、存储的访问权限！");
            customAlertDialog.setCancelable(false);
            customAlertDialog.setPositiveButton("同意", v -> {
                Logger.info("tag", "点击同意");
                // Request code 1 is the one onRequestPermissionsResult checks before reopening the
                // picker.
                ActivityCompat.requestPermissions((Activity) mContext, permissions, 1);
            });
            // Declining only closes the dialog; no permission is requested.
            customAlertDialog.setNegativeButton("拒绝", v -> {

            });
            customAlertDialog.show();
        }
    }

    // 申请存储写入权限
    private void requestStoragePermission() {
        PermissionHelper
                .with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new ResumeEditorPermissionCallback(this));
    }

    public void openPhotoPicker() {
        // Single, square-cropped selection with the camera allowed. Request code 2 is the one
        // matched in onActivityResult.
        ImagePicker.builder()
                .setCrop(true)
                .setSingle(true)
                .setCropRatio(1.0F)
                .useCamera(true)
                .canPreview(true)
                .setMaxSelectCount(9)
                .setMinSelectCount(0)
                .start(this, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 2 when data is present; the first path under "select_result"
        // becomes the new photo.
        if (requestCode == 2 && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra("select_result");
            logoPath = selected.get(0);
            setImage(selected.get(0));
        }
    }

    /**
     * Stores the path for submitForm and previews it as a circle. An empty path leaves the shown
     * image unchanged.
     */
    private void setImage(String logoPath) {
        this.logoPath = logoPath;
        if (!TextUtils.isEmpty(logoPath))
            Glide.with(mContext).load(logoPath).apply(RequestOptionsCache.getInstance().defaultCircleOptions()).into(resume_editor_logo_iv);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides. For request 1 that entry is the camera, and only
        // request 1 reopens the picker; other grants just show the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //同意了申请的权限
            Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
            if (requestCode == 1) {
                openPhotoPicker();
            }
        } else { //拒绝了权限申请
            Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
        }
    }

    /*************************
     * 上传照片的几个方法
     ***************************/
    private void uploadImages(List<String> imgPath, String targetUid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", DesCipher.encrypt(targetUid, DesCipher.key));
        jsonObject.put("types", "8");
        HashMap<String, String> headParams = new HashMap<>();
        // The uid is DES-encrypted with DesCipher.key and sent with types "8" as form fields next
        // to the files.
        headParams.put("uid", DesCipher.encrypt(targetUid, DesCipher.key));
        headParams.put("types", "8");
        Log.i("okhttpupload", "服务器路径::" + AppConstants.uploadUrl);
        Log.i("okhttpupload", "上传图片路径:" + imgPath.get(0));
        // The callback receives this activity and the paths. The static commitFrom and
        // lookupContext below give it access to the private commit and the context.
        OkHttpHelper.postFormWithFiles(AppConstants.uploadUrl, headParams, imgPath, new ResumeEditorUploadCallback(this, imgPath));
    }

    /**
     * Wraps the single path in a list, because uploadImages takes a list.
     */
    private void uploadLocalImage(String imgPath, String targetUid) {
        List<String> paths = new ArrayList<>();
        paths.add(imgPath);
        uploadImages(paths, targetUid);
    }

    /**
     * Refreshes userName, tel and mail from their rows first, since those are the values a later
     * commit sends. birthday, sex and region are checked as pickers or prefill left them. The
     * checks stop at the first blank field and show a toast for it. Mail, education and experience
     * are not required.
     */
    private boolean validateInput() {
        userName = resume_editor_name_input.getContent();
        tel = resume_editor_tel_input.getContent();
        mail = resume_editor_mail_input.getContent();
        if (CommonUtils.isBlank(userName)) {
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(birthday)) {
            Toast.makeText(mContext, "请选择您的生日", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(sex)) {
            Toast.makeText(mContext, "请选择您的性别", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(tel)) {
            Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(region)) {
            Toast.makeText(mContext, "请选择居住地", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /* 提交基本信息，有新照片时先上传照片 */
    private void submitForm() {
        // The dialog is shown before either branch, so commitBasicInfo can dismiss it on every
        // response.
        loadingDialog = new LoadingDialog(mContext).builder();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("正在提交");
        loadingDialog.show();
        // With no picked photo, commit at once; otherwise upload first with the stored teacher
        // uid.
        if (CommonUtils.isBlank(logoPath)) {
            commitBasicInfo();
        } else {
            uploadLocalImage(logoPath, TeacherPrefs.getTeacherUid());
        }
    }

    /**
     * Static entry points for the upload callback, which sits in another package and cannot reach
     * mContext or the private commitBasicInfo directly.
     */
    public static Context lookupContext(ResumeEditorBaseInfActivity activity) {
        return activity.mContext;
    }

    public static void commitFrom(ResumeEditorBaseInfActivity activity) {
        activity.commitBasicInfo();
    }

    private void commitBasicInfo() {
        // Request keys differ from the resume JSON keys: mail versus email, exp_code and edu_code
        // versus exp and edu, and region as one joined string.
        JSONObject map = new JSONObject();
        map.put("datatype", "resumeEditorBasicCommit");
        map.put("uid", TeacherPrefs.getTeacherUid());
        map.put("token", TeacherPrefs.getTeacherToken());
        map.put("birthday", birthday);/** 生日*/
        map.put("region", region);/** 区域编码*/
        map.put("sex", sex);/** 性别*/
        map.put("mail", mail);
        map.put("tel", tel);
        map.put("name", userName);
        map.put("exp_code", expCode);
        map.put("exp_str", expText);/** 经验 */
        map.put("edu_code", eduCode);
        map.put("edu_str", eduText);
        map.put("imgurl", imageUrl);/** 上传图片 */

        // 日志中不输出 token
        JSONObject logMap = new JSONObject(new HashMap<>(map));
        logMap.put("token", "***");
        Logger.error("resume_basic", "json:commit:data:" + logMap.toJSONString());
        WebService.postJson("ResumeController/main", map.toJSONString(), rsp -> {
            Logger.error("resume_basic", "json:commit:data:" + rsp);
            JSONObject resultJson = JSON.parseObject(rsp);
            // code 0 together with the success text in the raw response means saved. code 0
            // without that text only closes the dialog and keeps the screen open.
            if (resultJson.getIntValue("code") == 0) {
                if (rsp.contains("修改成功")) {
                    JSONObject resume = new JSONObject();
                    resume.put("name", userName);
                    resume.put("birthday", birthday);
                    resume.put("sex", sex);
                    resume.put("tel", tel);
                    resume.put("email", mail);
                    // Splits region back into codes, and any missing level becomes an empty
                    // string. For example, "11 1101" gives province 11, city 1101 and district "".
                    String[] regionParts = region.split(" ");
                    resume.put("province", regionParts[0]);
                    resume.put("city", regionParts.length > 1 ? regionParts[1] : "");
                    resume.put("district", regionParts.length > 2 ? regionParts[2] : "");
                    resume.put("photo", photoUrl);
                    resume.put("edu", eduCode);
                    resume.put("exp", expCode);
                    // The subtitle is built as "sexLabel/eduText/age" followed by the years
                    // suffix. The age comes from getYearsFromDate on the yyyy-MM-dd birthday.
                    String maleString = resume_editor_sex_input.getContent().trim();
                    String edu = eduText;
                    int age = CommonUtils.getYearsFromDate(birthday, "yyyy-MM-dd");
                    String nickName = userName;/** 昵称*/
                    TeacherPrefs.setTeacherNickname(nickName);
                    String centerTitle = String.format("%s/%s/%s岁", maleString, edu, age);
                    // The center title gets the nickname, and the subtitle gets the
                    // sex/education/age string built above.
                    TeacherPrefs.setCenterTitle(nickName);
                    TeacherPrefs.setCenterSubTitle(centerTitle);
                    if (!CommonUtils.isBlank(imageUrl)) {
                        // Only a non-blank uploaded image path updates the cached head URL,
                        // prefixed with imageBaseUrl.
                        TeacherPrefs.setTeacherHeadImgUrl(String.format("%s%s", AppConstants.imageBaseUrl, imageUrl));
                    }
                    // Observers of resumeUpdateEvent receive the saved fields in the same key
                    // layout the prefill block reads.
                    LiveEventBus.get(EventKeys.resumeUpdateEvent, JSONObject.class).post(resume);
                    // The loading dialog stays up for one second before it is dismissed and the
                    // activity finishes.
                    new Handler().postDelayed(() -> {
                        loadingDialog.dismiss();
                        finish();
                    }, 1000);
                } else {
                    loadingDialog.dismiss();
                }
            } else {
                // On failure the server's msg is shown as a toast and on the dialog, which is
                // dismissed after one second. The activity stays open so the user can retry.
                Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                loadingDialog.showFail(resultJson.getString("msg"));
                new Handler().postDelayed(() -> loadingDialog.dismiss(), 1000);
            }
        });
    }
}
