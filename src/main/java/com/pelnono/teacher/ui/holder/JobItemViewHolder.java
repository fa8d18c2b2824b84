/*
 * Renders one job-listing card in a RecyclerView. The constructor finds the views and caps welfare
 * at one line. bind fills job name, salary, region, experience, education, gender, headcount, age,
 * welfare, update date, institution and an urgent badge from a JobsItem. Optional fields are
 * hidden when their label is blank or contains "不限". Each of those branches sets visibility both
 * ways, so a recycled holder never keeps the previous item's visibility. setKeyword must be called
 * before bind for the name highlight to take effect, and the context is stored but not read by
 * bind.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RichText;

import com.pelnono.library.widget.SlantedTextView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;

public class JobItemViewHolder extends RecyclerView.ViewHolder {
	public Context context;
	public SlantedTextView slantedTextView;
	public TextView job_item_jobname;
	public TextView job_item_jobsalary;
	public TextView job_item_region;
	public TextView job_item_experience;
	public TextView job_item_educational;
	public TextView job_item_welfare;
	public TextView job_item_mechanism;
	public TextView job_item_datetime;
	public TextView job_item_sex;
	public TextView job_item_age;
	public TextView job_item_recruiters;
	/**
	 * Starts empty, which makes bind render the job name as HTML. A non-blank value switches bind
	 * to highlighted plain text.
	 */
	public String keyword = "";

	public JobItemViewHolder(@NonNull View itemView) {
		super(itemView);
		slantedTextView = itemView.findViewById(R.id.slantedTextView);
		job_item_jobname = itemView.findViewById(R.id.job_item_jobname);
		job_item_jobsalary = itemView.findViewById(R.id.job_item_jobsalary);
		job_item_region = itemView.findViewById(R.id.job_item_region);
		job_item_experience = itemView.findViewById(R.id.job_item_experience);
		job_item_educational = itemView.findViewById(R.id.job_item_educational);
		job_item_welfare = itemView.findViewById(R.id.job_item_welfare);
		// The one-line cap is set once at creation, so bind never has to reset it.
		job_item_welfare.setMaxLines(1);
		job_item_mechanism = itemView.findViewById(R.id.job_item_mechanism);
		job_item_datetime = itemView.findViewById(R.id.job_item_datetime);
		job_item_sex = itemView.findViewById(R.id.job_item_sex);
		job_item_age = itemView.findViewById(R.id.job_item_age);
		job_item_recruiters = itemView.findViewById(R.id.job_item_recruiters);


	}


	public Context getContext() {
		return context;
	}

	public String getKeyword() {
		return keyword;
	}

	public void bind(JobsItem item) {
		Logger.error("jobitem",item.toString());
		String provinceName;
		String cityName;
		String districtName;
		provinceName = ChatRegionDb.getRegionNameByCode(String.valueOf(item.getProvinceid()));
		cityName = ChatRegionDb.getCityNameByCode(String.valueOf(item.getCity()));
		districtName = ChatRegionDb.getCityNameFromDb(String.valueOf(item.getDistrict()));
		SpannableStringBuilder builder = new SpannableStringBuilder();

		// Markup and entities are stripped and the result trimmed, so a keyword is matched against
		// the visible text and not against tags. This plain form is shown only when a keyword is
		// set.
		String plainText = CommonUtils.stripHtmlAndEntities(item.getJobname()).trim();

		Logger.error("jobitem","Html代码:"+item.getJobname());
		Logger.error("jobitem","去掉HTML代码:"+plainText);
		if (!CommonUtils.isBlank(getKeyword())) {
			job_item_jobname.setText(RichText.highlight(plainText, getKeyword(), "#FF0000"));
		} else {
			// With no keyword, the raw job name is rendered as HTML, so its own formatting is
			// kept.
			job_item_jobname.setText(Html.fromHtml(item.getJobname()));
		}
		//薪资
		job_item_jobsalary.setText(CommonUtils.isBlank(item.getSalary()) ? "面议/月" : item.getSalary());
		//工作地点
		String region=ChatRegionDb.getRegionName(item.getProvinceid(),item.getCity());
		job_item_region.setText(region);
		// The region view is hidden whenever the looked-up text contains "不限", however the rest of
		// the name reads.
		if(job_item_region.getText().toString().contains("不限")){
			job_item_region.setVisibility(View.GONE);
		}else{

			job_item_region.setVisibility(View.VISIBLE);
		}



		// A positive expid shows exp, falling back to "经验不限" when exp is blank. That fallback
		// contains "不限", so the view ends up hidden as well. An expid of 0 or below hides the view
		// without reading exp.
		if(item.getExpid() > 0) {
			job_item_experience.setText(CommonUtils.isBlank(item.getExp()) ? "经验不限" : item.getExp());
			if(job_item_experience.getText().toString().contains("不限")) {
				job_item_experience.setVisibility(View.GONE);
			}else{
				job_item_experience.setVisibility(View.VISIBLE);
			}
		} else {
			job_item_experience.setText("经验不限");
			job_item_experience.setVisibility(View.GONE);
		}
		//学历
		if(item.getEduid() > 0) {

			// Same rule as experience, keyed on eduid. A positive eduid with a blank edu still
			// ends hidden, because the fallback "学历不限" contains "不限".
			job_item_educational.setText(CommonUtils.isBlank(item.getEdu()) ? "学历不限" : item.getEdu());
			if(job_item_educational.getText().toString().contains("不限")) {
				job_item_educational.setVisibility(View.GONE);
			}else{
				job_item_educational.setVisibility(View.VISIBLE);
			}
		} else {
			job_item_educational.setText("学历不限");
			job_item_educational.setVisibility(View.GONE);
		}

		//性别
		String genderLabel=AppUtils.findKeyByCode(item.getSex(),FilterOptions.genderOptions(false));
		if(!CommonUtils.isBlank(genderLabel)){
			job_item_sex.setText(genderLabel);
			job_item_sex.setVisibility(View.VISIBLE);
		}else{
			job_item_sex.setVisibility(View.GONE);
		}
		//在招人数
		final String recruitersLabel = AppUtils.findKeyByCode(item.getRecruiters(), FilterOptions.familySizeOptions());
		if(!CommonUtils.isBlank(recruitersLabel)){
			job_item_recruiters.setText(String.format("在招:%s",recruitersLabel));
			job_item_recruiters.setVisibility(View.VISIBLE);
		}else{

			job_item_recruiters.setVisibility(View.GONE);
		}

		// The age lookup runs only for a positive age. A positive age with no matching label also
		// hides the view.
		if (item.getAge() > 0) {
			final String ageLabel = AppUtils.findKeyByCode(item.getAge(), FilterOptions.ageOptions(false));

			if (!CommonUtils.isBlank(ageLabel)) {
				job_item_age.setText(ageLabel);
				job_item_age.setVisibility(View.VISIBLE);
			} else {
				job_item_age.setVisibility(View.GONE);

			}
		}else{
			job_item_age.setVisibility(View.GONE);
		}

		//福利
		if (!CommonUtils.isBlank(item.getWelfare())) {
			// welfare takes precedence over welfare2. "<br>" is removed, the markup is rendered
			// and flattened to plain text, and that text is passed through AppUtils.textToKeys.
			job_item_welfare.setText(AppUtils.textToKeys(Html.fromHtml(item.getWelfare().replace("<br>", "")).toString()));
		} else {
			if (!CommonUtils.isBlank(item.getWelfare2())) {
				// welfare2 is used only when welfare is blank. It is rendered to plain text only
				// to test for emptiness, so markup that renders to nothing but whitespace still
				// shows "面议".
				final String welfare2 = Html.fromHtml(item.getWelfare2()).toString();
				if(CommonUtils.isBlank(welfare2.trim())){
					job_item_welfare.setText("面议");
				}else{
					// Unlike the welfare path, welfare2 is shown as rendered HTML with its
					// formatting kept, minus "<br>".
					job_item_welfare.setText(Html.fromHtml(item.getWelfare2().replace("<br>", "")));

				}
			}else{
				//面议
				job_item_welfare.setText("面议");
			}
		}
		Logger.error("holder","welfare:1:"+item.getWelfare());
		Logger.error("holder","welfare:2:"+item.getWelfare2());
		Logger.error("holder","data:"+item.toString());
		//发布日期
		String updatetime = item.getUpdatetime();
		// updatetime is parsed with the seconds pattern and shown as month and day only.
		job_item_datetime.setText(DateUtil.formatMonthDayFromString(updatetime,"yyyy-MM-dd HH:mm:ss"));
		//机构名
		job_item_mechanism.setText(Html.fromHtml(item.getEducationalname()));
		Log.e("hahaha", "原文在这里：：" + item.getEducationalname());
		Log.e("hahaha", "delHTMLTag:" + CommonUtils.stripHtmlTags(item.getEducationalname()));
		Log.e("hahaha", "removeHtmlTag:" + CommonUtils.stripHtmlAndEntities(item.getEducationalname()));
		Log.e("hahaha", "filenameFilter:" + CommonUtils.cleanTextContent(item.getEducationalname()));
		Log.e("hahaha", "\n\n\n");
		// Any positive urgent value shows the "急聘" badge. Zero or below hides it.
		if(item.getUrgent()>0){
			slantedTextView.setText("急聘");
			slantedTextView.setVisibility(View.VISIBLE);
		}else{
			slantedTextView.setVisibility(View.GONE);
		}
	}





	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before bind, because bind reads the keyword while it renders the job name.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}


}
