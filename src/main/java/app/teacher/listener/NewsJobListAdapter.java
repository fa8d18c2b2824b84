/*
 * Fills one row of the news screen's job list from a JobsItem. Province, city and district codes
 * are turned into names through the region database and joined into a region label. Blank salary,
 * experience and education fall back to default labels. An urgent badge is shown or hidden per
 * row. Gender, recruit count and age codes are mapped to display labels through the filter option
 * tables.
 */
package app.teacher.listener;

import android.content.Context;
import android.text.Html;
import android.view.View;

import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;
import com.pelnono.teacher.ui.holder.BaseRecyclerViewHolder;

/**
 * NewsContentActivity 中职位列表的适配器。
 */
public class NewsJobListAdapter extends BaseRecycleAdapter {

    private final NewsContentActivity activity;

    public NewsJobListAdapter(NewsContentActivity activity, Context ctx, int resourceId) {
        super(ctx, resourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, Object item, int position) {
        JobsItem job = (JobsItem) item;
        // All three names are looked up before the format below is chosen, even when one of them
        // ends up unused.
        String provinceName = ChatRegionDb.getRegionNameByCode(String.valueOf(job.getProvinceid()));
        String cityName = ChatRegionDb.getCityNameByCode(String.valueOf(job.getCity()));
        String districtName = ChatRegionDb.getCityNameFromDb(String.valueOf(job.getDistrict()));
        
        // 设置职位名称
        holder.setText(R.id.job_item_jobname, job.getJobname(), null);
        // 设置薪资
        holder.setText(R.id.job_item_jobsalary, CommonUtils.isBlank(job.getSalary()) ? "面议/月" : job.getSalary(), null);
        View urgentView = holder.itemView.findViewById(R.id.slantedTextView);
        // Visibility is set in both branches because rows are recycled. A row reused from an
        // urgent job would otherwise keep its badge.
        if (job.getUrgent() > 0) {
            holder.setSlantedText(R.id.slantedTextView, "急聘");
            urgentView.setVisibility(View.VISIBLE);
        } else {
            urgentView.setVisibility(View.GONE);
        }
        String region;
        // The region shows the two most specific parts available. For example, district 0 with a
        // blank city name gives just the province name. A district with a known city gives
        // "city-district". A district with no city name gives "province-district".
        if (job.getDistrict() > 0) {
            if (!CommonUtils.isBlank(cityName)) {
                region = String.format("%s-%s", cityName, districtName);
            } else {
                region = String.format("%s-%s", provinceName, districtName);
            }
        } else {
            if (!CommonUtils.isBlank(cityName)) {
                region = String.format("%s-%s", provinceName, cityName);
            } else {
                region = String.format("%s", provinceName);
            }
        }
        holder.setText(R.id.job_item_region, region, null);
        holder.setText(R.id.job_item_experience, CommonUtils.isBlank(job.getExp()) ? "不限" : job.getExp(), null);
        holder.setText(R.id.job_item_educational, CommonUtils.isBlank(job.getEdu()) ? "不限" : job.getEdu(), null);
        String welfare = "面议";
        // The first welfare field wins when it is not blank: its HTML is flattened to text after
        // removing <br> tags, then mapped through textToKeys. The second field is used only when
        // its HTML yields non-blank text, and it is shown as flattened text without that mapping.
        // If neither applies, the default label stays.
        if (!CommonUtils.isBlank(job.getWelfare())) {
            welfare = AppUtils.textToKeys(Html.fromHtml(job.getWelfare().replace("<br>", "")).toString());
        } else if (!CommonUtils.isBlank(job.getWelfare2()) && !CommonUtils.isBlank(Html.fromHtml(job.getWelfare2()).toString().trim())) {
            welfare = Html.fromHtml(job.getWelfare2().replace("<br>", "")).toString();
        }
        Logger.error("holder", "welfare:1:" + job.getWelfare());
        Logger.error("holder", "welfare:2:" + job.getWelfare2());
        holder.setText(R.id.job_item_welfare, welfare, null);
        holder.setText(R.id.job_item_mechanism, job.getEducationalname(), null);
        // The update time is expected in yyyy-MM-dd HH:mm:ss form and is shown as month and day.
        holder.setText(R.id.job_item_datetime, DateUtil.formatMonthDayFromString(job.getUpdatetime(), "yyyy-MM-dd HH:mm:ss"), null);
        holder.setText(R.id.job_item_sex, AppUtils.findKeyByCode(job.getSex(), FilterOptions.genderOptions(false)), null);
        holder.setText(R.id.job_item_recruiters, "在招:" +
                AppUtils.findKeyByCode(job.getRecruiters(), FilterOptions.familySizeOptions()), null);
        holder.setText(R.id.job_item_age, AppUtils.findKeyByCode(job.getAge(), FilterOptions.ageOptions(false)), null);
        AppUtils.findKeyByCode(job.getEducation_teacher_numid(), FilterOptions.smallCompanySizeOptions());
    }
}
