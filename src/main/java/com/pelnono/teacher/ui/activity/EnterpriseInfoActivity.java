/*
 * Edits a school's profile. On start it fills the fields from PrefsStore and shows them, and each
 * row's click listener opens a list, region or input dialog that writes the chosen text and id
 * back into the public fields. The header's save button runs commit, which checks the required
 * fields in order, starts a logo upload when an image was picked, and posts the other fields as
 * JSON; on success the same values are written back to PrefsStore for the next showEnterpriseInfo.
 * A logo tap asks for camera and storage permissions, then opens the image picker, whose first
 * result becomes logoPath and the preview. uploadLogo, reachable from outside through updateLogo,
 * sends a logo URL in its own request and caches the full image URL when the reply reports
 * success.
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
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RequestOptionsCache;
import app.ui.dialog.InputDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.ListPanel;
import app.ui.picker.ImagePicker;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.DesCipher;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.EnterpriseInfoUploadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 企业/学校资料
 */
public class EnterpriseInfoActivity extends BaseActivity {

    /**
     * Text values shown on screen and sent by commit; each starts null, is filled by
     * showEnterpriseInfo from PrefsStore, and is replaced when the user picks or types a new
     * value. logoPath stays null until an image is picked, so commit uploads nothing if the logo
     * was not changed.
     */
    public String logoPath, schoolName, natureText, studentNumText, teacherNumText, provinceName, cityName, countyName, streetName, detailAddress;

    /**
     * Ids paired with the text fields above; -1 is only the initial value until showEnterpriseInfo
     * loads the stored ids, and a dialog choice overwrites an id with the picked entry's value.
     */
    public int natureId = -1, studentNumId = -1, teacherNumId = -1, provinceId = -1, cityId = -1, countyId = -1, streetId = -1;

    public String tempPhotoPath;//拍照临时图片

    /**
     * Static entry that lets other code holding this activity pass a logo URL to the private
     * uploadLogo, which posts it to the server.
     */
    public static void updateLogo(EnterpriseInfoActivity activity, String url) {
        activity.uploadLogo(url);
    }

    /**
     * Static accessor returning the activity's mContext; getHostContext and getAppContext return
     * the same object.
     */
    public static Context getActivityContext(EnterpriseInfoActivity activity) {
        return activity.mContext;
    }

