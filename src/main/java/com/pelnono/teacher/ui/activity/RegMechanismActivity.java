/*
 * Runs a two-page school registration form inside a ViewPager that cannot be swiped. Each row on a
 * page opens an input dialog, a list dialog or an area panel, and the listener writes the choice
 * into both a String field and the row's label. The first page's button validates and moves to
 * page two. Page two's button validates again and posts the collected fields to the sign-in
 * endpoint, handing the reply to RegMechanismRegisterCallback. The static accessors at the end
 * give that callback and the upload callback this instance's private upload, image-save and
 * config-sync steps and its state. Image picking stores photoTarget first, so the picker result
 * that comes back later knows which image view to fill.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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

import app.data.model.AppConstants;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.DesCipher;
import app.data.util.DeviceUuid;
import app.data.util.TeacherPrefs;
import app.data.util.VersionPrefs;
import app.data.util.WebService;
import app.net.upload.OkHttpHelper;
import app.teacher.listener.RegMechanismRegisterCallback;
import app.teacher.listener.RegMechanismUploadCallback;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.ListPanel;
import app.ui.picker.ImagePicker;
import app.util.CommonUtils;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RequestOptionsCache;
import app.util.RichText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.adapter.ViewPagerAdapter;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.view.DepthPageTransformer;
import com.pelnono.library.view.NoScrollViewPager;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 校端注册页面
 */
public class RegMechanismActivity extends BaseActivity {

    /* 页卡视图集合*/
    public List<View> pageViews = new ArrayList<>();

    /* 第一页*/
    public ImageView regist_mechainsm_sec_photo_iv; // 第一页图片

    /**
     * Shows the entered name; the submitted value lives in schoolName, and the dialog listener
     * updates both together.
     */
    public TextView regist_mechainsm_name_tex; // 学校名称
    public LinearLayout regist_mechainsm_name_layout; // 布局的容器

    public TextView regist_mechainsm_simple_tex; // 学校简称
    public LinearLayout regist_mechainsm_simple_layout; // 布局的容器

    /**
     * The label shows the chosen option's key, while schoolTypeCode holds its value;
     * submitRegistInfo sends both, the label text as type_s.
     */
    public TextView regist_mechainsm_type_tex; // 学校类型
    public LinearLayout regist_mechainsm_type_layout; // 布局的容器

    public TextView regist_mechainsm_nature_tex; // 学校性质
    public LinearLayout regist_mechainsm_nature_layout; // 布局的容器

    /**
     * The label text is also submitted as stu_s, next to studentCountCode.
     */
    public TextView regist_mechainsm_stu_tex; // 在校学生数
    public LinearLayout regist_mechainsm_stu_layout; // 布局的容器

    /**
     * The label text is also submitted as teacher_s, next to teacherCountCode.
     */
    public TextView regist_mechainsm_teacher_tex; // 在职老师数
    public LinearLayout regist_mechainsm_teacher_layout; // 布局的容器

    /**
     * Holds the space-joined area names; the text is submitted as region_s, and the matching ids
     * go in cityCodes.
     */
    public TextView regist_mechainsm_city_tex; // 城市
    public LinearLayout regist_mechainsm_city_layout; // 布局的容器

    public TextView regist_mechainsm_address_tex; // 学校详细地址
    public LinearLayout regist_mechainsm_address_layout; // 布局的容器

    /* 第二页*/
    public TextView regist_mechainsm_linkman_tex; // 负责人联系人
    public LinearLayout regist_mechainsm_linkman_layout; // 布局的容器

    public TextView regist_mechainsm_post_tex; // 联系人职务
    public LinearLayout regist_mechainsm_post_layout; // 布局的容器

    public TextView regist_mechainsm_linkmail_tex; // 联系人邮箱
    public LinearLayout regist_mechainsm_linkmail_layout; // 布局的容器

    /**
     * Set by setImage only when photoTarget is 1, to the string the picker returned; it stays ""
     * until an image is picked.
     */
    public String photoUrl="";// 第一页图片链接
    /**
     * Set by setImage only when photoTarget is 2.
     */
    public String logoUrl="";// 第二页图片链接
    /**
     * Written by checkPermissionAndPick before any permission prompt or picker opens, because the
     * result arrives later in onActivityResult; while it is 0, setImage ignores the result.
     */
    public int photoTarget = 0; // 选择图像对象；1：第一页图片；2：第二页图片

