/*
 * Runs a three-page job-seeker registration form inside a ViewPager, collecting personal details,
 * one work-experience entry and job preferences, then posts everything to the server in a single
 * request. initContent inflates the three pages and wires each field to an input, list, date or
 * area dialog. Each dialog writes the visible label and, where there is one, a separate code
 * field. Each page's button validates only that page before moving on. Display text and codes are
 * kept apart: submitRegistration reads labels from the TextViews and codes from the String fields.
 * A successful registration stores the returned account values in TeacherPrefs, uploads the
 * avatar, syncs device configuration and registers the IM account before leading to MainActivity.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.area.dialog.AreaPickerDialog;
import app.net.upload.OkHttpHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RequestOptionsCache;
import app.util.RichText;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MultiLevelSelectorDialog;
import app.ui.picker.ImagePicker;
import app.chat.im.ImAccountManager;
import app.data.model.AppConstants;
import app.data.util.ApiResponse;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.DesCipher;
import app.data.util.DeviceUuid;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.VersionPrefs;
import app.data.util.WebService;
import app.teacher.listener.PageChangeListener;
import app.teacher.listener.RegPersonalInputCallback;
import app.teacher.listener.RegPersonalTypeToken;
import app.teacher.listener.RegPersonalUploadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnono.library.adapter.ViewPagerAdapter;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.library.view.DepthPageTransformer;
import com.pelnono.library.view.NoScrollViewPager;
import com.pelnono.library.view.SexSelector2;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.ui.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Form state lives in public fields. pageViews holds the pages in display order, which goNextPage
 * and handleBack rely on because they move by index.
 */
public class RegPersonalActivity extends BaseActivity{

    /**
     * Set at construction to the activity itself. Dialogs, toasts and Glide use it, and
     * requestCameraPermission casts it back to Activity.
     */
    public Context mContext = this;

    public NoScrollViewPager viewPager;
    public List<View> pageViews = new ArrayList<>();
    /**
     * Passed as the first argument to setPageTransformer, together with a DepthPageTransformer.
     */
    public boolean reverseDrawingOrder = true;

    /**
     * Local path of the chosen avatar. It stays empty until setImage runs, and submitRegistration
     * only uploads it when it is not blank.
     */
    public String photoUrl = "";
    /**
     * Phone number taken from the launching intent. It is sent as the login account and shown
     * again in the success dialog.
     */
    public String tel = "";

    public int[] intArray;

    public ImageView regist_personal_sec_photo_iv;
    public SexSelector2 sexSelector;
    public TextView regist_realname_personal_tv;
    public TextView next_btn;
    public TextView regist_birthday_label;
    public CustomDatePicker birthday_picker;
    public LinearLayout regist_personal_educational_layout;
    public TextView regist_personal_educational_tex;
    public LinearLayout regist_personal_workexp_layout;
    public TextView regist_personal_workexp_tex;
    public LinearLayout regist_personal_email_layout;
    public TextView regist_personal_email_tv;
    public TextView regist_personal_2_unit_name;
    public LinearLayout regist_personal_starttime_layout;
    public TextView regist_personal_starttime_tv;
    public LinearLayout regist_personal_endtime_layout;
    public TextView regist_personal_endtime_tv;
    public TextView regist_personal_assume_office;
    public TextView regist_personal_assume_office_address;
    public TextView regist_personal_office_remark;
    public TextView u_reg_next;

    public LinearLayout regist_personal_intention_layout;
    public TextView regist_personal_intention_tex;
    public LinearLayout regist_personal_workplace_layout;
    public TextView regist_personal_workplace_tex;
    public LinearLayout regist_personal_salary_layout;
    public TextView regist_personal_salary_tex;
    public LinearLayout regist_personal_arrival_date_layout;
    public TextView regist_personal_arrival_date_tex;

    /**
     * Each code field is filled only by its picker's callback and stays null if that picker never
     * fired. The page validators check the matching labels, not these codes.
     */
    public String birthdayCode;//出生日期编码
    public String educationCode;//学历编码
    public String workExpCode;//工作年限编码
    public String expectJobCode;//求职意向编码
    public String workRegionCode;//意向工作地编码
    public String expectSalaryCode;//期望薪资编码
    public String arrivalCode;//到任时间编码
    /**
     * Total page count used in every title counter, for example "(2/3)". It has to agree with the
     * three pages added to pageViews.
     */
    public int pageCount = 3;

