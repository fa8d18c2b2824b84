/*
 * Binds JobsItem records into job list rows. Province, city and district codes become names
 * through ChatRegionDb and are joined into a region label. Salary, experience and education fall
 * back to fixed text when blank, and welfare text comes from one of two HTML fields. The sex,
 * recruiter-count and age codes are mapped to labels through FilterOptions option lists.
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
import com.pelnono.teacher.ui.activity.InfoContent_WebViewActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;
import com.pelnono.teacher.ui.holder.BaseRecyclerViewHolder;

public class JobListAdapter extends BaseRecycleAdapter {

    public final InfoContent_WebViewActivity activity;

    public JobListAdapter(InfoContent_WebViewActivity activity, Context context, int layoutResId) {
        super(context, layoutResId);

        this.activity = activity;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder helper, Object item, int position) {

        JobsItem job = (JobsItem) item;

        String provinceName = ChatRegionDb.getRegionNameByCode(String.valueOf(job.getProvinceid()));
        String city = ChatRegionDb.getCityNameByCode(String.valueOf(job.getCity()));
        String district = ChatRegionDb.getCityNameFromDb(String.valueOf(job.getDistrict()));

        helper.setText(R.id.job_item_jobname, job.getJobname(), null);
        // A blank salary shows the fixed text "面议/月".
        helper.setText(R.id.job_item_jobsalary, CommonUtils.isBlank(job.getSalary()) ? "面议/月" : job.getSalary(), null);

        // The slanted "急聘" label is shown only when urgent is above 0 and hidden otherwise.
        if (job.getUrgent() > 0) {

            helper.setSlantedText(R.id.slantedTextView, "急聘");
        } else {

            helper.rootView.findViewById(R.id.slantedTextView).setVisibility(View.GONE);
        }

        String region = "";

        // With a positive district, the label is city-district when the city name is not blank,
        // else province-district. Without a district, it is the province alone when the city is
        // blank, else province-city. Example: district 0 with a non-blank city gives
        // "province-city".
        if (job.getDistrict() > 0) {

            region = !CommonUtils.isBlank(city) ? String.format("%s-%s", city, district) : String.format("%s-%s", provinceName, district);

        } else {

            region = CommonUtils.isBlank(city) ? String.format("%s", provinceName) : String.format("%s-%s", provinceName, city);
        }
        helper.setText(R.id.job_item_region, region, null);

        helper.setText(R.id.job_item_experience, CommonUtils.isBlank(job.getExp()) ? "不限" : job.getExp(), null);
        helper.setText(R.id.job_item_educational, CommonUtils.isBlank(job.getEdu()) ? "不限" : job.getEdu(), null);

        String welfare = "";
        // The first welfare field wins when non-blank: its <br> tags are removed, the HTML is
        // rendered to plain text, and the result goes through AppUtils.textToKeys.
        if (!CommonUtils.isBlank(job.getWelfare())) {

            String welfareText = Html.fromHtml(job.getWelfare().replace("<br>", "")).toString();

            welfare = AppUtils.textToKeys(welfareText);

        } else {

            // The second field is used only if it is non-blank and still non-blank after HTML
            // rendering and trimming; otherwise the fixed text "面议" is shown.
            if (!CommonUtils.isBlank(job.getWelfare2()) && !CommonUtils.isBlank(Html.fromHtml(job.getWelfare2()).toString().trim())) {

                welfare = Html.fromHtml(job.getWelfare2().replace("<br>", "")).toString();

            } else {

                welfare = "面议";
            }
        }

        Logger.error("holder", "welfare:1:" + job.getWelfare());
        Logger.error("holder", "welfare:2:" + job.getWelfare2());

        helper.setText(R.id.job_item_welfare, welfare, null);
        helper.setText(R.id.job_item_mechanism, job.getEducationalname(), null);
        // updatetime is parsed with yyyy-MM-dd HH:mm:ss before it is formatted as month and day.
        helper.setText(R.id.job_item_datetime, DateUtil.formatMonthDayFromString(job.getUpdatetime(), "yyyy-MM-dd HH:mm:ss"), null);

        // Each code is matched against its option list to get the label that is shown.
        String sex = AppUtils.findKeyByCode(job.getSex(), FilterOptions.genderOptions(false));
        helper.setText(R.id.job_item_sex, sex, null);

        String recruiters = AppUtils.findKeyByCode(job.getRecruiters(), FilterOptions.familySizeOptions());
        helper.setText(R.id.job_item_recruiters, "在招:" + recruiters, null);

        String age = AppUtils.findKeyByCode(job.getAge(), FilterOptions.ageOptions(false));
        helper.setText(R.id.job_item_age, age, null);

        String schoolSize = AppUtils.findKeyByCode(job.getEducation_teacher_numid(), FilterOptions.smallCompanySizeOptions());
    }

}
