/*
 * Fills one row of a job-application record list. It loads the logo with Glide, builds a place
 * name from region codes, sets a coloured state badge, maps the salary code to text, and joins
 * place, work years and education into a subtitle. The context comes from setContext and is passed
 * to Glide, so it must be set before bindData. Each part is skipped when its source field is
 * blank.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.RequestOptionsCache;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;

public class ApplyJobsRecordsViewHolder extends RecyclerView.ViewHolder {
    public ImageView item_apply_jobs_logo_iv;
    public TextView item_apply_state_tex;
    public TextView item_apply_job_date_tex;
    public TextView item_apply_job_sal_tex;
    public TextView item_apply_job_title_tex;
    public TextView item_apply_job_subtitle_tex;
    public Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ApplyJobsRecordsViewHolder(@NonNull View itemView) {
        super(itemView);

        item_apply_jobs_logo_iv = itemView.findViewById(R.id.item_apply_jobs_logo_iv);
        item_apply_job_title_tex = itemView.findViewById(R.id.item_apply_job_title_tex);
        item_apply_state_tex = itemView.findViewById(R.id.item_apply_state_tex);
        item_apply_job_subtitle_tex = itemView.findViewById(R.id.item_apply_job_subtitle_tex);
        item_apply_job_sal_tex = itemView.findViewById(R.id.item_apply_job_sal_tex);
        item_apply_job_date_tex = itemView.findViewById(R.id.item_apply_job_date_tex);
    }

    public void bindData(ListGroupEntity.ItemBeanEntity item) {
        // An empty logo skips loading and clears the image view.
        if (!TextUtils.isEmpty(item.getLogo()))
            Glide.with(getContext()).load(item.getLogo()).apply(RequestOptionsCache.getInstance().defaultErrorOptions()).into(item_apply_jobs_logo_iv);
        else {
            // Clearing cancels any load still pending on this reused view, so an earlier row's
            // logo cannot land after the image is set to empty.
            Glide.with(getContext()).clear(item_apply_jobs_logo_iv);
            item_apply_jobs_logo_iv.setImageDrawable(null);
        }

        // Province and city codes become names through ChatRegionDb and are joined with "-". With
        // both present the result is "Province-City", with only a city it is "City", and with
        // neither it is empty.
        StringBuilder place = new StringBuilder();
        if (!CommonUtils.isBlank(item.getProvince())) {
            place.append(ChatRegionDb.getRegionNameByCode(item.getProvince()));
        }
        if (!CommonUtils.isBlank(item.getCity())) {
            String city = ChatRegionDb.getCityNameByCode(item.getCity());

            if (!CommonUtils.isBlank(place.toString())) {
                place.append("-").append(city);
            } else {
                place.append(city);
            }
        }

        StringBuilder subTitle = new StringBuilder();
        // The place, when there is one, becomes the first part of the subtitle. Later parts are
        // added after it.
        if (!TextUtils.isEmpty(place)) {
            subTitle.append(String.format("%s", place));
        }
        // The badge is made visible again first, because an earlier bind of this reused view may
        // have set it to GONE.
        item_apply_state_tex.setVisibility(View.VISIBLE);
        // In state 0 the badge reads unprocessed, or viewed when viewState is positive or a read
        // time is present. States 1 and 2 have their own green labels and state 3 is red. Any
        // other state hides the badge.
        if (item.getState() == 0) {
            item_apply_state_tex.setText("未处理");
            if (item.getViewState() > 0 || !CommonUtils.isBlank(item.getReadTime())) {
                item_apply_state_tex.setText("已查看");
            }
            item_apply_state_tex.setBackgroundColor(Color.parseColor("#6AB147"));
        } else if (item.getState() == 1) {
            item_apply_state_tex.setText("待定");
            item_apply_state_tex.setBackgroundColor(Color.parseColor("#6AB147"));
        } else if (item.getState() == 2) {
            item_apply_state_tex.setText("已同意");
            item_apply_state_tex.setBackgroundColor(Color.parseColor("#6AB147"));
        } else if (item.getState() == 3) {
            item_apply_state_tex.setText("已婉拒");
            item_apply_state_tex.setBackgroundColor(Color.parseColor("#FF0000"));
        } else {
            item_apply_state_tex.setVisibility(View.GONE);
            item_apply_state_tex.setBackgroundColor(Color.parseColor("#6AB147"));
        }

        if (!CommonUtils.isBlank(item.getSalary())) {
            // The salary code is turned into display text by looking it up among the salary filter
            // options.
            String salaryText = AppUtils.findKeyForText(item.getSalary(), FilterOptions.salaryOptions(true));
            item_apply_job_sal_tex.setText(salaryText);
        }

        if (!CommonUtils.isBlank(item.getExpid())) {
            // The work-years id is matched against the work-years options. The text is added only
            // if the lookup gives something non-blank.
            String workYearsText = AppUtils.findKeyForIntText(item.getExpid(), FilterOptions.workYearsOptions(false));

            // The full-width "｜" goes in only when the subtitle already has text. For place "A-B"
            // and years "X" this gives "A-B｜X"; with no place it gives just "X".
            if (!CommonUtils.isBlank(workYearsText))
                subTitle.append(CommonUtils.isBlank(subTitle.toString()) ? String.format("%s", workYearsText) : String.format("｜%s", workYearsText));
        }

        if (!CommonUtils.isBlank(item.getEduid())) {
            // Education is looked up and added with the same separator rule as work years, so it
            // always comes last in the subtitle.
            String education = AppUtils.findKeyForIntText(item.getEduid(), FilterOptions.educationOptions(false));

            if (!CommonUtils.isBlank(education))
                subTitle.append(CommonUtils.isBlank(subTitle.toString()) ? String.format("%s", education) : String.format("｜%s", education));
        }
        item_apply_job_title_tex.setText(item.getTitle());
        item_apply_job_subtitle_tex.setText(subTitle.toString());
        // Here the datetime is parsed without a fractional-second part and shown as
        // year-month-day.
        item_apply_job_date_tex.setText(DateUtil.formatTimeString(item.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
    }
}
