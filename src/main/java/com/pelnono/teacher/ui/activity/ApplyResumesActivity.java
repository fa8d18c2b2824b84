/*
 * Shows the resumes this teacher account has received as a paged, date-grouped list with job and
 * gender filters. initContent builds the gender popup from local options and starts three server
 * calls through WebService.postJson: job names, the received count and the first resume page. The
 * job popup exists only after its response arrives. loadResumes sends the current page, jobid and
 * selectedSex, and parseResumes appends each row to resumeList and a matching title to
 * groupTitles. refreshList, used by pull-to-refresh and every filter choice, clears that state
 * before reloading. Public static accessors expose it to other classes, and the scroll and delete
 * listeners are both constructed with this activity.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.model.AppConstants;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.ApplyResumesScrollListener;
import app.teacher.listener.DeleteResumeItemListener;
import app.util.AppHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;
import com.pelnono.teacher.ui.holder.ApplicationResumeViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyResumesActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public TextView applyresumes_count_tv;
    public Button applyresumes_selector_jobname_bt,
            applyresumes_selector_sex_bt;


    public MechainsmRecycleAdapter adapter;
    /**
     * Zero-based page sent as "page"; refreshList resets it to 0 and incrementPage advances it,
     * returning the old value.
     */
    public int page = 0;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One section title per entry in resumeList, in the same order; the item decoration added in
     * apply_resume_init_view reads this same list object.
     */
    public java.util.List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public GridLayoutManager gridManager;
    /**
     * Rows handed to the adapter; item clicks index it by adapter position, so its order has to
     * match what the adapter shows.
     */
    public java.util.List<ListGroupEntity.ItemBeanEntity> resumeList = new ArrayList<>();

    /**
     * Created with the no-argument constructor during construction, so it posts to the thread that
     * built the activity; finishRefresh uses it for the delayed spinner stop.
     */
    public Handler handler = new Handler();
    //############### 滑到底部自动加载更多 ##############
    public boolean hasMoreData;
    /**
     * Server total from loadReceivedCount; decrementReceivedCount lowers it locally without
     * sending a new request.
     */
    public int receivedCount = 0;
    /**
     * 0 means no job filter: loadResumes only sends job_id when this is above 0.
     */
    public int jobid = 0;

    /**
     * True from refreshList until the 1.5 second timer in finishRefresh clears it, whether or not
     * the response has arrived.
     */
    public boolean isRefreshing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_resumes;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("我收到的简历");
        // Only a resume response with code 0 schedules the dismissal, one second later, in
        // loadResumes.
        showLoadingDialog("正在加载,请稍后...");
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        loadJobNames(TeacherPrefs.getTeacherUid());
        loadSexOptions();
        apply_resume_init_view();
        apply_resume_view_addlistener();
        loadResumes();
        loadReceivedCount();
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    /**
     * 删除一行数据
     */
    public MechainsmRecycleAdapter.ItemLongClickListener adapterListener = new DeleteResumeItemListener(this);

    private void apply_resume_init_view() {
        applyresumes_count_tv = findViewById(R.id.applyresumes_count_tv);
        applyresumes_selector_jobname_bt = findViewById(R.id.applyresumes_selector_jobname_bt);
        applyresumes_selector_sex_bt = findViewById(R.id.applyresumes_selector_sex_bt);

        mRecyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MechainsmRecycleAdapter(mContext);

        // 打开上拉加载更多
        adapter.setHasMore(true);
        mRecyclerView.setAdapter(adapter);
        // The decoration gets groupTitles itself, so later additions and clears in parseResumes
        // and refreshList change the section headers it draws.
        mRecyclerView.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));


        adapter.setClickListener(itemClickListener);
        adapter.setLongClickListener(adapterListener);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        loadReceivedCount();
    }

    private void apply_resume_view_addlistener() {
        // A tap before the job list response arrives finds jobPopup null and only shows the toast.
        applyresumes_selector_jobname_bt.setOnClickListener(view -> {
            if (jobPopup != null) {
                // Both buttons open their popup only when AppUtils.isRefreshDue returns true.
                if (AppUtils.isRefreshDue(mContext)) {
                    toggleJobPopup();
                }
            } else {
                Toast.makeText(mContext, "职位正在初始化，请稍后再试……", Toast.LENGTH_SHORT).show();
            }
        });
        applyresumes_selector_sex_bt.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                toggleSexPopup();
            }
        });
    }

    public MechainsmRecycleAdapter.ItemClickListener itemClickListener = position -> {
        if (AppUtils.isRefreshDue(mContext)) {
            Logger.error("resume", "hahaha");
            // The key is made unique per click by the current time in milliseconds, so each detail
            // screen reports back on its own LiveEventBus channel and observers from earlier
            // clicks do not receive it.
            String actName = String.format("%s_%s", EventKeys.RESUME_EVENT_KEY, System.currentTimeMillis());
            Intent intent = new Intent(mContext, ApplyResumeDetailActivity.class);
            intent.putExtra("FLAG_Serializable", resumeList.get(position));
            intent.putExtra("FLAG_Serializable_Act", actName);
            // Observed with mContext cast to LifecycleOwner, so mContext must be this activity;
            // the observation is tied to its lifecycle.
            LiveEventBus.get(actName, ListGroupEntity.ItemBeanEntity.class).observe((LifecycleOwner) mContext, new Observer<ListGroupEntity.ItemBeanEntity>() {
                @Override
                public void onChanged(ListGroupEntity.ItemBeanEntity itemData) {
                    Log.e("LiveEventBus返回数据", itemData.toString());
                    // Only a holder still on screen is rebound; findViewHolderForAdapterPosition
                    // gives null otherwise, and the list update below covers that case.
                    ApplicationResumeViewHolder holder = (ApplicationResumeViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        holder.bindData(itemData);
                    }
                    // The returned item replaces the entry at the position captured when the click
                    // happened.
                    resumeList.set(position, itemData);
                    // 更新ui
                    adapter.notifyDataSetChanged();
                }
            });
            mContext.startActivity(intent);
        }
    };

    /**
     * Asks for the received-resume total with is_del 2; only a code 0 response updates
     * receivedCount and the text, any other code leaves both as they were.
     */
    private void loadReceivedCount() {
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("is_del", 2);
        json.put("datatype", "doGetMyResumeReceivedRedordCounts");
        WebService.postJson("EducationalController/main", json.toJSONString(), response -> {
            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
            if (obj.getIntValue("code") == 0) {
                // 提取data节点为整型
                receivedCount = obj.getIntValue("data");
                updateCount(receivedCount);
            }
        });
    }

    /**
     * Writes the total to applyresumes_count_tv and toggles the empty-state layout from that
     * number alone, not from resumeList; for example 3 hides layout_no_data and 0 shows it.
     */
    private void updateCount(int count) {
        applyresumes_count_tv.setText(String.valueOf(count));
        if (count == 0) {
            findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_no_data).setVisibility(View.GONE);
        }
    }

    // ##############################  popup window ###################

    public PopupWindow jobPopup;
    public PopupWindow sexPopup;

    /**
     * Builds the job dropdown: a fixed all row plus one row per job, so null or empty jobs leave
     * only the all row. Called from the job list response, which is what makes jobPopup non-null.
     */
    private void initJobPopup(List<DataEntity> jobs) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.layout_jchat_drop_down_menu_job, null);
        View allOption = contentView.findViewById(R.id.send_message_ll);
        // The all row clears the job filter; jobid 0 makes loadResumes omit job_id.
        allOption.setOnClickListener(v -> {
            jobPopup.dismiss();
            // 修改下拉框标题为职位，并且设置职位参数为0
            applyresumes_selector_jobname_bt.setText("职位");
            jobid = 0;
            refreshList();
        });

        ((TextView) contentView.findViewById(R.id.pop_window_title)).setText("请选择职位");

        LinearLayout menuContainer = contentView.findViewById(R.id.menu_container);

        if ((jobs != null) && jobs.size() > 0) {
            View menuItem = null;
            for (DataEntity job : jobs) {
                menuItem = createJobItemView(menuContainer, job);
                menuContainer.addView(menuItem);
            }
        }

        // Focusable popup sized to its content; the row listeners call jobPopup.dismiss() only on
        // taps, after this assignment has run.
        jobPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private void initSexPopup(List<DataEntity> genders) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.layout_jchat_drop_down_menu_sex, null);
        View allOption = contentView.findViewById(R.id.send_message_ll);
        // Resets selectedSex to 0, which loadResumes treats as no gender filter.
        allOption.setOnClickListener(v -> {
            sexPopup.dismiss();
            applyresumes_selector_sex_bt.setText("性别");
            selectedSex = 0;
            refreshList();
        });

        ((TextView) contentView.findViewById(R.id.pop_window_title)).setText("请选择性别");

        LinearLayout menuContainer = contentView.findViewById(R.id.menu_container);

        if ((genders != null) && genders.size() > 0) {
            View menuItem = null;
            for (DataEntity gender : genders) {
                menuItem = createSexItemView(menuContainer, gender);
                menuContainer.addView(menuItem);
            }
        }

        sexPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Closes the popup if it is showing, otherwise opens it below the job button, offset 15 pixels
     * right and 5 pixels up.
     */
    private void toggleJobPopup() {
        jobPopup.setTouchable(true);
        jobPopup.setOutsideTouchable(true);
        // 点击外部关闭
        jobPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (jobPopup.isShowing()) {
            jobPopup.dismiss();
        } else {
            jobPopup.showAsDropDown(applyresumes_selector_jobname_bt, 15, -5);
        }
    }

    /**
     * Mirrors toggleJobPopup for sexPopup and the gender button.
     */
    public void toggleSexPopup() {
        sexPopup.setTouchable(true);
        sexPopup.setOutsideTouchable(true);
        // 点击外部关闭。该设置需要setBackgroundDrawable不为null
        sexPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (sexPopup.isShowing()) {
            sexPopup.dismiss();
        } else {
            sexPopup.showAsDropDown(applyresumes_selector_sex_bt, 15, -5);
        }
    }


    /**
     * 创建选项视图
     */

    private View createJobItemView(LinearLayout root, final DataEntity dataEntity) {
        // Inflated with root but attachToRoot false, so it gets the container's layout params
        // while initJobPopup adds it itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_jchat_drop_down_menu_job_item, root, false);
        final TextView itemText = v.findViewById(R.id.tv_menu_item);
        itemText.setText(dataEntity.getKey());
        itemText.setOnClickListener(view -> {
            applyresumes_selector_jobname_bt.setText(dataEntity.getKey());
            // Stores the entity value as the job filter; the page reset here is done again by
            // refreshList.
            jobid = dataEntity.getVal();
            jobPopup.dismiss();
            page = 0;
            refreshList();
        });

        return v;
    }

    private View createSexItemView(LinearLayout root, final DataEntity dataEntity) {
        // Uses the same row layout as job items; a tap stores the value in selectedSex and reloads
        // from page 0.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_jchat_drop_down_menu_job_item, root, false);
        final TextView itemText = v.findViewById(R.id.tv_menu_item);
        itemText.setText(dataEntity.getKey());
        itemText.setOnClickListener(view -> {
            applyresumes_selector_sex_bt.setText(dataEntity.getKey());
            selectedSex = dataEntity.getVal();
            sexPopup.dismiss();
            page = 0;
            refreshList();
        });

        return v;
    }

    /**
     * 加載招聘職位
     */

    private void loadJobNames(String cid) {
        // Sends cid as educational_id; initContent passes the teacher uid here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("educational_id", cid);
        jsonObject.put("datatype", "GetJobnameList");
        // 日志中不输出token
        JSONObject logJson = new JSONObject(new HashMap<>(jsonObject));
        logJson.remove("token");
        Log.e("ttttttt", String.format("jsonObject=========%s", logJson.toString()));
        WebService.postJson("JobController/main", jsonObject.toJSONString(), response -> {
            com.alibaba.fastjson.JSONObject entity = JSON.parseObject(response);
            // On code 0 each data row becomes a DataEntity with id as code and job_name as key;
            // other codes leave jobPopup null, so the job button keeps showing its toast.
            if (entity.getInteger("code") == 0) {
                JSONArray jobs = entity.getJSONArray("data");
                ArrayList<DataEntity> jobnames = new ArrayList<DataEntity>();
                for (int i = 0; i < jobs.size(); i++) {
                    com.alibaba.fastjson.JSONObject job = jobs.getJSONObject(i);
                    DataEntity job_item = DataEntity.Builder().code(job.getIntValue("id")).key(job.getString("job_name")).build();
                    jobnames.add(job_item);
                }
                Log.e("ttttttt", String.format("list=========%s", jobnames.toString()));

                initJobPopup(jobnames);
            }
        });
    }


    /**
     * 加载性别选项
     */

    private void loadSexOptions() {
        // Built locally from FilterOptions with no request, so sexPopup exists before the first
        // tap.
        List<DataEntity> items = FilterOptions.genderOptions(true);

        initSexPopup(items);
    }


    // 性别筛选条件
    public int selectedSex = 0;

    // 读取简历数据
    private void loadResumes() {
        // Filters are added only when set: with selectedSex 2 and jobid 0 the body carries sex 2
        // and no job_id. The response handler decides paging from how many rows came back.
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        // 安全信息
        json.put("token", TeacherPrefs.getTeacherToken());
        if (selectedSex > 0) {
            json.put("sex", selectedSex);
        }
        if (jobid > 0) {
            json.put("job_id", jobid);
        }
        // Sent unchanged; refreshList and filter taps reset it to 0 beforehand.
        json.put("page", page);
        json.put("datatype", "doGetMyResumeReceivedRedord");
        // 日志中不输出token
        JSONObject logJson = new JSONObject(new HashMap<>(json));
        logJson.remove("token");
        Logger.error("request", "应聘简历:" + logJson.toJSONString());
        Logger.error("request", "应聘简历:" + "sex:" + selectedSex);
        Logger.error("request", "应聘简历:" + "job_id:" + jobid);

        WebService.postJson("EducationalController/main", json.toJSONString(), response -> {
            com.alibaba.fastjson.JSONObject entity = JSON.parseObject(response);
            if (entity.getIntValue("code") == 0) {
                // 1. 当查询结果数据集合不为空时
                JSONArray data = entity.getJSONArray("data");
                if (data != null && data.size() > 0) {
                    // A full page means more may follow: exactly PAGE_SIZE rows keeps auto paging
                    // on, one row fewer turns it off. An empty or missing data array changes
                    // neither hasMoreData nor the scroll listener and adds no rows.
                    hasMoreData = (data.size() >= AppConstants.PAGE_SIZE);
                    // 2. 当数据集合长度小于分页大小时，禁用上滑分页
                    if (data.size() >= AppConstants.PAGE_SIZE) {
                        mRecyclerView.addOnScrollListener(scrollListener);
                    } else {
                        mRecyclerView.removeOnScrollListener(scrollListener);
                    }
                    // 3. 渲染列表数据
                    parseResumes(data);
                }
                // 隐藏进度
                new Handler().postDelayed(ApplyResumesActivity.this::dismissLoadingDialog, 1000);
            }
        });
    }

    /**
     * Appends and never replaces: a new page extends resumeList, and only refreshList empties it.
     * Each row adds exactly one GroupTitleEntity, keeping groupTitles index-aligned with
     * resumeList.
     */
    private void parseResumes(JSONArray arr) {
        for (int i = 0; i < arr.size(); i++) {
            // 每一项目
            com.alibaba.fastjson.JSONObject record = arr.getJSONObject(i);
            ListGroupEntity.ItemBeanEntity resume = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            // A blank stored uid becomes 0; any other value is parsed as a decimal int.
            int curId = CommonUtils.isBlank(PrefsStore.getTeacherUid()) ? 0 : Integer.parseInt(PrefsStore.getTeacherUid());
            // This first uid value is overwritten from getIntValue("user_id") further down.
            resume.setUid(CommonUtils.isBlank(record.getString("user_id")) ? 0 : Integer.parseInt(record.getString("user_id")));
            resume.setCid(curId);
            resume.setDatatypeid(DatalistEnum.APPLICATIONS);
            // 根据时间给当前项目分组
            resume.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(record.getString("app_date_time"), "yyyy-MM-dd HH:mm:ss")));
            resume.setDatetime(record.getString("app_date_time"));
            // 用户昵称
            resume.setNickname(record.getString("name"));
            resume.setTitle(record.getString("name"));
            // The logo URL is IMAGE_URL_PREFIX followed directly by the photo value, with no
            // separator added.
            resume.setLogo(String.format("%s%s", AppConstants.IMAGE_URL_PREFIX, record.getString("photo")));
            resume.setBirthday(record.getString("birthday"));

            // First value for the experience label; it is replaced below when
            // workYearsOptions(false) yields a non-blank label.
            resume.setExpText(FilterOptions.getKeyByCode(record.getIntValue("exp"), FilterOptions.workYearsOptions(true)));
            // 工作经验
            resume.setExpectid(record.getString("exp"));
            resume.setState(record.getIntValue("state"));

            // job 冗余字段
            resume.setJobname(record.getString("job_name"));
            resume.setJobid(record.getIntValue("job_id"));

            // 薪酬
            resume.setSalary(FilterOptions.getKeyByCode(record.getIntValue("salary_type"), FilterOptions.salaryOptions(true)));
            resume.setReadTime(record.getString("read_time"));
            resume.setHandlerTime(record.getString("agree_time"));
            // uid
            resume.setUid(record.getIntValue("user_id"));
            resume.setDataId(record.getIntValue("id"));
            resume.setItemId(record.getIntValue("id"));
            resume.setPhone(record.getString("tel_phone"));
            // Only the strings "false" and "0" give view state 0; every other value gives 1.
            resume.setViewState((record.getString("educational_view_status").equals("false") || record.getString("educational_view_status").equals("0")) ? 0 : 1);
            resume.setResumeId(record.getString("user_id"));
            resume.setEducationId(TeacherPrefs.getTeacherUid());
            resume.setResumeId(record.getString("user_id"));
            // Builds the subtitle: gender always comes first, then the education and experience
            // labels when found, joined with ︱. For sex 2, a found education label A and
            // experience label B it reads 女︱A︱B. Since sub is empty at the gender step, that step
            // always takes the plain format.
            StringBuilder sub = new StringBuilder();
            // A blank or missing sex reads as 0, which falls to 保密 along with any value other than
            // 1 or 2.
            int sex = CommonUtils.isBlank(record.getString("sex")) ? 0 : record.getIntValue("sex");
            if (sex == 1) {
                resume.setSex("男");
                sub.append(CommonUtils.isBlank(sub.toString()) ? String.format("%s", "男") : String.format("︱%s", "男"));
            } else if (sex == 2) {
                resume.setSex("女");
                sub.append(CommonUtils.isBlank(sub.toString()) ? String.format("%s", "女") : String.format("︱%s", "女"));
            } else {
                resume.setSex("保密");
                sub.append(CommonUtils.isBlank(sub.toString()) ? String.format("%s", "保密") : String.format("︱%s", "保密"));
            }
            // Education fields are set only when a label is found for the code; otherwise edu_text
            // and eduid stay unset.
            int edu = CommonUtils.isBlank(record.getString("edu")) ? 0 : record.getIntValue("edu");
            String eduText = AppUtils.findKeyByCode(edu, FilterOptions.educationOptions(false));
            if (!CommonUtils.isBlank(eduText)) {
                sub.append(CommonUtils.isBlank(sub.toString()) ? String.format("%s", eduText) : String.format("︱%s", eduText));
                resume.setEdu_text(eduText);
                resume.setEduid(String.valueOf(edu));
            }
            int exp = CommonUtils.isBlank(record.getString("exp")) ? 0 : record.getIntValue("exp");
            String exp_text = AppUtils.findKeyByCode(exp, FilterOptions.workYearsOptions(false));
            if (!CommonUtils.isBlank(exp_text)) {
                sub.append(CommonUtils.isBlank(sub.toString()) ? String.format("%s", exp_text) : String.format("︱%s", exp_text));
                resume.setExpid(String.valueOf(exp));
                resume.setExpText(exp_text);
            }
            // 描述
            resume.setSubTitle(sub.toString());
            // 根据classification分离groupTitle
            GroupTitleEntity titleEntity = AppUtils.groupTitleFor(resume.getGroupName());
            // 添加groupTitles
            groupTitles.add(titleEntity);
            // 添加resume
            resumeList.add(resume);
        }
        // setLoadingMore(true) shows the "no more" footer; it is used when the last response held
        // less than a full page.
        adapter.setItems(resumeList);
        adapter.setLoadingMore(!hasMoreData);
        adapter.notifyDataSetChanged();
    }


    // #################### 搜索 ############################
    private void refreshList() {
        // 先移除监听，否则会再次自动分页
        mRecyclerView.removeOnScrollListener(scrollListener);
        // 更改是否有更多数据
        hasMoreData = false;
        // 禁用上滑分页
        adapter.setLoadingMore(true);
        isRefreshing = true;
        // 清空列表
        resumeList.clear();
        groupTitles.clear();
        // 起始页
        page = 0;
        // 通知更新
        adapter.notifyDataSetChanged();
        // 重新加载数据
        finishRefresh();
    }

    /**
     * 下拉刷新和上拉加载
     * 请求数据后根据返回数据集合的长度确定是否有更多数据：
     * 长度小于分页大小时禁用自动分页，否则允许自动分页。
     */
    // 刷新（下拉刷新）
    public SwipeRefreshLayout.OnRefreshListener refreshListener = this::refreshList;

    /**
     * The timer does not wait for the request: after 1500 ms the spinner stops, the toast appears
     * and isRefreshing clears, whether or not rows have arrived.
     */
    private void finishRefresh() {
        // 重新请求简历
        loadResumes();
        handler.postDelayed(() -> {
            // 停止SwipeRefreshLayout刷新动画
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
            // 更新状态
            isRefreshing = false;
        }, 1500);
    }

    // ############################# 自动分页策略 ###########################

    public RecyclerView.OnScrollListener scrollListener = new ApplyResumesScrollListener(this);

    // ############################# 静态访问方法 ###########################

    public static Context contextOf(ApplyResumesActivity activity) {
        return activity.mContext;
    }

    public static List<ListGroupEntity.ItemBeanEntity> resumeListOf(ApplyResumesActivity activity) {
        return activity.resumeList;
    }

    public static void requestResumes(ApplyResumesActivity activity) {
        // Requests with the current page and filters without clearing anything first, so the
        // results are appended to resumeList.
        activity.loadResumes();
    }

    public static MechainsmRecycleAdapter adapterOf(ApplyResumesActivity activity) {
        return activity.adapter;
    }

    public static int receivedCountOf(ApplyResumesActivity activity) {
        return activity.receivedCount;
    }

    // 返回减一之前的数量
    public static int decrementReceivedCount(ApplyResumesActivity activity) {
        // Post-decrement: with receivedCount 5 it returns 5 and leaves 4; the on-screen count
        // changes only through showCount.
        return activity.receivedCount--;
    }

    public static SwipeRefreshLayout swipeRefreshLayoutOf(ApplyResumesActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static boolean hasMoreDataOf(ApplyResumesActivity activity) {
        return activity.hasMoreData;
    }

    public static boolean isRefreshingOf(ApplyResumesActivity activity) {
        return activity.isRefreshing;
    }

    public static Handler handlerOf(ApplyResumesActivity activity) {
        return activity.handler;
    }

    // 返回加一之前的页码
    public static int incrementPage(ApplyResumesActivity activity) {
        // Post-increment: with page 2 it returns 2 and leaves page at 3, so the returned value is
        // the page before the step.
        return activity.page++;
    }

    public static void showCount(ApplyResumesActivity activity, int count) {
        // Updates only the text and the empty-state layout; receivedCount is left as it is.
        activity.updateCount(count);
    }

    public static boolean setRefreshingState(ApplyResumesActivity activity, boolean refreshing) {
        // Returns its argument unchanged, so the call can be used directly in a condition.
        activity.isRefreshing = refreshing;
        return refreshing;
    }


}