    @Override
    public void initContent(Bundle savedInstanceState) {

        // The title starts at page 1 of pageCount, which gives "求职者注册(1/3)".
        setTitle(String.format("求职者注册(%s/%s)",1,pageCount));
        // The toolbar back action uses the same page-aware handler as the hardware back key in
        // onKeyDown.
        backListener = v -> handleBack();

        // getStringExtra returns null when the extra is absent, and the value is put into the
        // requests unchanged.
        tel = getIntent().getStringExtra("tel");

        LayoutInflater inflater = getLayoutInflater();
        // Pages are inflated without a parent. The ViewPagerAdapter receives them later through
        // pageViews.
        View page1 = inflater.inflate(R.layout.layout_regist_personal_1, null);
        View page2 = inflater.inflate(R.layout.layout_regist_personal_2, null);
        View page3 = inflater.inflate(R.layout.layout_regist_personal_3, null);

        regist_personal_sec_photo_iv = page1.findViewById(R.id.regist_personal_sec_photo_iv);
        // Every click handler in this method first checks AppUtils.isRefreshDue(mContext) and does
        // nothing when it returns false.
        regist_personal_sec_photo_iv.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Photo selection goes through the permission flow first. The chosen image comes
                // back in onActivityResult.
                requestCameraPermission();
            }
        });

        // The sex selector has no dialog; submitRegistration reads its code and text directly.
        sexSelector = page1.findViewById(R.id.sex_selector2);

        regist_realname_personal_tv = page1.findViewById(R.id.regist_realname_personal_tv);
        regist_realname_personal_tv.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Each InputDialog is prefilled with the current label text, so reopening it edits
                // the earlier value instead of starting blank.
                InputDialog dialog = new InputDialog(mContext).builder();
                dialog.setTitle("真实姓名");
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(true);
                // The real name is limited to 10 characters on a single line.
                dialog.setMaxLength(10);
                dialog.setContent(regist_realname_personal_tv.getText().toString().trim());
                dialog.show();
                dialog.setListener(text -> regist_realname_personal_tv.setText(text));
            }
        });

        regist_birthday_label = page1.findViewById(R.id.regist_birthday_label);
        View regist_birthday_layout = page1.findViewById(R.id.regist_birthday_layout);
        regist_birthday_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // The current date is formatted as "yyyy-MM-dd HH:mm" to match the fixed
                // "1949-10-01 00:00" string. It is passed with that string to the picker and also
                // used as the initial selection.
                Date yearTime = DateUtil.nowPlusDaysDate(0);
                String time = AppUtils.formatDate(yearTime, "yyyy-MM-dd HH:mm");
                // A new picker is built on every click, and the field always holds the most recent
                // one.
                birthday_picker = new CustomDatePicker(mContext, date -> {
                    // The label gets a Chinese display format while birthdayCode gets a plain
                    // form. For example, a chosen 20 May 1990 shows as "1990年05月20日" and is sent
                    // as "1990-05-20".
                    regist_birthday_label.setText(AppUtils.formatDate(date, "yyyy年MM月dd日"));
                    birthdayCode = AppUtils.formatDate(date, "yyyy-MM-dd");
                }, "1949-10-01 00:00", time);
                birthday_picker.setShowTime(false);
                birthday_picker.setIsLoop(false);
                birthday_picker.setTitle("请选择出生日期");
                birthday_picker.setSelectedDate(time);
            }
        });

        regist_personal_educational_tex = page1.findViewById(R.id.regist_personal_educational_tex);
        regist_personal_educational_layout = page1.findViewById(R.id.regist_personal_educational_layout);
        regist_personal_educational_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Options come from FilterOptions.educationOptions(false). Each item's key is
                // shown and its value becomes educationCode.
                List<DataEntity> items = FilterOptions.educationOptions(false);
                ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle("请选择您的最高学历");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(items);
                dialog.show();
                dialog.setListener(item -> {
                    regist_personal_educational_tex.setText(item.getKey());
                    educationCode = String.valueOf(item.getVal());
                });
            }
        });

        regist_personal_workexp_tex = page1.findViewById(R.id.regist_personal_workexp_tex);
        regist_personal_workexp_layout = page1.findViewById(R.id.regist_personal_workexp_layout);
        regist_personal_workexp_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Same pattern as education. The key fills the label and the value becomes
                // workExpCode.
                List<DataEntity> items = FilterOptions.workYearsOptions(false);
                ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle("请选择您的工作年限");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(items);
                dialog.show();
                dialog.setListener(item -> {
                    regist_personal_workexp_tex.setText(item.getKey());
                    workExpCode = String.valueOf(item.getVal());
                });
            }
        });

        regist_personal_email_tv = page1.findViewById(R.id.regist_personal_email_tv);
        regist_personal_email_layout = page1.findViewById(R.id.regist_personal_email_layout);
        regist_personal_email_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog dialog = new InputDialog(mContext).builder();
                dialog.setTitle("联系邮箱");
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(true);
                // The email field is single-line and limited to 60 characters.
                dialog.setMaxLength(60);
                dialog.setContent(regist_personal_email_tv.getText().toString().trim());
                dialog.show();
                dialog.setListener(text -> {
                    // An invalid address is rejected with a toast and the label keeps its previous
                    // text. validatePersonalPage checks the format again because the label can
                    // still be empty.
                    if (CommonUtils.isValidEmail(text)) {
                        regist_personal_email_tv.setText(text);
                    } else {
                        Toast.makeText(mContext, "邮箱格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        next_btn = page1.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(v -> {
            // The && short-circuits, so no validation toasts appear when isRefreshDue returns
            // false. The page advances only when validatePersonalPage passes.
            if (AppUtils.isRefreshDue(mContext) && validatePersonalPage()) {
                goNextPage();
            }
        });

        regist_personal_2_unit_name = page2.findViewById(R.id.regist_personal_2_unit_name);
        regist_personal_2_unit_name.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog dialog = new InputDialog(mContext).builder();
                dialog.setTitle("单位名称");
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(true);
                // The unit name and the position below are single-line and capped at 50
                // characters.
                dialog.setMaxLength(50);
                dialog.setContent(regist_personal_2_unit_name.getText().toString().trim());
                dialog.show();
                dialog.setListener(text -> regist_personal_2_unit_name.setText(text));
            }
        });

        regist_personal_starttime_layout = page2.findViewById(R.id.regist_personal_starttime_layout);
        regist_personal_starttime_tv = page2.findViewById(R.id.regist_personal_starttime_tv);
        regist_personal_endtime_layout = page2.findViewById(R.id.regist_personal_endtime_layout);
        regist_personal_endtime_tv = page2.findViewById(R.id.regist_personal_endtime_tv);

        regist_personal_assume_office = page2.findViewById(R.id.regist_personal_assume_office);
        regist_personal_assume_office.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog dialog = new InputDialog(mContext).builder();
                dialog.setTitle("担任职位");
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(true);
                dialog.setMaxLength(50);
                dialog.setContent(regist_personal_assume_office.getText().toString().trim());
                dialog.show();
                dialog.setListener(text -> regist_personal_assume_office.setText(text));
            }
        });

        LinearLayout regist_personal_assume_office_address_layout = page2.findViewById(R.id.regist_personal_assume_address_layout);
        regist_personal_assume_office_address = page2.findViewById(R.id.regist_personal_assume_address);
        regist_personal_assume_office_address.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog dialog = new InputDialog(mContext).builder();
                dialog.setTitle("工作地址");
                dialog.setHintButtonVisible(false);
                // Work address and job content accept multiple lines and up to 300 characters,
                // unlike the single-line fields.
                dialog.setSingleLineMode(false);
                dialog.setMaxLength(300);
                dialog.setContent(regist_personal_assume_office_address.getText().toString().trim());
                dialog.show();
                dialog.setListener(text -> regist_personal_assume_office_address.setText(text));
            }
        });

        regist_personal_office_remark = page2.findViewById(R.id.regist_personal_office_remark);
        regist_personal_office_remark.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog dialog = new InputDialog(mContext).builder();
                dialog.setTitle("工作内容");
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(false);
                dialog.setMaxLength(300);
                dialog.setContent(regist_personal_office_remark.getText().toString().trim());
                dialog.show();
                dialog.setListener(text -> regist_personal_office_remark.setText(text));
            }
        });

        // Start and end dates are picked independently. Each writes only its own label as
        // "yyyy-MM-dd" and sets no code field, so submitRegistration sends the label text itself.
        regist_personal_starttime_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                Date yearTime = DateUtil.nowPlusDaysDate(0);
                String time = AppUtils.formatDate(yearTime, "yyyy-MM-dd HH:mm");
                CustomDatePicker datePicker = new CustomDatePicker(mContext, date -> {
                    regist_personal_starttime_tv.setText(AppUtils.formatDate(date, "yyyy-MM-dd"));
                }, "1949-10-01 00:00", time);
                datePicker.setShowTime(false);
                datePicker.setIsLoop(false);
                datePicker.setTitle("请选择开始时间");
                datePicker.setSelectedDate(time);
            }
        });

        regist_personal_endtime_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                Date yearTime = DateUtil.nowPlusDaysDate(0);
                String time = AppUtils.formatDate(yearTime, "yyyy-MM-dd HH:mm");
                CustomDatePicker datePicker = new CustomDatePicker(mContext, date -> {
                    // Logs the chosen end date under tag "s" before showing it.
                    Logger.error("s", AppUtils.formatDate(date, "yyyy-MM-dd"));
                    regist_personal_endtime_tv.setText(AppUtils.formatDate(date, "yyyy-MM-dd"));
                }, "1949-10-01 00:00", time);
                datePicker.setShowTime(false);
                datePicker.setIsLoop(false);
                datePicker.setTitle("请选择结束时间");
                datePicker.setSelectedDate(time);
            }
        });

        u_reg_next = page2.findViewById(R.id.u_reg_next);
        u_reg_next.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // The second page advances only when all six work fields are non-blank.
                if (validateWorkPage()){
                    goNextPage();
                }
            }
        });

        regist_personal_intention_layout = page3.findViewById(R.id.regist_personal_intention_layout);
        regist_personal_intention_tex = page3.findViewById(R.id.regist_personal_intention_tex);
        regist_personal_intention_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // The intention dialog cannot be cancelled by the back key or by an outside touch,
                // so the user either confirms or uses its own controls.
                MultiLevelSelectorDialog multiLevelSelectorDialog = new MultiLevelSelectorDialog(mContext).builder();
                multiLevelSelectorDialog.setCancelable(false);
                multiLevelSelectorDialog.setTitle("请选择您的求职意向");
                multiLevelSelectorDialog.setCanceledOnTouchOutside(false);
                multiLevelSelectorDialog.setMultiSelect(false);
                multiLevelSelectorDialog.setMaxSelect(3);
                multiLevelSelectorDialog.show();
                // Inside a lambda `this` is the enclosing activity, so the callback receives
                // RegPersonalActivity. No handler in this class sets the intention label or
                // expectJobCode; the static accessors at the end of the class expose both.
                multiLevelSelectorDialog.setListener(new RegPersonalInputCallback(this));
            }
        });

        regist_personal_workplace_layout = page3.findViewById(R.id.regist_personal_workplace_layout);
        regist_personal_workplace_tex = page3.findViewById(R.id.regist_personal_workplace_tex);
        regist_personal_workplace_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // The area dialog's listener is attached before show(), unlike the list dialogs,
                // which attach theirs after show().
                AreaPickerDialog areaPickerDialog = new AreaPickerDialog(mContext).builder();
                areaPickerDialog.setTitle("请选择您的意向工作城市");
                areaPickerDialog.setCancelable(true);
                areaPickerDialog.setOnAreaSelectedListener(area -> {
                    regist_personal_workplace_tex.setText(area.getContent());
                    // The code joins province id, city id and sort order with single spaces. For
                    // example, ids 11 and 1101 with sort order 3 give "11 1101 3".
                    workRegionCode = String.format("%s %s %s", area.getProvinceid(), area.getCityid(), area.getSortOrder());
                });
                areaPickerDialog.show();
            }
        });

        regist_personal_salary_layout = page3.findViewById(R.id.regist_personal_salary_layout);
        regist_personal_salary_tex = page3.findViewById(R.id.regist_personal_salary_tex);
        regist_personal_salary_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Salary options come from FilterOptions.salaryOptions(false). The key is shown
                // and the value becomes expectSalaryCode.
                List<DataEntity> items = FilterOptions.salaryOptions(false);
                ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle("请选择您的期望薪资");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(items);
                dialog.show();
                dialog.setListener(item -> {
                    regist_personal_salary_tex.setText(item.getKey());
                    expectSalaryCode = String.valueOf(item.getVal());
                });
            }
        });

        regist_personal_arrival_date_layout = page3.findViewById(R.id.regist_personal_arrival_date_layout);
        regist_personal_arrival_date_tex = page3.findViewById(R.id.regist_personal_arrival_date_tex);
        regist_personal_arrival_date_layout.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Arrival options come from FilterOptions.onboardTimeOptions(), which takes no
                // argument, unlike the other option lists.
                List<DataEntity> items = FilterOptions.onboardTimeOptions();
                ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle("请选择您的到岗时间");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(items);
                dialog.show();
                dialog.setListener(item -> {
                    regist_personal_arrival_date_tex.setText(item.getKey());
                    arrivalCode = String.valueOf(item.getVal());
                });
            }
        });

        View regist_personal_completed_btn = page3.findViewById(R.id.regist_personal_completed_btn);
        regist_personal_completed_btn.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Only this page's fields are checked here. The first two pages were checked by
                // their own next buttons before page 3 could be reached.
                if (validateIntentionPage()){
                    submitRegistration();
                }
            }
        });

        // The order of addition sets the page indices 0, 1 and 2 that the title counter is based
        // on.
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);

        viewPager = findViewById(R.id.in_viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        // With setNoScroll(true), page changes come from goNextPage and handleBack, which also
        // keep the title counter in step.
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setFocusableInTouchMode(false);
        viewPager.setPageTransformer(reverseDrawingOrder, new DepthPageTransformer());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_personal;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches openImagePicker. The picker is limited to one image, so the first
        // entry of "select_result" is the selection.
        if (requestCode == 2 && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            setImage(list.get(0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so instead of the default finish the user steps
        // back a page or gets the exit confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 请求权限
     */
    private void requestCameraPermission() {
        // Opens the picker directly only when camera and both storage permissions are already
        // granted. Otherwise it explains the need first and requests the permissions only if the
        // user agrees.
        if ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            openImagePicker();
        } else {
            // The requested set also includes RECORD_AUDIO, matching the dialog text. Pressing
            // "拒绝" just closes the dialog.
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            CustomAlertDialog cusDialog = new CustomAlertDialog(mContext).builder();
            cusDialog.setTitle("权限说明");
            cusDialog.setMsg("拍照需要获取系统相机、存储、录音的访问权限！");
            cusDialog.setCancelable(false);
            // mContext is this activity, so the cast holds. Request code 1 is the one
            // onRequestPermissionsResult reacts to.
            cusDialog.setPositiveButton("同意", v -> ActivityCompat.requestPermissions((Activity) mContext, permissions, 1));
            cusDialog.setNegativeButton("拒绝", v -> {
            });
            cusDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides the outcome, and for this request that is the CAMERA
        // entry. A grant with code 1 opens the picker; any other code only shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
            switch (requestCode) {
                case 1:
                    openImagePicker();
                    break;
            }
        } else {
            Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开图片选择器
     */
    public void openImagePicker() {
        // Shows the camera, crops without free cropping, previews, allows at most one image, and
        // returns through onActivityResult with request code 2.
        ImagePicker.builder()
                .setShowCamera(true)
                .setCrop(true)
                .setFreeCrop(false)
                .setPreview(true)
                .setMaxCount(1)
                .setMinCount(0)
                .start(this, 2);
    }

    private void setImage(String imgUrl) {
        // photoUrl is overwritten even with an empty path, and an empty path makes
        // submitRegistration skip the upload. The image view changes only for a non-empty path.
        photoUrl = imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            // Loads the local image into the avatar view using the shared circle options from
            // RequestOptionsCache.
            Glide
                    .with(mContext)
                    .load(imgUrl)
                    .apply(RequestOptionsCache.getInstance().defaultCircleOptions())
                    .into(regist_personal_sec_photo_iv);
        }
    }

    /**
     * 页面切换监听
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private void submitRegistration(){
        // Builds one request from all three pages. Each *_s key carries a displayed label and each
        // *_c key a code field, which is null if its picker never fired.
        JSONObject object = new JSONObject();
        object.put("tel",tel);
        object.put("img", photoUrl);
        object.put("datatype","registPersonalInf");
        // The sex code is converted to a String, while source_type below is sent as an int.
        object.put("sex_c", String.valueOf(sexSelector.getCheckSexCode()));
        object.put("sex_s", sexSelector.getCheckSexString());
        object.put("birthday_s", regist_birthday_label.getText().toString().trim());
        object.put("birthday_c", birthdayCode);
        object.put("nickname", regist_realname_personal_tv.getText().toString().trim());
        object.put("edu_s", regist_personal_educational_tex.getText().toString().trim());
        object.put("edu_c", educationCode);
        object.put("exp_c", workExpCode);
        object.put("exp_s", regist_personal_workexp_tex.getText().toString().trim());
        // Email is the only label sent without trim().
        object.put("email", regist_personal_email_tv.getText().toString());
        object.put("unit", regist_personal_2_unit_name.getText().toString().trim());
        object.put("work_date_s", regist_personal_starttime_tv.getText().toString().trim());
        // An end label that reads exactly "至今" is replaced with DateUtil.getCurrentDate(). Any
        // other text, including a date set by the end picker, is sent as shown.
        object.put("work_date_e", regist_personal_endtime_tv.
                getText().toString().trim().equals("至今")?
                DateUtil.getCurrentDate():regist_personal_endtime_tv.getText().toString().trim());

        object.put("jobname", regist_personal_assume_office.getText().toString().trim());
        object.put("address", regist_personal_assume_office_address.getText().toString().trim());
        object.put("jobcontent", regist_personal_office_remark.getText().toString().trim());
        object.put("expect_job_nams", regist_personal_intention_tex.getText().toString().trim());
        object.put("expect_job_cods", expectJobCode);
        object.put("expect_region_s", regist_personal_workplace_tex.getText().toString().trim());
        object.put("expect_region_c", workRegionCode);
        object.put("expect_salary_s", regist_personal_salary_tex.getText().toString().trim());
        object.put("expect_salary_c", expectSalaryCode);
        object.put("expect_arrival_s", regist_personal_arrival_date_tex.getText().toString().trim());
        object.put("expect_arrival_c", arrivalCode);
        object.put("source_type", 3);
        Logger.error("regist",object.toJSONString());
        // The reply arrives in this callback. Code 0 means success, and only in that case are
        // account values read from the raw data with RecruitJsonParser.
        WebService.postJson("SigninController/main",object.toJSONString(),data -> {
            Logger.error("regist",data);
            // RegPersonalTypeToken supplies the generic type so Gson can build an
            // ApiResponse<Object>.
            ApiResponse<Object> response  = new Gson().fromJson(data, new RegPersonalTypeToken(this).getType());
            if (response.getCode()==0){
                // The uid is read once and reused for the prefs, the photo upload, the config sync
                // and the IM registration.
                String uid = RecruitJsonParser.getFirstString(data,"uid");
                TeacherPrefs.setTeacherPhone(RecruitJsonParser.getFirstString(data,"phone"));
                // Prefs are written before the follow-up requests start, so sign type and uid are
                // stored whatever those requests return.
                TeacherPrefs.setTeacherSignType("personal");
                TeacherPrefs.setTeacherUid(uid);
                TeacherPrefs.setTeacherEmail(RecruitJsonParser.getFirstString(data,"email"));
                TeacherPrefs.setTeacherUsername(RecruitJsonParser.getFirstString(data,"username"));
                //上传照片
                if (!CommonUtils.isBlank(photoUrl)){
                    List<String> imgFilePathList = new ArrayList<>();
                    imgFilePathList.add(photoUrl);
                    uploadPhotos(imgFilePathList,uid);
                }
                //调用同步配置接口
                syncConfiguration(uid);
                // The IM account uses AppUtils.personalKey(uid) as its first argument,
                // AppUtils.encodeValue(uid) as its second, and the trimmed real name as its
                // nickname.
                ImAccountManager.getInstance().registerWithNickname(
                        AppUtils.personalKey(uid),
                        AppUtils.encodeValue(uid),
                        regist_realname_personal_tv.getText().toString().trim());
                CustomAlertDialog resultDialog = new CustomAlertDialog(mContext).builder();
                resultDialog.setTitle("您注册的信息如下：");
                // Summarizes the login phone and the real name for the user to confirm.
                resultDialog.setMsg("登录账号："+ tel + "\n真实姓名："+ regist_realname_personal_tv.getText().toString().trim());
                // Confirming shows a loading dialog that cannot be cancelled. After 1000 ms it
                // shows success and closes any ChoiseActivity and LoginActivity; 1000 ms later it
                // starts MainActivity, about 2 s in all.
                resultDialog.setPositiveButton("确定", v -> {
                    LoadingDialog loadingDialog = new LoadingDialog(mContext).builder();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setCancelable(false);
                    loadingDialog.showLoading("正在登录……");
                    loadingDialog.show();
                    // This activity finishes when the loading dialog is dismissed, not when
                    // MainActivity starts.
                    loadingDialog.setOnDismissListener(dialog -> finish());
                    Intent intent = new Intent(mContext, MainActivity.class);
                    // The no-argument Handler binds to the current thread's Looper, which is the
                    // main thread in a click handler. The same Handler serves both delays.
                    final Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        loadingDialog.showStateWithResource("登录成功",R.mipmap.load_smile);
                        FinishActivityHelper.getInstance().finishActivitiesOfClass(ChoiseActivity.class);
                        FinishActivityHelper.getInstance().finishActivitiesOfClass(LoginActivity.class);
                        handler.postDelayed(() -> startActivity(intent), 1000);
                    }, 1000);
                });
                resultDialog.show();
            }else {
                // On failure the server's msg is shown. The button closes any ChoiseActivity and
                // this activity, leaving registration entirely.
                CustomAlertDialog resultDialog = new CustomAlertDialog(mContext).builder();
                resultDialog.setTitle("系统提示");
                resultDialog.setMsg(response.getMsg());
                resultDialog.setPositiveButton("返回登录",  v -> {
                    FinishActivityHelper.getInstance().finishActivitiesOfClass(ChoiseActivity.class);
                    finish();
                });
                resultDialog.show();
            }
        });
    }

    /**
     * 第一页输入框校验
     */
    private boolean validatePersonalPage(){
        // Checks run in order and stop at the first failure, so only one toast shows at a time.
        if (CommonUtils.isBlank(regist_realname_personal_tv.getText().toString().trim())){
            Toast.makeText(mContext,"请输入您的真实姓名",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (CommonUtils.isBlank(regist_birthday_label.getText().toString().trim())){
            Toast.makeText(mContext,"请选择您的生日",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (CommonUtils.isBlank(regist_personal_educational_tex.getText().toString().trim())){
            Toast.makeText(mContext,"请选择您的最高学历",Toast.LENGTH_SHORT).show();
            return false;
        }

        // Blank is checked before format, so an empty email gets the "please enter" message rather
        // than the format message.
        if (CommonUtils.isBlank(regist_personal_email_tv.getText().toString().trim())){
            Toast.makeText(mContext,"请输入您的联系邮箱",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!CommonUtils.isValidEmail(regist_personal_email_tv.getText().toString().trim())){
            Toast.makeText(mContext,"邮箱格式不正确，请填写正确的电子邮箱",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 第二页输入框校验
     */
    private boolean validateWorkPage(){

        // Each check trims the label first, so text made only of spaces fails, provided
        // CommonUtils.isBlank treats an empty string as blank.
        if(CommonUtils.isBlank(regist_personal_2_unit_name.getText().toString().trim())){
            Toast.makeText(mContext,"请输入单位名称",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(regist_personal_starttime_tv.getText().toString().trim())){
            Toast.makeText(mContext,"请选择开始时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(regist_personal_endtime_tv.getText().toString().trim())){
            Toast.makeText(mContext,"请选择结束时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(CommonUtils.isBlank(regist_personal_assume_office.getText().toString().trim())){
            Toast.makeText(mContext,"请输入担任职位",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(regist_personal_assume_office_address.getText().toString().trim())){
            Toast.makeText(mContext,"请填写工作地址",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(regist_personal_office_remark.getText().toString().trim())){
            Toast.makeText(mContext,"请填写工作内容",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 第三页输入框校验
     */
    private boolean validateIntentionPage(){
        // Only labels are checked here; codes such as expectJobCode are not.
        if (CommonUtils.isBlank(regist_personal_intention_tex.getText().toString().trim())){
            Toast.makeText(mContext,"请选择您的期望职位",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(regist_personal_workplace_tex.getText().toString().trim())){
            Toast.makeText(mContext,"请选择您期望的工作城市",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(regist_personal_salary_tex.getText().toString().trim())){
            Toast.makeText(mContext,"请选择您的期望薪资要求",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CommonUtils.isBlank(regist_personal_arrival_date_tex.getText().toString().trim())){
            Toast.makeText(mContext,"请选择您的到岗时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void goNextPage(){
        // Moves one index forward and shows the new 1-based page. For example, from index 0 it
        // moves to index 1 and the title shows "(2/3)". It is called only from the first two
        // pages' buttons.
        int start = viewPager.getCurrentItem();
        start ++;
        viewPager.setCurrentItem(start, true);
        setTitle(String.format("求职者注册(%s/%s)",start+1,pageCount));
    }

    private void handleBack(){
        // On a later page the title is set to the current index, which equals the previous page's
        // 1-based number. For example, on index 2 the title becomes "(2/3)" and the pager moves to
        // index 1.
        if (viewPager.getCurrentItem() != 0){
            setTitle(String.format("求职者注册(%s/%s)",viewPager.getCurrentItem(),pageCount));
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }else {
            // On the first page, leaving needs confirmation. "退出" is highlighted in the message
            // with the hint color, and the exit button uses the right-button text color.
            int textColor = ContextCompat.getColor(mContext,R.color.alertdialog_right_bt_textcolor);
            CustomAlertDialog exitDialog = new CustomAlertDialog(mContext).builder();
            exitDialog.setTitle("系统提示");
            String highlightWords = "退出";
            String details = "尚未完成注册，你确定要退出吗？";
            exitDialog.setMessage(RichText.highlightKeyword(details, highlightWords,
                    ContextCompat.getColor(mContext,R.color.alertdialog_msg_hint_textcolor)));
            exitDialog.setPositiveButtonWithColor("退出", textColor,  v -> finish());
            exitDialog.setNegativeButton("取消", v -> {});
            exitDialog.show();
        }
    }

    /**
     * 调用同步配置接口
     */
    private void syncConfiguration(String uid){
        // Sends uid, phone, sign type and device and app details after registration. The reply
        // supplies the session token and update information.
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("tel", tel);
        object.put("signtype", "personal");
        object.put("datatype", "synchronizeConfigurationInfRegcompleted");
        object.put("brand", Build.BRAND);
        object.put("model", Build.MODEL);
        object.put("vercode", AppInfoUtils.getVersionCode(mContext));
        object.put("vername", AppInfoUtils.getVersionName(mContext));
        object.put("deviceid", new DeviceUuid(mContext).getDeviceUuid());
        object.put("devicemodel","Android");
        object.put("system_version", Build.VERSION.RELEASE);
        Logger.error("config",object.toJSONString());
        WebService.postJson("ConfigurationController/main",object.toJSONString(),
                response -> {
                    // A non-zero code is ignored without any message to the user.
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                    int code = json.getIntValue("code");
                    if (code == 0){
                        //获取返回结果
                        com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
                        // The token is stored before the version check, so it is saved even when
                        // no update is pending.
                        TeacherPrefs.setTeacherToken(data.getString("token"));
                        int updatebleversion = data.getIntValue("updatebleversion");
                        int vercode = AppInfoUtils.getVersionCode(mContext);
                        int isforce = data.getIntValue("isforce");
                        // Any isforce value above 0 counts as a forced update.
                        boolean isForceUpdate = isforce > 0;
                        Logger.error("config-version","服务器版本："+updatebleversion);
                        Logger.error("config-version","当前APP版本："+vercode);
                        Logger.error("config-version","是否强制更新："+isForceUpdate);
                        // Update info is stored only when the server version is newer. For
                        // example, server 12, local 10 and isforce 1 store 12 and true; server 10
                        // with local 10 stores nothing and leaves earlier VersionPrefs values in
                        // place.
                        if (updatebleversion > vercode){
                            VersionPrefs.setVersionCode(updatebleversion);
                            VersionPrefs.setForceUpdate(isForceUpdate);
                        }
                    }
                });
    }

    /**
     * Posts the files to AppConstants.UPLOAD_URL as a form with a DES-encrypted uid.
     * RegPersonalUploadCallback receives the activity, the paths and the plain uid.
     */
    private void uploadPhotos(List<String> imgFilePathList,String uid){
        JSONObject object = new JSONObject();
        object.put("ref", "company,info,user");
        object.put("uid", DesCipher.encrypt(uid, DesCipher.key));
        object.put("types", 8);
        HashMap<String, String> params = new HashMap<>();
        params.put("ref", "company,info,user");
        params.put("uid", DesCipher.encrypt(uid, DesCipher.key));
        // Form values are Strings, so types is sent here as "8".
        params.put("types", "8");
        OkHttpHelper.postFormWithFiles(AppConstants.UPLOAD_URL, params, imgFilePathList,
                new RegPersonalUploadCallback(this,imgFilePathList,uid));
    }

    /**
     * 提交已上传的头像地址
     */
    private void saveUserPhoto(String uid, String imgUrl){
        // A blank url skips the request. Otherwise the url is posted under key "photo" for the
        // uid, and the reply is ignored.
        if (!CommonUtils.isBlank(imgUrl)){
            JSONObject object = new JSONObject();
            object.put("datatype", "RegistPersonalInf_photo");
            object.put("uid", uid);
            object.put("imgurl", imgUrl);
            object.put("key", "photo");
            WebService.postJson("SigninController/main", object.toJSONString(), response -> {});
        }
    }

    /**
     * Public static bridge to the private saveUserPhoto, for code that holds only an activity
     * reference.
     */
    public static void callSaveUserPhoto(RegPersonalActivity activity, String uid, String imgUrl){
        activity.saveUserPhoto(uid, imgUrl);
    }

    /**
     * Exposes the intention label, which this class reads and validates but never writes.
     */
    public static TextView intentionTextOf(RegPersonalActivity activity){
        return activity.regist_personal_intention_tex;
    }

    /**
     * Returns the activity's mContext, which is the activity itself.
     */
    public static Context contextOf(RegPersonalActivity activity){
        return activity.mContext;
    }

    /**
     * Sets expectJobCode and returns the same code unchanged.
     */
    public static String assignExpectJobCode(RegPersonalActivity activity, String code){
        activity.expectJobCode = code;
        return code;
    }
}