    /**
     * Returns the same mContext as getActivityContext.
     */
    public static Context getHostContext(EnterpriseInfoActivity activity) {
        return activity.mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_info;
    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        // Builds the camera temp path inside the app's external files "temp" directory, giving
        // <external files>/temp/photo.jpg.
        tempPhotoPath = mContext.getExternalFilesDir("temp") + File.separator + "photo.jpg";

        setTitle("学校资料");

        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
        setRightButtonText("保存");
        // The save button submits only when AppUtils.isRefreshDue allows it, the same gate every
        // row click passes before opening its dialog.
        textListener = v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                commit();
            }
        };

        // Order matters: initViews must assign the view fields before bindClickListeners attaches
        // listeners to them and showEnterpriseInfo writes text into them.
        initViews();

        bindClickListeners();

        showEnterpriseInfo();
    }

    /**
     * 提交
     */
    private void commit() {
        // Checks run in this order and stop at the first blank field, so each tap shows one toast;
        // the address check looks at provinceName alone, so a province without city or county
        // passes.
        if (CommonUtils.isBlank(schoolName)) {
            Toast.makeText(mContext, "请填写学校名称", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(natureText)) {
            Toast.makeText(mContext, "请选择学校性质", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(studentNumText)) {
            Toast.makeText(mContext, "请选择学生人数", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(teacherNumText)) {
            Toast.makeText(mContext, "请选择教师人数", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(provinceName)) {
            Toast.makeText(mContext, "请选择学校地址", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(detailAddress)) {
            Toast.makeText(mContext, "请填写详细地址", Toast.LENGTH_SHORT).show();
        } else {

            // The logo upload starts before the profile request and runs alongside it; the profile
            // request below neither waits for it nor carries the logo.
            if (!CommonUtils.isBlank(logoPath)) {
                List<String> photoPaths = new ArrayList<>();
                photoPaths.add(logoPath);
                uploadImages(photoPaths, TeacherPrefs.getTeacherUid());
            }

            // Request body for the "doUpdateEducationInfo" action: uid and token, the school name,
            // the three option texts with their ids, the province, city and county ids, and the
            // detail address.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", TeacherPrefs.getTeacherUid());
            jsonObject.put("token", TeacherPrefs.getTeacherToken());
            jsonObject.put("name", schoolName);
            jsonObject.put("nature_text", natureText);
            jsonObject.put("nature_id", natureId);
            jsonObject.put("student_num_text", studentNumText);
            jsonObject.put("student_num_id", studentNumId);
            jsonObject.put("teacher_num_text", teacherNumText);
            jsonObject.put("teacher_num_id", teacherNumId);
            jsonObject.put("province_area_id", provinceId);
            jsonObject.put("city_area_id", cityId);
            jsonObject.put("county_area_id", countyId);
            jsonObject.put("address", detailAddress);
            jsonObject.put("datatype", "doUpdateEducationInfo");
            String url = "EducationalController/main";
            // The reply is parsed as JSON; code 0 means success and toasts the "data" field, any
            // other code toasts the "msg" field.
            WebService.postJson(url, jsonObject.toJSONString(), response -> {
                Log.e("返回数据", response);
                JSONObject resultJson = JSON.parseObject(response);
                int code = resultJson.getIntValue("code");
                if (0 == code) {
                    // Saves the submitted values so showEnterpriseInfo shows them on the next
                    // visit; natureId is written both as the class-two type id and as the nature
                    // id.
                    PrefsStore.setTeacherNickname(schoolName);
                    PrefsStore.setClassTwoTypeId(natureId);
                    PrefsStore.setTeachersNumberId(teacherNumId);
                    PrefsStore.setStudentsNumberId(studentNumId);
                    PrefsStore.setNatureNumberId(natureId);
                    PrefsStore.setKeyProvinceId(provinceId);
                    PrefsStore.setKeyCityId(cityId);
                    PrefsStore.setKeyDistrictId(countyId);
                    PrefsStore.setAddress(detailAddress);
                    String data = resultJson.getString("data");
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    // Closing is delayed by 1000 ms so the success toast is visible before the
                    // activity finishes.
                    new Handler().postDelayed(() -> finish(), 1000);
                } else {
                    String data = resultJson.getString("msg");
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 上传logo
     */
    private void uploadLogo(String url) {
        // Sends only the logo URL with uid and token, using the same action and endpoint as
        // commit, so this request carries no other profile fields.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("logo", url);
        jsonObject.put("datatype", "doUpdateEducationInfo");
        String serverUrl = "EducationalController/main";
        WebService.postJson(serverUrl, jsonObject.toJSONString(), response -> {
            Log.e("返回数据", response);
            JSONObject resultJson = JSON.parseObject(response);
            int code = resultJson.getIntValue("code");
            if (0 == code) {
                String data = resultJson.getString("data");
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
            } else {
                String data = resultJson.getString("msg");
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
            }
            // Separately from the toast above, the head image is cached only when "data" is
            // present and contains "成功"; for example url "logo/a.jpg" is stored as
            // AppConstants.IMAGE_BASE_URL followed by "logo/a.jpg", which initViews loads next
            // time.
            boolean uploadSuccess = resultJson.getString("data") != null && resultJson.getString("data").contains("成功");
            if (uploadSuccess) {
                String[] pathSplit = url.split("/");
                TeacherPrefs.setTeacherHeadImgUrl(String.format("%s%s", AppConstants.IMAGE_BASE_URL, url));
            }
        });

    }

    /**
     * View fields assigned by initViews; each *_layout is a tappable row and the matching *_tv
     * shows its current value.
     */
    public LinearLayout activity_enterprise_info_logo_layout, activity_enterprise_info_name_layout, activity_enterprise_info_nature_layout, activity_enterprise_info_student_num_layout, activity_enterprise_info_teacher_num_layout, activity_enterprise_info_address_layout, activity_enterprise_info_detail_address_layout;
    public ImageView activity_enterprise_info_logo_iv;
    public TextView activity_enterprise_info_name_tv, activity_enterprise_info_nature_tv, activity_enterprise_info_student_num_tv, activity_enterprise_info_teacher_num_tv, activity_enterprise_info_address_tv, activity_enterprise_info_detail_address_tv;

    /**
     * 初始化View
     */
    private void initViews() {
        activity_enterprise_info_logo_layout = findViewById(R.id.activity_enterprise_info_logo_layout);
        activity_enterprise_info_logo_iv = findViewById(R.id.activity_enterprise_info_logo_iv);
        activity_enterprise_info_name_layout = findViewById(R.id.activity_enterprise_info_name_layout);
        activity_enterprise_info_name_tv = findViewById(R.id.activity_enterprise_info_name_tv);
        activity_enterprise_info_nature_layout = findViewById(R.id.activity_enterprise_info_nature_layout);
        activity_enterprise_info_nature_tv = findViewById(R.id.activity_enterprise_info_nature_tv);
        activity_enterprise_info_student_num_layout = findViewById(R.id.activity_enterprise_info_student_num_layout);
        activity_enterprise_info_student_num_tv = findViewById(R.id.activity_enterprise_info_student_num_tv);
        activity_enterprise_info_teacher_num_layout = findViewById(R.id.activity_enterprise_info_teacher_num_layout);
        activity_enterprise_info_teacher_num_tv = findViewById(R.id.activity_enterprise_info_teacher_num_tv);
        activity_enterprise_info_address_layout = findViewById(R.id.activity_enterprise_info_address_layout);
        activity_enterprise_info_address_tv = findViewById(R.id.activity_enterprise_info_address_tv);
        activity_enterprise_info_detail_address_layout = findViewById(R.id.activity_enterprise_info_detail_address_layout);
        activity_enterprise_info_detail_address_tv = findViewById(R.id.activity_enterprise_info_detail_address_tv);
        // Shows the cached logo URL as a circle, falling back to the r2n mipmap if loading fails;
        // with no cached URL the layout's own image stays.
        if (!TextUtils.isEmpty(TeacherPrefs.getTeacherHeadImgUrl())) {
            Glide.with(mContext).load(TeacherPrefs.getTeacherHeadImgUrl()).apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n)).into(activity_enterprise_info_logo_iv);
        }
    }

    /***********************************************  权限获取 *********************************************************/

    /**
     * 权限请求
     */
    private void requestCameraPermissions() {
        // The explanation dialog appears if any one of camera, write storage or read storage is
        // missing, and it then asks for all three together; when all are granted the picker opens
        // directly.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissionArr = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
            customAlertDialog.setTitle("权限说明");
            customAlertDialog.setMsg("拍照需要获取系统相机、存储、录音的访问权限！");
            customAlertDialog.setCancelable(false);
            // Request code 1 is the one onRequestPermissionsResult checks before opening the
            // picker; the reject button only closes the dialog.
            customAlertDialog.setPositiveButton("同意", v -> ActivityCompat.requestPermissions((Activity) mContext, permissionArr, 1));
            customAlertDialog.setNegativeButton("拒绝", v -> {
            });
            customAlertDialog.show();
        } else {
            openImagePicker();
        }
    }

    /**
     * Third static accessor for the same mContext.
     */
    public static Context getAppContext(EnterpriseInfoActivity activity) {
        return activity.mContext;
    }

    /*******************************************************  查看企业或学校信息  ******************************************************************/
    private void showEnterpriseInfo() {
        // Every value comes from PrefsStore, and option ids are turned back into text with the
        // same option lists the dialogs use, so a saved id shows the label it was picked with.
        schoolName = PrefsStore.getTeacherNickname();
        natureId = PrefsStore.getNatureNumberId();
        natureText = AppUtils.findKeyByCode(natureId, FilterOptions.trainingTypeOptions());
        studentNumId = PrefsStore.getStudentsNumberId();
        studentNumText = AppUtils.findKeyByCode(studentNumId, FilterOptions.companySizeOptions());
        teacherNumId = PrefsStore.getTeachersNumberId();
        teacherNumText = AppUtils.findKeyByCode(teacherNumId, FilterOptions.smallCompanySizeOptions());
        // Region ids are resolved to names through ChatRegionDb, one lookup per level.
        provinceId = PrefsStore.getKeyProvinceId();
        provinceName = ChatRegionDb.getRegionNameById(provinceId);//省
        cityId = PrefsStore.getKeyCityId();
        cityName = ChatRegionDb.getProvinceNameByPid(cityId);//市
        countyId = PrefsStore.getKeyDistrictId();
        countyName = ChatRegionDb.getCityNameById(countyId);// 区
        detailAddress = PrefsStore.getAddress();
        // County is left out when blank: province "广东" and city "深圳" with no county read "广东 深圳",
        // and with county "南山" they read "广东 深圳 南山".
        String addressText = CommonUtils.isBlank(countyName) ? String.format("%s %s", provinceName, cityName) : String.format("%s %s %s", provinceName, cityName, countyName);
        activity_enterprise_info_name_tv.setText(schoolName);
        activity_enterprise_info_nature_tv.setText(natureText);
        activity_enterprise_info_student_num_tv.setText(studentNumText);
        activity_enterprise_info_teacher_num_tv.setText(teacherNumText);
        activity_enterprise_info_address_tv.setText(addressText);
        activity_enterprise_info_detail_address_tv.setText(detailAddress);
    }

    /*******************************************************  设置监听事件  ************************************************************************/

    private void bindClickListeners() {
        // Picking a logo only updates the preview and logoPath; the upload waits until commit.
        activity_enterprise_info_logo_layout.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                requestCameraPermissions();
            }
        });
        activity_enterprise_info_nature_layout.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Each option dialog gets its listener after show(); a pick writes the entry's key
                // as both the shown and the stored text and its val as the id.
                List<DataEntity> list = FilterOptions.trainingTypeOptions();
                ListDialog listDialog = new ListDialog(mContext).builder();
                listDialog.setTitle("请选择学校类型");
                listDialog.setCancelable(true);
                listDialog.setCanceledOnTouchOutside(true);
                listDialog.setData(list);
                listDialog.show();
                listDialog.setListener(result -> {
                    Logger.error("selector", "data:result:" + result.toString());
                    Logger.error("selector", "data:getKey():" + result.getKey());
                    Logger.error("selector", "data:getValString():" + result.getValString());
                    Logger.error("selector", "data:getVal()):" + result.getVal());
                    activity_enterprise_info_nature_tv.setText(result.getKey());
                    natureText = result.getKey();
                    natureId = result.getVal();
                });
            }
        });
        activity_enterprise_info_student_num_layout.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                List<DataEntity> list = FilterOptions.companySizeOptions();
                ListDialog listDialog = new ListDialog(mContext).builder();
                listDialog.setTitle("请选择学生人数");
                listDialog.setCancelable(true);
                listDialog.setCanceledOnTouchOutside(true);
                listDialog.setData(list);
                listDialog.show();
                listDialog.setListener(result -> {
                    activity_enterprise_info_student_num_tv.setText(result.getKey());
                    studentNumText = result.getKey();
                    studentNumId = result.getVal();
                });
            }
        });
        activity_enterprise_info_teacher_num_layout.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                List<DataEntity> list = FilterOptions.smallCompanySizeOptions();
                ListDialog listDialog = new ListDialog(mContext).builder();
                listDialog.setTitle("请选择教师人数");
                listDialog.setCancelable(true);
                listDialog.setCanceledOnTouchOutside(true);
                listDialog.setData(list);
                listDialog.show();
                listDialog.setListener(result -> {
                    activity_enterprise_info_teacher_num_tv.setText(result.getKey());
                    teacherNumText = result.getKey();
                    teacherNumId = result.getVal();
                });
            }
        });
        activity_enterprise_info_address_layout.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Three-level region panel; each non-empty level updates its own name and id
                // fields, while a level that comes back empty keeps its previous values.
                ListPanel listPanel = new ListPanel(mContext).builder();
                listPanel.setCancelable(true);
                listPanel.setCanceledOnTouchOutside(true);
                listPanel.setLevel(3);
                listPanel.show();
                listPanel.setListener((province, city, county, street) -> {
                    StringBuilder result = new StringBuilder();
                    StringBuilder areaId = new StringBuilder();
                    // Each picked name is appended with a leading space and the whole string is
                    // trimmed, so picks "A", "B", "C" show as "A B C".
                    if (!CommonUtils.isEmptyValue(province)) {
                        result.append(String.format(" %s", province.name));
                        areaId.append(String.format(" %s", province.id));
                        provinceName = province.name;
                        provinceId = province.id;
                    }
                    if (!CommonUtils.isEmptyValue(city)) {
                        result.append(String.format(" %s", city.name));
                        areaId.append(String.format(" %s", city.id));
                        cityName = city.name;
                        cityId = city.id;
                    }
                    if (!CommonUtils.isEmptyValue(county)) {
                        result.append(String.format(" %s", county.name));
                        areaId.append(String.format(" %s", county.id));
                        countyName = county.name;
                        countyId = county.id;
                    }
                    if (!CommonUtils.isEmptyValue(street)) {
                        result.append(String.format(" %s", street.name));
                        areaId.append(String.format(" %s", street.id));
                        streetName = street.name;
                        streetId = street.id;
                    }
                    activity_enterprise_info_address_tv.setText(result.toString().trim());
                });
            }
        });
        activity_enterprise_info_detail_address_layout.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Single-line input limited to 50 characters and prefilled with the shown address;
                // back and outside taps are disabled, so it closes only through its own buttons.
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("详细地址");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setCancelable(false);
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(activity_enterprise_info_detail_address_tv.getText().toString());
                inputDialog.show();
                // The returned text is stored as is; if it is empty, commit will stop at
                // "请填写详细地址".
                inputDialog.setListener(result -> {
                    activity_enterprise_info_detail_address_tv.setText(result);
                    detailAddress = result;
                });
            }
        });
    }

    /**
     * Records the path even when it is empty, but loads only a non-empty path into the circular
     * preview.
     */
    private void setImage(String path) {
        logoPath = path;
        if (!TextUtils.isEmpty(path)) {
            Glide.with(mContext).load(path).apply(RequestOptionsCache.getInstance().defaultCircleOptions()).into(activity_enterprise_info_logo_iv);
        }
    }

    /**
     * 打开图片选择器
     */
    public void openImagePicker() {
        // The picker offers the camera, preview and up to 9 images, but onActivityResult keeps
        // only the first as the logo.
        ImagePicker.builder()
                .showCamera(true)
                .canPreview(true)
                .multiSelect(true)
                .hideOriginal(true)
                .maxCount(9)
                .minCount(0)
                .start(this, REQUEST_CODE_MULTI_PICKER);
    }

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_CODE_MULTI_PICKER = 0X02;// 图片选择请求码

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first path in the "select_result" list is used, becoming logoPath and the
        // preview.
        if (REQUEST_CODE_MULTI_PICKER == requestCode && data != null) {
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            logoPath = resultList.get(0);
            setImage(resultList.get(0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result, the camera, decides the toast; the picker opens only for
        // request code 1, the code requestCameraPermissions uses.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
            if (requestCode == 1) {
                openImagePicker();
            }
        } else {
            Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImages(List<String> paths, String teacherUid) {
        // Form fields are the uid, encrypted with DesCipher.key, and types "2"; the paths are sent
        // as file parts to AppConstants.UPLOAD_IMAGE_URL.
        HashMap<String, String> params = new HashMap<>();
        //加密当前的 uid
        params.put("uid", DesCipher.encrypt(teacherUid, DesCipher.key));
        params.put("types", "2");
        // The upload result goes to an EnterpriseInfoUploadCallback built with this activity.
        OkHttpHelper.postFormWithFiles(AppConstants.UPLOAD_IMAGE_URL, params, paths, new EnterpriseInfoUploadCallback(this));
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

}
