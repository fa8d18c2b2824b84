/*
 * Binds one job search result row. The item is cast to JobsItem, its province, city and district
 * codes are turned into names through ChatRegionDb, and each text view is filled, with fixed
 * fallback text wherever a field is blank. Only the urgent flag, the district code and these blank
 * checks decide which text each view shows.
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
import com.pelnono.teacher.ui.activity.SearchResultActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;
import com.pelnono.teacher.ui.holder.BaseRecyclerViewHolder;

public class SearchResultJobAdapter extends BaseRecycleAdapter {
    public final SearchResultActivity activity;

    public SearchResultJobAdapter(SearchResultActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, Object data, int position) {
        JobsItem item = (JobsItem) data;

        // The slanted label is shown only when the urgent flag is greater than zero, and hidden otherwise.
        if (item.getUrgent() > 0) {
            holder.setSlantedText(R.id.slantedTextView, "急聘");
        } else {
            holder.rootView.findViewById(R.id.slantedTextView).setVisibility(View.GONE);
        }

        // Each code is turned into a string before lookup, and the three lookups use three
        // different ChatRegionDb methods. Only the city name is checked for blankness below, where
        // it picks the region format.
        String provinceName = ChatRegionDb.getRegionNameByCode(String.valueOf(item.getProvinceid()));
        String cityName = ChatRegionDb.getCityNameByCode(String.valueOf(item.getCity()));
        String districtName = ChatRegionDb.getCityNameFromDb(String.valueOf(item.getDistrict()));
        holder.setText(R.id.job_item_jobname, item.getJobname(), null);
        holder.setText(R.id.job_item_jobsalary, CommonUtils.isBlank(item.getSalary()) ? "面议/月" : item.getSalary(), null);

        String jobRegion;
        // A district code above zero joins the district to the city, or to the province when the
        // city name is blank. Without a district the row shows province-city, or just the
        // province. Example: district 0 and a blank city name give only the province name.
        if (item.getDistrict() > 0) {
            jobRegion = !CommonUtils.isBlank(cityName) ? String.format("%s-%s", cityName, districtName) : String.format("%s-%s", provinceName, districtName);
        } else {
            jobRegion = CommonUtils.isBlank(cityName) ? String.format("%s", provinceName) : String.format("%s-%s", provinceName, cityName);
        }

        holder.setText(R.id.job_item_region, jobRegion, null);
        holder.setText(R.id.job_item_experience, CommonUtils.isBlank(item.getExp()) ? "不限" : item.getExp(), null);
        holder.setText(R.id.job_item_educational, !CommonUtils.isBlank(item.getEdu()) ? item.getEdu() : "不限", null);
        String welfare = "面议";

        // The first welfare field wins: its <br> tags are dropped, the HTML is stripped and
        // AppUtils.textToKeys maps the text. The second field is used only when the first is blank
        // and its stripped, trimmed text is not empty. Otherwise the default text set above stays.
        if (!CommonUtils.isBlank(item.getWelfare())) {
            welfare = AppUtils.textToKeys(Html.fromHtml(item.getWelfare().replace("<br>", "")).toString());
        } else {
            if (!CommonUtils.isBlank(item.getWelfare2())) {
                if (!CommonUtils.isBlank(Html.fromHtml(item.getWelfare2()).toString().trim())) {
                    welfare = Html.fromHtml(item.getWelfare2().replace("<br>", "")).toString();
                }
            }
        }

        holder.setText(R.id.job_item_welfare, welfare, null);
        // The update time is parsed with the pattern yyyy-MM-dd HH:mm:ss before it is shown as
        // month and day.
        holder.setText(R.id.job_item_datetime, DateUtil.formatMonthDayFromString(item.getUpdatetime(), "yyyy-MM-dd HH:mm:ss"), null);
        holder.setText(R.id.job_item_mechanism, item.getEducationalname(), null);
        // Sex, age and recruiter count are stored as codes and shown as the matching key from
        // FilterOptions tables. The recruiter key is then placed into a fixed label through
        // String.format.
        holder.setText(R.id.job_item_sex, FilterOptions.getKeyByCode(item.getSex(), FilterOptions.genderOptions(true)), null);
        holder.setText(R.id.job_item_age, FilterOptions.getKeyByCode(item.getAge(), FilterOptions.ageOptions(true)), null);
        holder.setText(R.id.job_item_recruiters, String.format("在招:%s", FilterOptions.getKeyByCode(item.getRecruiters(), FilterOptions.familySizeOptions())), null);
        Logger.error("search_result", "data.getEducation_teacher_num():" + item.getEducation_teacher_num());
    }
}
