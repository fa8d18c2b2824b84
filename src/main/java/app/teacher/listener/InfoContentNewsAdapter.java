/*
 * Binds NotificationEntity items into news rows on the info-content screen. Each bind resolves a
 * place name through ChatRegionDb and a school-type label through FilterOptions, then formats the
 * publish time. It also fills two job-name slots, which fall back to "不限". The activity supplies
 * the context used to build the tagged title.
 */
package app.teacher.listener;

import android.content.Context;

import app.data.util.ChatRegionDb;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.activity.InfoContent_WebViewActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;
import com.pelnono.teacher.ui.holder.BaseRecyclerViewHolder;
import com.pelnono.teacher.ui.holder.NotificationViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InfoContentNewsAdapter extends BaseRecycleAdapter {

    public final InfoContent_WebViewActivity activity;

    public InfoContentNewsAdapter(InfoContent_WebViewActivity activity, Context context, int layoutResId) {
        super(context, layoutResId);

        this.activity = activity;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder helper, Object item, int position) {

        NotificationEntity news = (NotificationEntity) item;

        // The looked-up region name is shown as the city label
        String city_area_id = news.getCity_area_id();
        // A blank city id counts as 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        int cityId = CommonUtils.isBlank(city_area_id) ? 0 : Integer.parseInt(city_area_id);

        String cityName = "";
        // A positive city id selects the city name; otherwise the province name is used, e.g. city
        // id "0" falls back to the province.
        if (cityId > 0) {

            cityName = ChatRegionDb.getCityNameByCode(news.getCity_area_id());

        } else {

            cityName = ChatRegionDb.getRegionNameByCode(news.getProvince_area_id());
        }

        // f_node_id must parse as an int, and its label is looked up among the school type
        // options.
        String schoolName = FilterOptions.getKeyByCode(Integer.parseInt(news.getF_node_id()), FilterOptions.schoolTypeOptions(false));

        List<String> listTags = new ArrayList<>();
        // The school-type label is the only tag passed with the title.
        listTags.add(schoolName);

        //标题
        helper.setSpannableText(R.id.item_news_title_tv, NotificationViewHolder.buildTitleSpans(listTags, news.getF_title(), InfoContent_WebViewActivity.getNewsContext(activity)), null);
        helper.setText(R.id.item_news_readcounts_tv, String.format("%s", news.getF_views()), null);//阅读量
        // The publish date string is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds
        // before month-day formatting.
        helper.setText(R.id.item_news_time_tv, DateUtil.formatMonthDay(DateUtil.toMillis(news.getF_publish_date(), "yyyy-MM-dd HH:mm:ss"), true), null);//时间

        // The city label uses the city or province name looked up above.
        String displayCityName = cityName;//市
        helper.setText(R.id.item_news_city_tv, displayCityName, null);

        // This is the same lookup as schoolName, so the node label matches the title tag.
        String standardName = FilterOptions.getKeyByCode(Integer.parseInt(news.getF_node_id()), FilterOptions.schoolTypeOptions(false));
        helper.setText(R.id.item_news_node_tv, standardName, null);

        List<NotificationEntity.NearJobItem> nearList = news.getJob_names();
        String firstJobName = "不限", secondJobName = "不限";
        // With no job names, both slots keep "不限"; with exactly one, only the second keeps it.
        if (nearList != null && nearList.size() > 0) {

            firstJobName = nearList.get(0).getJob_name();

            if (nearList.size() > 1) {

                secondJobName = nearList.get(1).getJob_name();
            }
        }
        helper.setText(R.id.item_news_jobname1_tv, firstJobName, null);
        helper.setText(R.id.item_news_jobname2_tv, secondJobName, null);
    }

}