    public String schoolName="";// 学校名称
    public String schoolSimpleName="";// 学校简称
    /**
     * Every code field starts as "" and is filled with String.valueOf of the chosen option's
     * value; validateFirstStep treats a blank one as not yet chosen.
     */
    public String schoolTypeCode = "";// 学校类型编号
    public String studentCountCode = "";// 在校学生数编号
    public String teacherCountCode = "";// 在职老师数编号
    public String schoolNatureCode = ""; // 学校性质编号
    /**
     * Space-separated area ids, from province down to town, with empty levels left out.
     */
    public String cityCodes = ""; // 学校所在地
    public String detailAddress = ""; // 学校详细地址

    public String linkman="";// 学校联系人
    public String linkPost="";// 学校联系人职务
    public String linkEmail="";// 学校联系人邮箱

    /**
     * Taken from the launching intent's "tel" extra; it is null when the extra is absent, and it
     * is sent in both the registration and the config sync.
     */
    public String tel="";

    /**
     * Found on the second page with the same view id as the first page's image, so each page's
     * copy is looked up in its own inflated tree.
     */
    public ImageView secondPhotoIv;

    public NoScrollViewPager viewPager;

    /**
     * submitImageUrl compares the upload type against this value to send the key "logo".
     */
    public int logoType = 2;

    /**
     * submitImageUrl compares the upload type against this value to send the key "link_man_photo".
     */
    public int linkManPhotoType=8;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_mechanism;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Points the base class's back listener at the same page-aware handling that the hardware
        // back key uses in onKeyDown.
        backListener = (v)->handleBackPress();
        tel = getIntent().getStringExtra("tel");
        // 初始化视图
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Both pages are inflated without a parent; they are shown only once the ViewPagerAdapter
        // receives them through pageViews.
        LayoutInflater inflater = getLayoutInflater();
        View firstPage = inflater.inflate(R.layout.layout_regist_mechainsm_1, null);
        View secondPage = inflater.inflate(R.layout.layout_regist_mechainsm_2, null);

