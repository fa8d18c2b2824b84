/*
 * Parses a JSON reply that lists recommended news items and gives them to the info-content
 * activity. Only a reply whose code is 0 and whose data array has at least one element changes
 * anything. Any other reply leaves the activity's list and adapter as they were. Each array
 * element becomes one NotificationEntity, copied field by field. The finished list is stored on
 * the activity and then pushed to its news adapter, so both refer to the same list instance.
 */
package app.teacher.listener;

import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.activity.InfoContent_WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * InfoContent_WebViewActivity 的推荐新闻列表解析回调。
 */
public class InfoContentNotifyCallback implements WebService.ResponseListener {

    private final InfoContent_WebViewActivity activity;

    public InfoContentNotifyCallback(InfoContent_WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        JSONObject json = JSON.parseObject(response);
        // fastjson's getIntValue returns 0 for a missing key, so a reply with no "code" passes the
        // check below.
        int ret = json.getIntValue("code");
        if (ret == 0) {
            JSONArray list = json.getJSONArray("data");
            if (list != null && list.size() > 0) {
                List<NotificationEntity> newsList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject info = list.getJSONObject(i);
                    NotificationEntity news = new NotificationEntity();
                    // The "jobs" field holds a JSON array as text, which is parsed again here
                    // straight into the nested job item type.
                    List<NotificationEntity.NearJobItem> jobNames = JSON.parseArray(info.getString("jobs"), NotificationEntity.NearJobItem.class);
                    news.setJob_names(jobNames);
                    news.setCity_area_id(info.getString("city_area_id"));
                    news.setCounty_area_id(info.getString("county_area_id"));
                    news.setProvince_area_id(info.getString("province_area_id"));
                    // The id is read as an int and turned back into text, so a missing f_info_id
                    // becomes "0".
                    news.setF_info_id(String.valueOf(info.getIntValue("f_info_id")));
                    news.setF_node_id(info.getString("f_node_id"));
                    news.setF_publish_date(info.getString("f_publish_date"));
                    news.setF_title(info.getString("f_title"));
                    news.setF_views(info.getString("f_views"));
                    newsList.add(news);
                }
                InfoContent_WebViewActivity.setNewsList(activity, newsList);
                InfoContent_WebViewActivity.getNewsAdapter(activity).setDatas(newsList);
            }
        }
    }
}
