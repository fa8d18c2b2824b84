/*
 * Renders one news or notification row. bind resolves a city name, or the province name when no
 * city id is set. It maps f_node_id to a school-type label and colours the title's tags with the
 * node colours. It then fills the view count, a month-day publish date, region, node label and up
 * to two nearby job names. Two helpers build a title where joined titles carry a small size and
 * rounded background, followed by a space and replaceRoles at a larger size. setContext must be
 * called before bind or setTitleSpans, because both read colours and sizes through the stored
 * context.
 */
package com.pelnono.teacher.ui.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.data.util.ChatRegionDb;
import app.data.util.RoundBackgroundSpan;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RichText;
import app.ui.library.widget.dot.DisplayUtils;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.NotificationEntity;

import java.util.List;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
	public Context context;
	public TextView item_news_title_tv;
	public TextView item_news_time_tv;
	public TextView item_news_readcounts_tv;
	public TextView item_news_city_tv;
	public TextView item_news_node_tv;
	public TextView item_news_jobname1_tv;
	public TextView item_news_jobname2_tv;

	public NotificationViewHolder(@NonNull View itemView) {
		super(itemView);
		item_news_title_tv = itemView.findViewById(R.id.item_news_title_tv);
		item_news_time_tv = itemView.findViewById(R.id.item_news_time_tv);
		item_news_readcounts_tv = itemView.findViewById(R.id.item_news_readcounts_tv);
		item_news_city_tv = itemView.findViewById(R.id.item_news_city_tv);
		item_news_node_tv = itemView.findViewById(R.id.item_news_node_tv);
		item_news_jobname1_tv = itemView.findViewById(R.id.item_news_jobname1_tv);
		item_news_jobname2_tv = itemView.findViewById(R.id.item_news_jobname2_tv);
	}


	/**
	 * Each title is followed by a space, then one more space and replaceRoles are added. The
	 * rounded background covers only the first three characters, so the text must be at least
	 * three characters long or setSpan throws IndexOutOfBoundsException. The joined titles get
	 * 12dp and the rest gets 18dp.
	 */
	private void setTitleSpans(List<String> titles, String replaceRoles) {

		StringBuilder titleBuilder = new StringBuilder();
		for (int i = 0; i < titles.size(); i++) {
			String title = titles.get(i);
			titleBuilder.append(title).append(" ");

		}
		final String keys = titleBuilder.toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(keys + " " + replaceRoles);

		// Colours and dp sizes come from the instance context, so it must already be set.
		final int backgroundColor = ContextCompat.getColor(context, R.color.news_title_node_backgroundcolor);
		final int textColor = ContextCompat.getColor(context, R.color.news_title_node_textcolor);
		final int textSize = (int) DisplayUtils.dp(context, 18.0F);
		final int textSizeSmall = (int) DisplayUtils.dp(context, 12.0F);
		RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(backgroundColor, textColor, 10, textSize);
		//【合肥】稳就业、稳本还；《安徽安庆专场招聘》
		builder.setSpan(backgroundSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(textSizeSmall), 0, keys.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(textSize), keys.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		final SpannableStringBuilder titleWithRoles = new SpannableStringBuilder();
		titleWithRoles.append(builder);
		titleWithRoles.append(replaceRoles);
		item_news_title_tv.setText(builder);
	}

	/**
	 * Titles are joined with no separator. The background and 12dp size cover the whole joined
	 * titles, and the space plus replaceRoles get 18dp. For example, titles "A" and "BC" with
	 * replaceRoles "X" give "ABC X": spans 0 to 3 carry background and 12dp, and 3 to 5 carry
	 * 18dp.
	 */
	public static SpannableStringBuilder buildTitleSpans(List<String> titles, String replaceRoles, Context context) {

		StringBuilder titleBuilder = new StringBuilder();
		for (int i = 0; i < titles.size(); i++) {
			String title = titles.get(i);
			titleBuilder.append(title).append("");

		}
		final String keys = titleBuilder.toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(keys + " " + replaceRoles);

		final int backgroundColor = ContextCompat.getColor(context, R.color.news_title_node_backgroundcolor);
		final int textColor = ContextCompat.getColor(context, R.color.news_title_node_textcolor);
		final int textSize = (int) DisplayUtils.dp(context, 18.0F);
		final int textSizeSmall = (int) DisplayUtils.dp(context, 12.0F);
		RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(backgroundColor, textColor, 10, textSize);
		//【合肥】稳就业、稳本还；《安徽安庆专场招聘》
		builder.setSpan(backgroundSpan, 0, keys.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(textSizeSmall), 0, keys.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(textSize), keys.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@SuppressLint("ResourceAsColor")
	public void bind(NotificationEntity item) {


		Logger.error("viewholder", "item:" + item.toString());
		String cityName;

		// A blank city id counts as 0. A non-numeric one makes Integer.parseInt throw
		// NumberFormatException.
		int cityAreaId = CommonUtils.isBlank(item.getCity_area_id()) ? 0 : Integer.parseInt(item.getCity_area_id());//缺省：0

		// A positive city id shows the city name. Otherwise the province name from
		// province_area_id is used.
		if (cityAreaId > 0) {
			cityName = ChatRegionDb.getCityNameByCode(item.getCity_area_id());
		} else {
			cityName = ChatRegionDb.getRegionNameByCode(item.getProvince_area_id());
		}

		// f_node_id must be numeric, or Integer.parseInt throws. The label it maps to is reused
		// for the title tag colouring and the node view.
		final String nodeName = FilterOptions
				.getKeyByCode(Integer.parseInt(item.getF_node_id()), FilterOptions.schoolTypeOptions(false));

		SpannableStringBuilder builder = new SpannableStringBuilder();
		int colorNode = ContextCompat.getColor(context, R.color.news_title_node_backgroundcolor);
		int colorNodeTextColor = ContextCompat.getColor(context, R.color.news_title_node_textcolor);


		// The node background and text colours and the node label are passed to
		// RichText.colorTagsWith to style the title.
		builder.append(RichText.colorTagsWith(item.getF_title(), colorNode,colorNodeTextColor, nodeName));
		item_news_title_tv.setText(builder);
		// Formatting with "%s" turns any view-count type into text, and a null count shows as
		// "null".
		item_news_readcounts_tv.setText(String.format("%s", item.getF_views()));
		// The publish date is read as "yyyy-MM-dd" and shown as "MM-dd".
		item_news_time_tv.setText(DateUtil.formatTimeString(item.getF_publish_date(), "yyyy-MM-dd", "MM-dd"));
		item_news_city_tv.setText(cityName);
		item_news_node_tv.setText(nodeName);
		final List<NotificationEntity.NearJobItem> job_names = item.getJob_names();
		// A null or empty list hides both job views. One entry shows only the first, and entries
		// after the second are never shown.
		if (job_names != null && job_names.size() > 0) {
			final NotificationEntity.NearJobItem firstJob = job_names.get(0);
			item_news_jobname1_tv.setText(firstJob.getJob_name());
			item_news_jobname1_tv.setVisibility(View.VISIBLE);


			if (job_names.size() > 1) {
				final NotificationEntity.NearJobItem secondJob = job_names.get(1);
				item_news_jobname2_tv.setText(secondJob.getJob_name());
				item_news_jobname2_tv.setVisibility(View.VISIBLE);

			} else {
				// With exactly one job, the second view is hidden so a recycled holder does not
				// keep an older name.
				item_news_jobname2_tv.setVisibility(View.GONE);
			}

		} else {
			item_news_jobname1_tv.setVisibility(View.GONE);
			item_news_jobname2_tv.setVisibility(View.GONE);
		}


	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