        /* 第一页*/
        regist_mechainsm_sec_photo_iv = firstPage.findViewById(R.id.regist_mechainsm_sec_photo_iv);
        // Every click handler here is gated by AppUtils.isRefreshDue, and a click does nothing
        // when it returns false.
        regist_mechainsm_sec_photo_iv.setOnClickListener((v) -> { // 第一页图片
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK){
                // Target 1 routes the picked image to this first-page view and to photoUrl.
                checkPermissionAndPick(1);
            }
        });

        secondPhotoIv = secondPage.findViewById(R.id.regist_mechainsm_sec_photo_iv);
        secondPhotoIv.setOnClickListener((v) -> {
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK){
                // Target 2 routes the picked image to secondPhotoIv and to logoUrl.
                checkPermissionAndPick(2);
            }
        });

        regist_mechainsm_name_tex = firstPage.findViewById(R.id.regist_mechainsm_name_tex);
        regist_mechainsm_name_layout = firstPage.findViewById(R.id.regist_mechainsm_name_layout);
        // Back and outside touches are disabled, so the dialog closes only through its own
        // buttons; the content is prefilled from the label, so reopening edits the last value.
        regist_mechainsm_name_layout.setOnClickListener((v) -> {// 学校名称
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("学校名称");
                inputDialog.setHintButtonVisible(true);
                inputDialog.setSingleLineMode(true);
                inputDialog.setHintEnabled(false);
                // 禁用返回键
                inputDialog.setCancelable(false);
                // 禁用触摸外部区域结束
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setHintButtonText("Tips:请输入营业执照上的学校名称");
                inputDialog.setMaxLength(50);
                inputDialog.setContent(regist_mechainsm_name_tex.getText().toString().trim());
                inputDialog.show();
                // The listener stores the content as given, untrimmed, in schoolName and mirrors
                // it on the label.
                inputDialog.setListener((content) -> {
                    schoolName=content;
                    regist_mechainsm_name_tex.setText(schoolName);
                });
            }
        });


        regist_mechainsm_simple_tex = firstPage.findViewById(R.id.regist_mechainsm_simple_tex);
        regist_mechainsm_simple_layout = firstPage.findViewById(R.id.regist_mechainsm_simple_layout);
        // The short name is sent as "simple" but is not checked by either validation step, so it
        // may stay "".
        regist_mechainsm_simple_layout.setOnClickListener((v) -> {// 学校简称
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("学校简称");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setHintEnabled(false);
                // 禁用返回键
                inputDialog.setCancelable(false);
                // 禁用触摸外部区域结束
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setHintButtonText("Tips:请输入营业执照上的学校名称");
                inputDialog.setMaxLength(50);
                inputDialog.setContent(regist_mechainsm_simple_tex.getText().toString().trim());
                inputDialog.show();
                inputDialog.setListener((content) -> {
                    schoolSimpleName=content;
                    regist_mechainsm_simple_tex.setText(schoolSimpleName);
                });
            }
        });

        regist_mechainsm_nature_tex = firstPage.findViewById(R.id.regist_mechainsm_nature_tex);
        regist_mechainsm_nature_layout = firstPage.findViewById(R.id.regist_mechainsm_nature_layout);
        // Unlike the other list rows, this choice is not checked by validateFirstStep, so nature
        // can be submitted as "".
        regist_mechainsm_nature_layout.setOnClickListener((v) -> {// 学校性质
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                final List<DataEntity> options = FilterOptions.schoolOwnershipOptions();
                final ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle("请选择学校性质");
                // 允许返回键关闭
                dialog.setCancelable(true);
                // 允许触摸外部关闭
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(options);
                dialog.show();
                // The option's key is shown to the user, and its value, converted to a String, is
                // what gets submitted.
                dialog.setListener(((entity) -> {
                    regist_mechainsm_nature_tex.setText(entity.getKey());
                    schoolNatureCode = String.valueOf(entity.getVal());
                }));
            }
        });

        regist_mechainsm_type_tex = firstPage.findViewById(R.id.regist_mechainsm_type_tex);
        regist_mechainsm_type_layout = firstPage.findViewById(R.id.regist_mechainsm_type_layout);
        regist_mechainsm_type_layout.setOnClickListener((v) -> {// 学校类型
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                // Same flow as the nature row, but over FilterOptions.trainingTypeOptions; the
                // choice is required by validateFirstStep.
                final List<DataEntity> options = FilterOptions.trainingTypeOptions();
                final ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle("请选择学校类型");
                // 允许返回键关闭
                dialog.setCancelable(true);
                // 允许触摸外部关闭
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(options);
                dialog.show();
                dialog.setListener(((entity) -> {
                    regist_mechainsm_type_tex.setText(entity.getKey());
                    schoolTypeCode = String.valueOf(entity.getVal());
                }));
            }
        });

        regist_mechainsm_stu_tex = firstPage.findViewById(R.id.regist_mechainsm_stu_tex);
        regist_mechainsm_stu_layout = firstPage.findViewById(R.id.regist_mechainsm_stu_layout);
        regist_mechainsm_stu_layout.setOnClickListener((v) -> {// 在校学生数
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                // The student-count row reuses FilterOptions.companySizeOptions as its list.
                final List<DataEntity> options = FilterOptions.companySizeOptions();
                final ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle("请选择在校学生");
                // 允许返回键关闭
                dialog.setCancelable(true);
                // 允许触摸外部关闭
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(options);
                dialog.show();
                dialog.setListener(((entity) -> {
                    regist_mechainsm_stu_tex.setText(entity.getKey());
                    studentCountCode = String.valueOf(entity.getVal());
                }));
            }
        });

        regist_mechainsm_teacher_tex = firstPage.findViewById(R.id.regist_mechainsm_teacher_tex);
        regist_mechainsm_teacher_layout = firstPage.findViewById(R.id.regist_mechainsm_teacher_layout);
        regist_mechainsm_teacher_layout.setOnClickListener((v) -> {// 在职老师数
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                // The teacher-count row draws on FilterOptions.smallCompanySizeOptions.
                final List<DataEntity> options = FilterOptions.smallCompanySizeOptions();
                final ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle("请选择在职老师");
                // 允许返回键关闭
                dialog.setCancelable(true);
                // 允许触摸外部关闭
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(options);
                dialog.show();
                dialog.setListener(((entity) -> {
                    regist_mechainsm_teacher_tex.setText(entity.getKey());
                    teacherCountCode = String.valueOf(entity.getVal());
                }));
            }
        });

        regist_mechainsm_city_tex = firstPage.findViewById(R.id.regist_mechainsm_city_tex);
        regist_mechainsm_city_layout = firstPage.findViewById(R.id.regist_mechainsm_city_layout);
        regist_mechainsm_city_layout.setOnClickListener((v) -> {// 城市
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                final ListPanel listPanel = new ListPanel(mContext).builder();
                listPanel.setCancelable(true);
                listPanel.setCanceledOnTouchOutside(true);
                // Depth 3 is passed to the panel; the listener below still handles all four levels
                // it receives.
                listPanel.setDepth(3);
                listPanel.show();
                // Each non-empty level adds " name" and " id", and trim drops the leading space.
                // With a province named P (id 11) and a city named C (id 1101) and no lower
                // levels, the label becomes "P C" and cityCodes becomes "11 1101".
                listPanel.setOnAreaSelectedListener((province,
                                                    city,
                                                    county,
                                                    town) -> {
                    StringBuilder names = new StringBuilder();
                    StringBuilder ids = new StringBuilder();
                    if (!CommonUtils.isEmptyValue(province)) {
                        names.append(String.format(" %s", province.name));
                        ids.append(String.format(" %s", province.id));
                    }

                    if (!CommonUtils.isEmptyValue(city)) {
                        names.append(String.format(" %s", city.name));
                        ids.append(String.format(" %s", city.id));
                    }

                    if (!CommonUtils.isEmptyValue(county)) {
                        names.append(String.format(" %s", county.name));
                        ids.append(String.format(" %s", county.id));
                    }

                    if (!CommonUtils.isEmptyValue(town)) {
                        names.append(String.format(" %s", town.name));
                        ids.append(String.format(" %s", town.id));
                    }
                    regist_mechainsm_city_tex.setText(names.toString().trim());
                    cityCodes=ids.toString().trim();
                });
            }
        });


        regist_mechainsm_address_tex = firstPage.findViewById(R.id.regist_mechainsm_address_tex);
        regist_mechainsm_address_layout = firstPage.findViewById(R.id.regist_mechainsm_address_layout);
        // Required by validateFirstStep; the input is capped at 50 characters, like the other text
        // rows.
        regist_mechainsm_address_layout.setOnClickListener((v) -> {// 详细地址
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("学校详细地址");
                // 禁用返回键
                inputDialog.setCancelable(false);
                // 禁用触摸外部区域结束
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(regist_mechainsm_address_tex.getText().toString().trim());
                inputDialog.show();
                inputDialog.setListener((content) -> {
                    detailAddress=content;
                    regist_mechainsm_address_tex.setText(detailAddress);
                });
            }
        });

        /* 第二页*/
        regist_mechainsm_linkman_tex = secondPage.findViewById(R.id.regist_mechainsm_linkman_tex);
        regist_mechainsm_linkman_layout = secondPage.findViewById(R.id.regist_mechainsm_linkman_layout);
        // The contact name is required by validateSecondStep.
        regist_mechainsm_linkman_layout.setOnClickListener((v) -> {// 联系人
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("学校联系人");
                // 禁用返回键
                inputDialog.setCancelable(false);
                // 禁用触摸外部区域结束
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(regist_mechainsm_linkman_tex.getText().toString().trim());
                inputDialog.show();
                inputDialog.setListener((content) -> {
                    linkman=content;
                    regist_mechainsm_linkman_tex.setText(linkman);
                });
            }
        });

        regist_mechainsm_post_tex = secondPage.findViewById(R.id.regist_mechainsm_post_tex);
        regist_mechainsm_post_layout = secondPage.findViewById(R.id.regist_mechainsm_post_layout);
        // The contact's post is required by validateSecondStep.
        regist_mechainsm_post_layout.setOnClickListener((v) -> {// 联系人职务
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("联系人职务");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                // 禁用返回键
                inputDialog.setCancelable(false);
                // 禁用触摸外部区域结束
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(regist_mechainsm_post_tex.getText().toString().trim());
                inputDialog.show();
                inputDialog.setListener((content) -> {
                    linkPost=content;
                    regist_mechainsm_post_tex.setText(linkPost);
                });
            }
        });

        regist_mechainsm_linkmail_tex = secondPage.findViewById(R.id.regist_mechainsm_linkmail_tex);
        regist_mechainsm_linkmail_layout = secondPage.findViewById(R.id.regist_mechainsm_linkmail_layout);
        // The email is checked only on submit, first for blank and then with
        // CommonUtils.isValidEmail.
        regist_mechainsm_linkmail_layout.setOnClickListener((v) -> {// 联系人邮箱
            boolean isOK = AppUtils.isRefreshDue(mContext);
            if (isOK) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("联系邮箱");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                // 禁用返回键
                inputDialog.setCancelable(false);
                // 禁用触摸外部区域结束
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(regist_mechainsm_linkmail_tex.getText().toString().trim());
                inputDialog.show();
                inputDialog.setListener((content) -> {
                    linkEmail=content;
                    regist_mechainsm_linkmail_tex.setText(linkEmail);
                });
            }
        });

        // The page changes only after validateFirstStep passes. The title is then set directly to
        // page 2, because this button exists only on the first page.
        firstPage.findViewById(R.id.regist_mechainsm_next_btn).setOnClickListener((v) -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // 验证第一步填写规则
                boolean validate = validateFirstStep();
                if (validate) {
                    goNextPage();
                    setTitle("注册(2/2)");
                }
            }
        });

        // Registration is posted only after validateSecondStep passes; page-one values were
        // already checked before this page could be reached.
        secondPage.findViewById(R.id.regist_mechainsm_completed_btn).setOnClickListener((v) -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // 验证第二步填写规则
                boolean validate = validateSecondStep();
                if (validate) {
                    // 提交注册信息
                    submit();
                }
            }
        });

        // Insertion order fixes page indexes 0 and 1, which goNextPage, handleBackPress and the
        // titles depend on.
        pageViews.add(firstPage);
        pageViews.add(secondPage);

        viewPager = findViewById(R.id.in_viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        // With swiping disabled, pages change only through the next button and back handling, so
        // page one cannot be skipped without validation.
        viewPager.setNoScroll(true);
        viewPager.setFocusableInTouchMode(false);
        viewPager.setPageTransformer(true,new DepthPageTransformer());
        // Gives "注册(1/2)" for the two pages.
        setTitle(String.format("注册(%s/%s)",1,pageViews.size()));
    }

    /**
     * 去下一页
     */
    private void goNextPage() {
        // 获取当前页面索引
        int currentItem = viewPager.getCurrentItem();
        // 自加
        currentItem++;
        // Advances by one with animation and does no bounds check; it is called only from the
        // first page's button.
        viewPager.setCurrentItem(currentItem,true);
    }

    /**
     * 第一步验证
     * @return
     */
    private boolean validateFirstStep(){
        // The checks run in this order, and only the first blank field gets a toast before false
        // is returned. With a name entered but no type chosen, the user sees the type message and
        // nothing else.
        boolean validate=true;
        if (CommonUtils.isBlank(schoolName)) {
            Toast.makeText(mContext, "请输入您的学校名称", Toast.LENGTH_SHORT).show();
            validate = false;
        } else if (CommonUtils.isBlank(schoolTypeCode)) {
            Toast.makeText(mContext, "请选择学校行业类型", Toast.LENGTH_SHORT).show();
            validate = false;
        } else if (CommonUtils.isBlank(studentCountCode)) {
            Toast.makeText(mContext, "请选择学校在校学生数量", Toast.LENGTH_SHORT).show();
            validate = false;
        } else if (CommonUtils.isBlank(teacherCountCode)) {
            Toast.makeText(mContext, "请选择学校在职教师数量", Toast.LENGTH_SHORT).show();
            validate = false;
        } else if (CommonUtils.isBlank(cityCodes)) {
            Toast.makeText(mContext, "请选择学校所在地", Toast.LENGTH_SHORT).show();
            validate = false;
        } else if (CommonUtils.isBlank(detailAddress)) {
            Toast.makeText(mContext, "请输入学校的详细地址", Toast.LENGTH_SHORT).show();
            validate = false;
        }
        return validate;
    }

    /**
     * 第二步验证
     * @return
     */
    private boolean validateSecondStep(){
        // The same first-failure pattern: contact, post, blank email, then the email format.
        boolean validate = true;
        if (CommonUtils.isBlank(linkman)) {
            Toast.makeText(mContext, "请输入您的学校的联系人", Toast.LENGTH_SHORT).show();
            validate = false;
        } else if (CommonUtils.isBlank(linkPost)) {
            Toast.makeText(mContext, "请选择学校联系人职位", Toast.LENGTH_SHORT).show();
            validate = false;
        } else if (CommonUtils.isBlank(linkEmail)) {
            Toast.makeText(mContext, "请选择学校接收简历的电子邮箱", Toast.LENGTH_SHORT).show();
            validate = false;
        } else if (!CommonUtils.isValidEmail(linkEmail)) {
            Toast.makeText(mContext, "电子邮箱格式不正确", Toast.LENGTH_SHORT).show();
            validate = false;
        }
        return validate;
    }

    /**
     * 设置图片
     *
     * @param url
     */
    private void setImage(String url) {
        // 判断选择图像对象; 1：第一页图片； 2：第二页图片
        if (photoTarget == 1) {
            // The string is stored even when empty, but it is loaded into the circle-cropped view
            // only when non-empty.
            photoUrl = url;
            if (!TextUtils.isEmpty(url)) {
                com.bumptech.glide.Glide.with(mContext).load(url).apply(RequestOptionsCache.getInstance().getDefaultCircleOptions()).into(regist_mechainsm_sec_photo_iv);
            }
        } else if (photoTarget == 2) {
            logoUrl = url;
            if (!TextUtils.isEmpty(url)) {
                com.bumptech.glide.Glide.with(mContext).load(url).apply(RequestOptionsCache.getInstance().getDefaultCircleOptions()).into(secondPhotoIv);
            }
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Delegates straight to submitRegistInfo; image uploads and config sync are not started
        // here.
        submitRegistInfo();
    }

    /**
     * 同步配置信息
     */
    private void syncConfiguration(String uid) {
        // The payload describes the device and app: brand, model, version code and name, a device
        // uuid and the OS release, tied to the given uid and tel.
        JSONObject obj = new JSONObject();
        obj.put("uid", uid);
        obj.put("tel", tel);
        obj.put("signtype", "mechainsm");
        obj.put("datatype", "synchronizeConfigurationInfRegcompleted");
        obj.put("brand", Build.BRAND);
        obj.put("model", Build.MODEL);
        obj.put("vercode", AppInfoUtils.getVersionCode(mContext));
        obj.put("vername", AppInfoUtils.getVersionName(mContext));
        obj.put("deviceid", new DeviceUuid(mContext).getDeviceUuid());
        obj.put("devicemodel", "Android");
        obj.put("system_version", Build.VERSION.RELEASE); // 手机系统版本
        Logger.error("config",obj.toJSONString());
        // Nothing is stored for a non-zero code. On code 0, the returned token is saved for later
        // requests.
        WebService.postJson("ConfigurationController/main", obj.toJSONString(), (result) -> {
            JSONObject jsonObject = JSON.parseObject(result);
            int code = jsonObject.getIntValue("code");
            if (code == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                String token = data.getString("token");
                TeacherPrefs.setTeacherToken(token); // 保存token

                int currentAppVersionCode = AppInfoUtils.getVersionCode(mContext);
                int updatebleversion = data.getIntValue("updatebleversion");
                // Any isforce value above 0 counts as a forced update.
                boolean forceUpdate = data.getIntValue("isforce") > 0;
                Logger.error("config-version", "服务器版本：" + updatebleversion);
                Logger.error("config-version", "当前APP版本：" + currentAppVersionCode);
                Logger.error("config-version", "是否强制更新：" + forceUpdate);
                // Version prefs are written only when the server's version is higher. With server
                // 12 and app 10, 12 and the force flag are saved; with server 10, the stored prefs
                // stay as they were.
                if (updatebleversion > currentAppVersionCode) {
                    VersionPrefs.setVersionCode(updatebleversion);
                    VersionPrefs.setForceUpdate(forceUpdate);
                }
            }
        });
    }

    /**
     * 处理回退
     */
    private void handleBackPress() {
        // On page two it steps back a page; on page one it asks before closing the activity.
        int currentItem = viewPager.getCurrentItem();
        // 判断当前页面索引
        if (currentItem > 0) {
            // 去上一页
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            // The title is rebuilt from the new index plus one, so going back from index 1 gives
            // "注册(1/2)".
            setTitle(String.format("注册(%s/%s)", viewPager.getCurrentItem() + 1, pageViews.size()));
        } else {
            int hintColor = ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor);
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
            customAlertDialog.setTitle("系统提示");
            // RichText.highlightKeyword colours the word "退出" in the message with the same hint
            // colour used for the exit button.
            customAlertDialog.setMessage(RichText.highlightKeyword("尚未完成注册，你确定要退出吗？", "退出",
                    ContextCompat.getColor(mContext,
                            R.color.alertdialog_msg_hint_textcolor)));
            customAlertDialog.setPositiveButtonWithColor("退出", hintColor, (v) -> {
                finish();
            });
            // The empty handler means cancelling keeps the user on the form.
            customAlertDialog.setNegativeButton("取消",(v) -> {
            });
            customAlertDialog.show();
        }
    }

    /**
     * 检测权限
     * @param pickTarget
     */
    private void checkPermissionAndPick(int pickTarget) {
        // Stored before any permission check so that both the direct path and the later permission
        // callback use this target.
        photoTarget = pickTarget;
        // The picker opens at once only when camera, write-storage and read-storage are all
        // granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

            ) {
            startImageSelector();
        } else {
            // The request also asks for RECORD_AUDIO and uses request code 1, which
            // onRequestPermissionsResult matches before opening the picker.
            final String[] permissions = new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
            dialog.setTitle("权限说明");
            dialog.setMsg("拍照需要获取系统相机、存储、录音的访问权限！");
            // 禁用返回按键
            dialog.setCancelable(false);
            dialog.setPositiveButton("同意", (v) -> {
                // The cast requires mContext to be an Activity.
                ActivityCompat.requestPermissions((Activity) mContext, permissions, 1);
            });

            // Refusing closes nothing else and leaves photoTarget set; a later tap resets it.
            dialog.setNegativeButton("拒绝", (v) -> {
            });

            dialog.show();
        }
    }

    public void startImageSelector() {
        // One image at most, with the camera offered and GIFs excluded; request code 2 is the one
        // onActivityResult handles.
        ImagePicker.builder()
                .useCamera(true)
                .singleMode(true)
                .onlyCamera(false)
                .excludeGif(true)
                .maxCount(1)
                .theme(0)
                // 开启选择器
                .start(this, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // resultCode is not checked; only null data is skipped, and the first path in the
                // "select_result" list is used.
                if (data != null) {
                    // 选择照片路径回调
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    setImage(images.get(0));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it steps back through pages instead of finishing
        // the activity right away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides the outcome, which is the camera entry in the order
        // requested; the picker opens only for request code 1.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "已同意权限请求", Toast.LENGTH_SHORT).show();
            if (requestCode == 1) {
                startImageSelector();
            }
        } else {
            Toast.makeText(mContext, "用户已拒绝权限申请", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传图像到服务器
     */
    private void uploadPhoto(String localPath, String uid, int type) {
        // Wraps the single path in a list for uploadFile.
        List<String> localPathList = new ArrayList<>();
        localPathList.add(localPath);
        uploadFile(localPathList, uid, type);
    }

    /**
     * 上传文件到服务器
     *
     * @param localPath
     * @param uid
     * @param type
     */
    private void uploadFile(List<String> localPath, String uid, int type) {
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("ref", "company,info,user");
        paramsJson.put("uid", DesCipher.encrypt(uid, DesCipher.key));
        paramsJson.put("types", type);

        // The form fields carry the DES-encrypted uid under DesCipher.key and the type as a
        // string.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("ref", "company,info,user");
        requestParams.put("uid", DesCipher.encrypt(uid, DesCipher.key));
        requestParams.put("types", String.valueOf(type));

        // The callback gets this activity, the type, the paths and the plain uid, so the reply can
        // be tied back to this upload.
        OkHttpHelper.postFormWithFiles(AppConstants.FILE_UPLOAD_URL, requestParams, localPath, new RegMechanismUploadCallback(this, type, localPath, uid));
    }

    /**
     * 提交注册信息
     */
    private void submitRegistInfo() {
        // Each choice is sent twice, as the stored code and as the label text in the *_s keys;
        // source_type is fixed at 3.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype", "registMechainsmInf");
        jsonObject.put("tel", tel);
        jsonObject.put("name", schoolName);// 学校名称
        jsonObject.put("simple", schoolSimpleName); // 学校简称
        jsonObject.put("type", schoolTypeCode); // 学校类型
        jsonObject.put("nature", schoolNatureCode); // 学校性质
        jsonObject.put("teacher", teacherCountCode); // 学校老师数量
        jsonObject.put("stu", studentCountCode); // 学生数量
        jsonObject.put("city", cityCodes); // 所在地区
        jsonObject.put("address", detailAddress); // 详细地址
        jsonObject.put("linkman", linkman); // 联系人名称
        jsonObject.put("post", linkPost); // 联系人职务
        jsonObject.put("email", linkEmail); // 收简历的电子邮箱
        jsonObject.put("type_s", regist_mechainsm_type_tex.getText().toString().trim());
        jsonObject.put("stu_s", regist_mechainsm_stu_tex.getText().toString().trim());
        jsonObject.put("teacher_s", regist_mechainsm_teacher_tex.getText().toString().trim());
        jsonObject.put("region_s", regist_mechainsm_city_tex.getText().toString().trim());
        jsonObject.put("source_type",3);
        Logger.error("regist", jsonObject.toJSONString());
        Logger.error("regist", "logo:" + photoUrl);
        Logger.error("regist", "logo:" + logoUrl);
        // The reply is handled by RegMechanismRegisterCallback, which receives this activity.
        WebService.postJson("SigninController/main", jsonObject.toJSONString(), new RegMechanismRegisterCallback(this));
    }

    /**
     * 提交图片属性到服务器
     *
     * @param uid
     * @param type
     * @param photoUrl
     */
    private void submitImageUrl(final String uid, int type, final String photoUrl) {
        // Blank URLs send nothing, so an image that was never uploaded leaves the server
        // untouched.
        if (CommonUtils.isBlank(photoUrl)) {
            return;
        }
        JSONObject infoJson = new JSONObject();
        infoJson.put("datatype", "RegistMechainsmInfo");
        infoJson.put("uid", uid);
        infoJson.put("imgurl", photoUrl);
        // A type matching neither constant is posted without a "key".
        if (type == linkManPhotoType){
            infoJson.put("key","link_man_photo");
        }
        if (type == logoType){
            infoJson.put("key","logo");
        }
        // The response is ignored.
        WebService.postJson("SigninController/main", infoJson.toJSONString(), (result) -> {
        });
    }

    /**
     * Gives classes that hold this activity, such as the upload and register callbacks it passes
     * itself to, a way to reach the private uploadPhoto.
     */
    public static void uploadPhotoOf(RegMechanismActivity regMechanismActivity, String localPath, String uid, int type) {
        regMechanismActivity.uploadPhoto(localPath,uid,type);
    }

    public static String getPhotoUrl(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.photoUrl;
    }

    /**
     * Exposes the private submitImageUrl, with its blank-URL skip and type-to-key mapping.
     */
    public static void saveImageUrl(RegMechanismActivity regMechanismActivity, String uid, int type, String photoUrl) {
        regMechanismActivity.submitImageUrl(uid,type,photoUrl);
    }

    /**
     * This and the other Context getters all return the same mContext.
     */
    public static Context getDialogContext(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.mContext;
    }

    public static Context getToastContext(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.mContext;
    }

    public static Context getPickerContext(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.mContext;
    }

    public static String getLogoUrl(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.logoUrl;
    }

    public static String getSchoolName(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.schoolName;
    }

    public static Context getPermissionContext(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.mContext;
    }

    /**
     * Exposes the private syncConfiguration for a caller that has the new uid.
     */
    public static void syncConfigurationOf(RegMechanismActivity regMechanismActivity, String uid) {
        regMechanismActivity.syncConfiguration(uid);
    }

    public static String getTel(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.tel;
    }

    /**
     * Returns the live name label, not a copy of its text.
     */
    public static TextView getNameTextView(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.regist_mechainsm_name_tex;
    }

    public static Context getEventContext(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.mContext;
    }

    public static Context getRequestContext(RegMechanismActivity regMechanismActivity) {
        return regMechanismActivity.mContext;
    }

}
