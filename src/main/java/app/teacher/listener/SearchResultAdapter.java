/*
 * Binds ResumeEntitiy items into search result rows. Each raw field is turned into display text:
 * the city code becomes a city name, the birthday becomes an age, option codes become labels, and
 * the update date is shortened. Placeholder text is used where a lookup gives nothing. The sex
 * value picks one of two tag icons or hides the tag.
 */
package app.teacher.listener;

import android.content.Context;
import android.view.View;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.ResumeEntitiy;
import com.pelnono.teacher.ui.activity.SearchResultActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;
import com.pelnono.teacher.ui.holder.BaseRecyclerViewHolder;

/**
 * SearchResultAdapter
 */

public class SearchResultAdapter extends BaseRecycleAdapter {
    public final SearchResultActivity activity;

    public SearchResultAdapter(SearchResultActivity activity, Context context,
                               int itemLayoutId) {
        super(context, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, Object item, int pos) {
        // Items must be ResumeEntitiy; any other type makes this cast throw ClassCastException.
        final ResumeEntitiy data = (ResumeEntitiy) item;

        // The integer intention city is turned into a string code before the ChatRegionDb lookup.
        holder.setText(R.id.resume_item_area_tex, ChatRegionDb.getCityNameByCode(String.valueOf(data.getIntention_city())), null);
        holder.setText(R.id.resume_item_name_tex, data.getName(), null);

        // The age is computed from a yyyy-MM-dd birthday; 25 is shown as "25岁", while any result
        // of 0 or below shows 保密.
        int resumeAge = CommonUtils.getYearsFromDate(data.getBirthday(), "yyyy-MM-dd");
        if (resumeAge > 0) {
            holder.setText(R.id.resume_item_age_tex, String.format("%s岁", resumeAge), null);
        } else {
            holder.setText(R.id.resume_item_age_tex, "保密", null);
        }

        // The experience and education integer codes are looked up as keys in their option lists,
        // and a blank result shows 保密.
        String resumeExp = AppUtils.findKeyForIntText(data.getExp(), FilterOptions.workYearsOptions(false));
        holder.setText(R.id.resume_item_exp_tex, CommonUtils.isBlank(resumeExp) ? "保密" : resumeExp, null);

        String resumeEdu = AppUtils.findKeyForIntText(data.getEdu(), FilterOptions.educationOptions(false));
        holder.setText(R.id.resume_item_edu_tex, CommonUtils.isBlank(resumeEdu) ? "保密" : resumeEdu, null);

        holder.setText(R.id.resume_item_jobname_tex, data.getJob_type_text(), null);
        // The last update date is reformatted from yyyy-MM-dd to month and day only.
        holder.setText(R.id.resume_item_datetime_tex, DateUtil.formatTimeString(data.getLastupdate(), "yyyy-MM-dd", "MM-dd"), null);

        // Salary is matched as a text key against the salary options, and a blank result shows 面议.
        String resumeSalary = AppUtils.findKeyForText(data.getSalary(), FilterOptions.salaryOptions(true));
        holder.setText(R.id.resume_item_jobsal_tex, CommonUtils.isBlank(resumeSalary) ? "面议" : resumeSalary, null);

        // The photo is loaded with a fallback drawable used when it cannot be shown.
        holder.loadImage(R.id.view_sex_logo_iv, data.getPhoto(), R.mipmap.r2n, null);
        // Text and numeric codes are both accepted: "男" or "1" shows the male icon, "女" or "2"
        // shows the female icon, and any other value hides the tag.
        if (data.getSex().equals("男") || data.getSex().equals("1")) {
            holder.setImageState(R.id.view_sex_tag_iv, View.VISIBLE, R.drawable.ic_sex_man, null);
        } else if (data.getSex().equals("女") || data.getSex().equals("2")) {
            holder.setImageState(R.id.view_sex_tag_iv, View.VISIBLE, R.drawable.ic_sex_women, null);
        } else {
            holder.setImageState(R.id.view_sex_tag_iv, View.GONE, R.drawable.ic_sex_default, null);
        }
    }
}
