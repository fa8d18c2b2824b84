/*
 * Turns a recommended-news JSON reply into NotificationEntity objects for the news content screen.
 * Work happens only when the code is 0 and the data array has at least one element. An empty or
 * missing array leaves the current list and adapter unchanged. Each element is copied field by
 * field, and the resulting list is saved on the activity and then given to its news adapter.
 */
package app.teacher.listener;

import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsContentActivity 的推荐新闻列表解析回调。
 */
public class NewsContentNotifyCallback implements WebService.ResponseListener {

    private final NewsContentActivity activity;

    public NewsContentNotifyCallback(NewsContentActivity activity) { this.activity = activity; }

    @Override
    public void onResult(String response) {
        JSONObject json = JSON.parseObject(response);
        // A missing "code" reads as 0 through getIntValue, so it passes the check below.
        int ret = json.getIntValue("code");
        if (ret == 0) {
            JSONArray list = json.getJSONArray("data");
            if (list != null && list.size() > 0) {
                List<NotificationEntity> newsList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject info = list.getJSONObject(i);
                    NotificationEntity news = new NotificationEntity();
                    // "jobs" is read as a string and parsed a second time as an array of nested
                    // job items.
                    List<NotificationEntity.NearJobItem> jobNames = JSON.parseArray(info.getString("jobs"), NotificationEntity.NearJobItem.class);
                    news.setJob_names(jobNames);
                    news.setCity_area_id(info.getString("city_area_id"));
                    news.setCounty_area_id(info.getString("county_area_id"));
                    news.setProvince_area_id(info.getString("province_area_id"));
                    // Reading the id as an int and converting it back gives "0" when the key is
                    // absent.
                    news.setF_info_id(String.valueOf(info.getIntValue("f_info_id")));
                    news.setF_node_id(info.getString("f_node_id"));
                    news.setF_publish_date(info.getString("f_publish_date"));
                    news.setF_title(info.getString("f_title"));
                    news.setF_views(info.getString("f_views"));
                    newsList.add(news);
                }
                NewsContentActivity.setNewsList(activity, newsList);
                NewsContentActivity.getNewsAdapter(activity).setDatas(newsList);
            }
        }
    }
}
